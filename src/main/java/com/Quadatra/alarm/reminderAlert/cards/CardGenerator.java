/*
 * Draws a greeting card: the template's preview image becomes a mutable bitmap, the text is laid
 * out and shrunk until it fits inside the template's padding, then it is placed by vertical
 * alignment and the tinted app logo is stamped in the bottom-right corner. A single shared
 * instance is used, and generateCard stores the template in lastTemplate, which every drawing
 * helper reads, so the helpers work only after that call. Fonts, the TextPaint and the scaled logo
 * are cached across calls.
 */
package com.Quadatra.alarm.reminderAlert.cards;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.AndroidVersionHelper;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;

import java.util.Calendar;
import java.util.Locale;

public class CardGenerator {


    public static CardGenerator instance = new CardGenerator();

    /**
     * Fractions of the canvas height: on a 1000 px tall card the logo is 62 px high (1000 *
     * 0.0625) and the date text is 50 px.
     */
    private final double logoHeight = 0.0625;
    private final double dateHeight = 0.05;
    private Typeface textFont;
    private Typeface dateFont;
    private TextPaint textPaint;

    /**
     * The bitmap being drawn on; each generateCard call replaces it and then returns it.
     */
    private Bitmap tempBitmap;
    private CardTemplate lastTemplate;

    /**
     * Scaled once, on first use, to the canvas height of that call; later cards of other sizes
     * reuse the same logo.
     */
    private Bitmap logoBitmap;

    public CardGenerator() {

    }

    private void drawDateWaterMark(Canvas canvas) {
        // The date starts 5% of the width from the left, with its baseline 4% of the height above
        // the bottom.
        int x = (int) (canvas.getWidth() * 0.05);
        int y = canvas.getHeight() - (int) (canvas.getHeight() * 0.04);


        String date = DateFormatHelper.formatDate(Calendar.getInstance(),MyApplication.appContext.getString(R.string.birth_date_format_day_month_only_numbers), Locale.getDefault());
        canvas.drawText(date, x, y, getTextPaint((int) (canvas.getHeight() * dateHeight), Color.parseColor(lastTemplate.getDateColor()), true));
    }

    private void drawLogoWaterMark(Canvas canvas) {

        Bitmap logoBitmap = getLogoBitmap(canvas.getHeight());

        // On a 1000x1000 canvas with a 100x62 logo: x = 1000 - 100 - 50 = 850 and y = 1000 - 62 -
        // 20 = 918, which puts the logo 5% in from the right and 2% up from the bottom.
        int x = canvas.getWidth() - logoBitmap.getWidth() - (int) (canvas.getWidth() * 0.05);
        int y = canvas.getHeight() - logoBitmap.getHeight() - (int) (canvas.getHeight() * 0.02);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // SRC_IN replaces the logo's colours with the template's date colour while keeping its
        // transparency, so only the logo's shape is drawn.
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(lastTemplate.getDateColor()), PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(logoBitmap, x, y, paint);

    }

    private void drawTextOnCanvas(Canvas bitmapCanvas, StaticLayout staticLayout) {

        int textHeight = staticLayout.getHeight();

        float x = (int) (bitmapCanvas.getWidth() * lastTemplate.getPaddingLeft());

        float y;

        // 0 = top, 2 = bottom, anything else = centered
        switch (lastTemplate.getTextAlignmentVertically()) {
            case 0:
                // Top alignment: the text starts right below the top padding.
                y = (int) (bitmapCanvas.getHeight() * lastTemplate.getPaddingTop());
                break;
            case 2:
                // Bottom alignment: with height 1000, text height 300 and paddingBottom 0.1, y =
                // 1000 - 300 - 100 = 600.
                y = (int) (bitmapCanvas.getHeight() - textHeight - (int) (bitmapCanvas.getHeight() * lastTemplate.getPaddingBottom()));
                break;
            default:
                // Centered: with height 1000 and both paddings 0.1, paddingHeight is 800, so text
                // 300 high gets y = 100 + (800 - 300) / 2 = 350.
                int paddingHeight = (int) (bitmapCanvas.getHeight() * (1 - lastTemplate.getPaddingTop() - lastTemplate.getPaddingBottom()));
                y = (int) ((bitmapCanvas.getHeight() * lastTemplate.getPaddingTop()) + ((paddingHeight - textHeight) / 2));
                break;
        }

        // The layout draws from its own origin, so the canvas is moved to (x, y); restore undoes
        // the move so the later logo drawing uses unshifted coordinates.
        bitmapCanvas.save();
        bitmapCanvas.translate(x, y);

        staticLayout.draw(bitmapCanvas);
        bitmapCanvas.restore();

    }

    private int getAvailableTextBoxHeight(int height) {
        // Height minus the top and bottom padding: 1000 with 0.1 and 0.1 gives 800.
        return height - (int) (height * (lastTemplate.getPaddingTop() + lastTemplate.getPaddingBottom()));
    }

    private Bitmap getCurrentCardBitmap() {
        Resources res = MyApplication.appContext.getResources();
        Bitmap b = UnscaledBitmapLoader.loadFromResource(res, lastTemplate.getPreviewResId(), null);

        return b;
    }

    private Bitmap getLogoBitmap(int height) {
        if (logoBitmap == null) {
            Resources res = MyApplication.appContext.getResources();
            logoBitmap = UnscaledBitmapLoader.loadFromResource(res, R.drawable.logo_app, null);

            // The width keeps the logo's aspect ratio: a 400x200 source on a 1000 px card becomes
            // 62 px high and (400 / 200) * 62 = 124 px wide.
            int targetHeight = (int) (height * logoHeight);
            int targetWidth = (int) ((1.0 * logoBitmap.getWidth() / logoBitmap.getHeight()) * targetHeight);
            logoBitmap = Bitmap.createScaledBitmap(logoBitmap, targetWidth, targetHeight, false);

        }

        return logoBitmap;
    }

    @Deprecated
    private StaticLayout getRenderedTextImage(String string, int height, int width) {

        int textSize = (int) (lastTemplate.getTextSize() * height);
        StaticLayout textImage = null;

        boolean textResized = false;

        while (!textResized) {
            LH.log("ts: " + textSize);

            int textBoxWidth = width - (int) (width * (lastTemplate.getPaddingLeft() + lastTemplate.getPaddingRight()));
            int lineSpacing = (int) (lastTemplate.getLineSpacing() * height);
            Layout.Alignment[] alignments = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};

            textImage = new StaticLayout(string, getTextPaint(textSize, Color.parseColor(lastTemplate.getTextColor()), false), textBoxWidth, alignments[lastTemplate.getTextAlignmentHorizontally()], 1, lineSpacing, false);

            if (textImage.getHeight() <= getAvailableTextBoxHeight(height)) {
                textResized = true;
            } else {
                textSize -= (int) (height * 0.01);
            }
        }
        return textImage;
    }

    private StaticLayout getRenderedTextImageNew(String string, int height, int width) {

        // The starting size is a fraction of the card height, for example 0.1 * 1000 = 100 px.
        int textSize = (int) (lastTemplate.getTextSize() * height);
        StaticLayout textImage = null;

        boolean textResized = false;

        while (!textResized) {
            LH.log("ts: " + textSize);

            // The text may use the full width minus the left and right padding fractions.
            int textBoxWidth = width - (int) (width * (lastTemplate.getPaddingLeft() + lastTemplate.getPaddingRight()));
            int lineSpacing = (int) (lastTemplate.getLineSpacing() * height);
            Layout.Alignment[] alignments = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};

            // Black is used when the template has no text colour, or when its value cannot be
            // parsed and Color.parseColor throws.
            int textColor = Color.parseColor("#000000");

            if (lastTemplate.getTextColor() != null && !lastTemplate.getTextColor().isEmpty()) {
                try {
                    textColor = Color.parseColor(lastTemplate.getTextColor());
                } catch (Exception e){
                    Log.e("CARD_RENDER",e.toString());
                    textColor = Color.parseColor("#000000");
                }
            }


            TextPaint defaultCardPaint = getTextPaint(textSize, textColor, false);

            StaticLayout.Builder builder =
                    StaticLayout.Builder.obtain(
                            string, 0, string.length(), defaultCardPaint, textBoxWidth);
                            // The template's horizontal alignment indexes the array (0 normal, 1
                            // center, 2 opposite); lineSpacing is added in pixels to every line,
                            // and the multiplier stays 1.
                            builder.setAlignment(alignments[lastTemplate.getTextAlignmentHorizontally()])
                            .setLineSpacing(lineSpacing, 1.0f)
                            .setIncludePad(false)
                            .setMaxLines(Integer.MAX_VALUE);
                            textImage = builder.build();


            // If the text is too tall, the size drops by 1% of the card height and the layout is
            // rebuilt; on a 1000 px card it goes 100, 90, 80 and so on until the layout fits
            // getAvailableTextBoxHeight.
            if (textImage.getHeight() <= getAvailableTextBoxHeight(height)) {
                textResized = true;
            } else {
                textSize -= (int) (height * 0.01);
            }
        }
        return textImage;
    }

    private TextPaint getTextPaint(int textSize, int textColor, boolean drawDateInsteadOfText) {

        // One TextPaint is shared by every caller and reconfigured on each call, so font, skew,
        // spacing, colour and size all have to be set every time.
        if (textPaint == null) {

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            textPaint.setColor(textColor);
        }

        // Date style gets a slant and extra letter spacing; the text branch resets both so a date
        // call leaves nothing behind. Letter spacing is only set on Lollipop or later.
        if (drawDateInsteadOfText) {
            textPaint.setTypeface(getDateFont());

            textPaint.setTextSkewX(-0.35f);
            if (AndroidVersionHelper.supportsLollipop()) {
                textPaint.setLetterSpacing(0.07f);
            }
        } else {
            textPaint.setTypeface(getTextFont());
            textPaint.setTextSkewX(0f);
            if (AndroidVersionHelper.supportsLollipop()) {
                textPaint.setLetterSpacing(0f);
            }

        }

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);


        return textPaint;
    }

    private Canvas initializeBitmapToDrawOn() {
        // A bitmap may report no config; ARGB_8888 is then used for the copy.
        Bitmap.Config bitmapConfig = tempBitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are immutable,
        // so we need to convert it to mutable one
        tempBitmap = tempBitmap.copy(bitmapConfig, true);
        Canvas bitmapCanvas = new Canvas(tempBitmap);

        return bitmapCanvas;
    }

    public Bitmap generateCard(String s, CardTemplate currentTemplate) {
        // The template is stored first because loading the preview, laying out the text and
        // drawing the logo all read lastTemplate.
        this.lastTemplate = currentTemplate;

        tempBitmap = getCurrentCardBitmap();

        Canvas canvas = initializeBitmapToDrawOn();

        // The text is measured against the real canvas size of the copied preview, so padding
        // fractions scale with each template's image.
        StaticLayout renderedText = getRenderedTextImageNew(s, canvas.getHeight(), canvas.getWidth());
        drawTextOnCanvas(canvas, renderedText);

        drawLogoWaterMark(canvas);


        return tempBitmap;
    }


    public Typeface getDateFont() {
        if (dateFont == null) {
            // The font is read from the assets fonts folder once; a change to CardManager's font
            // name after the first load has no effect.
            dateFont = Typeface.createFromAsset(MyApplication.appContext.getAssets(), "fonts/" + CardManager.instance.dateFontName);
        }

        return dateFont;
    }

    public Typeface getTextFont() {
        if (textFont == null) {
            textFont = Typeface.createFromAsset(MyApplication.appContext.getAssets(), "fonts/" + CardManager.instance.textFontName);
        }

        return textFont;
    }
}

// Stand-in for rarepebble colorpicker (com.rarepebble.colorpicker), which the Maven registry does
// not serve; written from the app's calls.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue strip above a swatch of the chosen colour. Touching or dragging along the strip picks the
 * fully saturated, full-brightness colour at that spot.
 */
public class ColorPickerView extends View {

    private static final int[] HUES = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    };

    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int color = Color.RED;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.BLACK);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private float stripHeight() {
        return 40 * density;
    }

    private float contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (240 * density) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (2 * stripHeight() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stripPaint.setShader(new LinearGradient(getPaddingLeft(), 0, getPaddingLeft() + contentWidth(), 0,
                HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = left + contentWidth();
        float top = getPaddingTop();
        canvas.drawRect(left, top, right, top + stripHeight(), stripPaint);

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float markerX = left + hsv[0] / 360f * contentWidth();
        canvas.drawLine(markerX, top, markerX, top + stripHeight(), markerPaint);

        swatchPaint.setColor(color);
        float swatchTop = top + stripHeight() + 8 * density;
        canvas.drawRect(left, swatchTop, right, getHeight() - getPaddingBottom(), swatchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            float width = contentWidth();
            float fraction = width <= 0 ? 0 : (event.getX() - getPaddingLeft()) / width;
            fraction = Math.max(0f, Math.min(1f, fraction));
            // Hue 360 is red again; keep it at 0 so the marker stays at the left.
            float hue = fraction >= 1f ? 0f : fraction * 360f;
            // Each touch keeps the current alpha (255 when the colour is fully transparent) and
            // sets saturation and brightness to full, so only the hue can be chosen here, unlike
            // the library's picker, which also lets the user set saturation, brightness and alpha.
            setColor(Color.HSVToColor(Color.alpha(color) == 0 ? 255 : Color.alpha(color),
                    new float[]{hue, 1f, 1f}));
            return true;
        }
        return super.onTouchEvent(event);
    }
}

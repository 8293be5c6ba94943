/*
 * Renders a home-screen widget that lists upcoming events, one row per event, using the stored
 * events and the user's widget settings. Each update builds a fresh RemoteViews in two steps.
 * First getStyledWidget applies the layout, avatar visibility, background, font color and text
 * sizes. Then fillWithContent queries the events and writes dates, names, remaining days, ages,
 * confetti and row backgrounds, and updateAppWidget hands the result to the AppWidgetManager. The
 * fontColor field is the state the two steps share, so styling must run before filling. The row
 * count and layout come from getEventAmountToDisplay and getWidgetResId, which here give four rows
 * in the 4-by-1 layout.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.EventHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

import java.util.ArrayList;

/**
 * Base class for widgets and basic functionality like styling, filling and updating
 * the widget.
 */
@Deprecated
public class WidgetBase extends AppWidgetProvider {

    /**
     * These are parallel arrays of view ids, where index i addresses row i+1 in each. They hold
     * eight rows, so getEventAmountToDisplay must not exceed 8 or the row loops index past their
     * end.
     */
    private int[] dateViews = new int[]{R.id.tv_column_date_1, R.id.tv_column_date_2, R.id.tv_column_date_3, R.id.tv_column_date_4, R.id.tv_column_date_5, R.id.tv_column_date_6, R.id.tv_column_date_7, R.id.tv_column_date_8};
    private int[] nameViews = new int[]{R.id.tv_column_name_1, R.id.tv_column_name_2, R.id.tv_column_name_3, R.id.tv_column_name_4, R.id.tv_column_name_5, R.id.tv_column_name_6, R.id.tv_column_name_7, R.id.tv_column_name_8};
    private int[] daysViews = new int[]{R.id.tv_column_remaining_day_1, R.id.tv_column_remaining_day_2, R.id.tv_column_remaining_day_3, R.id.tv_column_remaining_day_4, R.id.tv_column_remaining_day_5, R.id.tv_column_remaining_day_6, R.id.tv_column_remaining_day_7, R.id.tv_column_remaining_day_8};
    private int[] ageViews = new int[]{R.id.tv_column_age_1, R.id.tv_column_age_2, R.id.tv_column_age_3, R.id.tv_column_age_4, R.id.tv_column_age_5, R.id.tv_column_age_6, R.id.tv_column_age_7, R.id.tv_column_age_8};
    private int[] confettiViews = new int[]{R.id.iv_confetti_1, R.id.iv_confetti_2, R.id.iv_confetti_3, R.id.iv_confetti_4, R.id.iv_confetti_5, R.id.iv_confetti_6, R.id.iv_confetti_7, R.id.iv_confetti_8};
    /**
     * These are row containers whose background fillWithContent sets, to mark later rows that fall
     * on the same day as the first row.
     */
    private int[] widgetRowWrapper = new int[]{R.id.widget_row_wrapper_1, R.id.widget_row_wrapper_2, R.id.widget_row_wrapper_3, R.id.widget_row_wrapper_4, R.id.widget_row_wrapper_5, R.id.widget_row_wrapper_6, R.id.widget_row_wrapper_7, R.id.widget_row_wrapper_8};
    /**
     * Base text sizes in sp, indexed by the WIDGET_FONT_SIZE setting, so that setting must be 0, 1
     * or 2. The first row gets 2 sp more than these.
     */
    private int[] fontSizeBase = new int[]{12, 14, 16};
    private int[] dateFirstMarginTop = new int[]{6, 5, 4};
    /**
     * Font color string read from settings in getStyledWidget and read again by fillWithContent
     * for rows with a transparent background. It stays null until getStyledWidget has run.
     */
    private String fontColor;
    private int avatarId = R.id.widget_row_1_image;
    /**
     * Edge length handed to FileHelper when an event image is loaded for the avatar.
     */
    private final int profileImageSize = 160; //pixel


    public WidgetBase() {

    }

    /**
     * Sets the text of all eight rows and the avatar to empty before the rows that have events are
     * written, so rows past the event count stay blank.
     */
    private void clearContents(RemoteViews views) {

        for (int i = 0; i < dateViews.length; i++)
            views.setTextViewText(dateViews[i], "");
        for (int i = 0; i < nameViews.length; i++)
            views.setTextViewText(nameViews[i], "");
        for (int i = 0; i < daysViews.length; i++)
            views.setTextViewText(daysViews[i], "");
        for (int i = 0; i < ageViews.length; i++)
            views.setTextViewText(ageViews[i], "");

        views.setImageViewBitmap(avatarId, null);

    }

    /**
     * Loads up to getEventAmountToDisplay events, honoring the VIP-only setting, and writes one
     * row per event into views. The views must come from getStyledWidget, because fontColor is
     * read here.
     */
    private void fillWithContent(Context context, RemoteViews views) {
        boolean showOnlyVipsOnWidget = SettingsManager.instance.getBPref(SettingsManager.Settings.ONLY_VIPS_ON_WIDGET, false);
        ArrayList<Event> events = EventDao.getEventsSortedFromDatabase(null,
                getEventAmountToDisplay(), showOnlyVipsOnWidget);

        // Visibility and the click target are set before the empty check, so an empty list still
        // shows the empty-state text and a tap still opens MainActivity.
        views.setViewVisibility(R.id.widget_rows, (events.isEmpty() ? View.GONE : View.VISIBLE));
        views.setViewVisibility(R.id.tv_widget_empty_view, (events.isEmpty() ? View.VISIBLE : View.GONE));

        // A PendingIntent needs a mutability flag on newer Android versions. This intent carries
        // no extras, so it is immutable.
        views.setOnClickPendingIntent(R.id.widget_wrapper_background, PendingIntent.getActivity(context,
                0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE));

        if (events.isEmpty())
            return;

        // Confetti is first hidden on every row, so that below only rows due today switch it back
        // on.
        hideAllConfetties(views);
        clearContents(views);

        // The 2-by-1 information text is overwritten on each pass, so after the loop it describes
        // the last event in the list.
        for (int i = 0; i < events.size(); i++) {

            Event event = events.get(i);

            //First row
            if (i == 0) {
                // Only the first event gets an avatar, and it is cropped to a circle before being
                // set.
                Bitmap profileBitmap = getAvatarBitmap(event, context);
                Bitmap circleBitmap = ImageHelper.getCircularCroppedBitmap(profileBitmap);
                views.setImageViewBitmap(avatarId, circleBitmap);
            }

            //Basic information regardless of first row or not
            views.setTextViewText(dateViews[i],
                    DateFormatHelper.formatDate(event.getNextDateOccurrence(), context.getString(R.string.birth_date_format_day_month_only_numbers)));
            // In the one-row widget the date is hidden but keeps its space. In wider widgets row
            // one keeps the visibility chosen in getStyledWidget.
            if (i > 0 || getEventAmountToDisplay() == 1)
                views.setViewVisibility(dateViews[i], (getEventAmountToDisplay() == 1) ? View.INVISIBLE : View.VISIBLE);
            views.setTextViewText(nameViews[i], event.getName());
            views.setTextViewText(daysViews[i], DateFormatHelper.getRemainingTimeString(context,
                    event.getRemainingDaysTillNextDateOccurrence(), true));
            views.setTextViewText(ageViews[i], "" + event.getNextBirthdayAge());
            // INVISIBLE rather than GONE keeps the age column's width for events without a year.
            views.setViewVisibility(ageViews[i], event.hasNoYear() ? View.INVISIBLE : View.VISIBLE);

            // Confetti marks events whose next occurrence is today, meaning zero remaining days.
            boolean showConfetti = (event.getRemainingDaysTillNextDateOccurrence() == 0);
            views.setViewVisibility(confettiViews[i], (showConfetti ? View.VISIBLE : View.GONE));


            //Row with colored background
            if (i > 0) {
                // Later rows due on the same day as the first row share the first-row background
                // and keep the font color from getStyledWidget. Other rows get a transparent
                // background and the font color is applied again. Example: remaining days 3, 3, 5
                // highlight row two and leave row three transparent.
                if (event.getRemainingDaysTillNextDateOccurrence() == events.get(0).getRemainingDaysTillNextDateOccurrence()) {
                    views.setInt(widgetRowWrapper[i], "setBackgroundColor", ContextCompat.getColor(context, R.color.widget_first_row_background));
                } else {
                    views.setInt(widgetRowWrapper[i], "setBackgroundColor", Color.TRANSPARENT);
                    views.setTextColor(dateViews[i], Color.parseColor(fontColor));
                    views.setTextColor(nameViews[i], Color.parseColor(fontColor));
                    views.setTextColor(daysViews[i], Color.parseColor(fontColor));
                    views.setTextColor(ageViews[i], Color.parseColor(fontColor));
                }
            }

            //in the 2 by 1 widget a text is displayed on the right side to get more information.
            views.setTextViewText(R.id.tv_2_1_widget_information, EventHelper.getDateInformation(context, event));
        }
    }

    /**
     * Starts from the bundled default avatar. When an image type is set, it swaps in the event's
     * image, squared to profileImageSize. If FileHelper returns null, it falls back to the default
     * again.
     */
    private Bitmap getAvatarBitmap(Event event, Context context) {
        Bitmap profileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
        if (ImageType.NO_IMAGE_SET != event.getImageType()) {

            profileBitmap = FileHelper.getSquaredBitmapFromPath(event.getImagePath(), profileImageSize);
            if (null == profileBitmap)
                profileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
        }
        return profileBitmap;
    }

    /**
     * Reads a color string from settings with the given default. The result goes to
     * Color.parseColor, which throws IllegalArgumentException on a malformed string.
     */
    private String getBackgroundColor(SettingsManager.Settings setting, String defaultValue) {
        return SettingsManager.instance.getSPref(setting, defaultValue);
    }

    /**
     * The WIDGET_BACKGROUND_COLOR value returned here is painted on widget_wrapper_background, the
     * whole widget's background.
     */
    private String getBackgroundColorFirstRow(Context context) {
        return getBackgroundColor(SettingsManager.Settings.WIDGET_BACKGROUND_COLOR, context.getString(R.string.widget_background_default));
    }

    /**
     * Creates a new RemoteViews for getWidgetResId and styles the first getEventAmountToDisplay
     * rows from settings. It also stores fontColor for fillWithContent.
     */
    private RemoteViews getStyledWidget(Context context) {
        int layoutResId = getWidgetResId();
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);

        //################# Hide picture ##################
        boolean showProfilePhotoWidget =
                SettingsManager.instance.getBPref(SettingsManager.Settings.SHOW_AVATAR_ON_WIDGET, true);
        views.setViewVisibility(avatarId, (showProfilePhotoWidget ? View.VISIBLE : View.GONE));
        views.setViewVisibility(dateViews[0], (showProfilePhotoWidget ? View.GONE : View.VISIBLE));//Date is shown if avatar is disabled
        views.setViewVisibility(R.id.widget_row_1_image_wrapper, (showProfilePhotoWidget ? View.VISIBLE : View.GONE));

        //################# Background color of first row ##################
        String colorBackground = getBackgroundColorFirstRow(context);
        views.setInt(R.id.widget_wrapper_background, "setBackgroundColor", Color.parseColor(colorBackground));

        //################# Font color ##################
        fontColor = SettingsManager.instance.getSPref(SettingsManager.Settings.WIDGET_FONT_COLOR, context.getString(R.string.widget_font_color_default));

        views.setTextColor(dateViews[0], ContextCompat.getColor(context, R.color.primary_text));
        views.setTextColor(nameViews[0], ContextCompat.getColor(context, R.color.primary_text));
        views.setTextColor(daysViews[0], ContextCompat.getColor(context, R.color.primary_text));
        views.setTextColor(ageViews[0], ContextCompat.getColor(context, R.color.primary_text));


        // These loops set every displayed row, row one included, to the configured font color.
        for (int i = 0; i < getEventAmountToDisplay(); i++)
            views.setTextColor(dateViews[i], Color.parseColor(fontColor));
        for (int i = 0; i < getEventAmountToDisplay(); i++)
            views.setTextColor(nameViews[i], Color.parseColor(fontColor));
        for (int i = 0; i < getEventAmountToDisplay(); i++)
            views.setTextColor(daysViews[i], Color.parseColor(fontColor));
        for (int i = 0; i < getEventAmountToDisplay(); i++)
            views.setTextColor(ageViews[i], Color.parseColor(fontColor));

        int fontSizeDecoded = SettingsManager.instance.getIPref(SettingsManager.Settings.WIDGET_FONT_SIZE, 0);
        // Example: a stored size of 1 gives 14 sp for later rows and 16 sp for the first row. A
        // value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        int fontSizeTextView = fontSizeBase[fontSizeDecoded];

        for (int i = 0; i < getEventAmountToDisplay(); i++)
            if (i == 0) {//First row
                views.setTextViewTextSize(dateViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView + 2);
            } else {
                views.setTextViewTextSize(dateViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView);
            }
        for (int i = 0; i < getEventAmountToDisplay(); i++)
            if (i == 0) {//First row
                views.setTextViewTextSize(nameViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView + 2);
            } else {
                views.setTextViewTextSize(nameViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView);
            }
        for (int i = 0; i < getEventAmountToDisplay(); i++)
            if (i == 0) {//First row
                views.setTextViewTextSize(daysViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView + 2);
            } else {
                views.setTextViewTextSize(daysViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView);
            }
        for (int i = 0; i < getEventAmountToDisplay(); i++)
            if (i == 0) {//First row
                views.setTextViewTextSize(ageViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView + 2);
            } else {
                views.setTextViewTextSize(ageViews[i], TypedValue.COMPLEX_UNIT_SP, fontSizeTextView);
            }


        //Styling of the text on the right site of the  2x1 widget
        views.setTextColor(R.id.tv_2_1_widget_information, Color.parseColor(fontColor));
        // The 2-by-1 information text uses the base size, without the first-row bonus.
        views.setTextViewTextSize(R.id.tv_2_1_widget_information, TypedValue.COMPLEX_UNIT_SP, fontSizeTextView);

        return views;
    }

    private void hideAllConfetties(RemoteViews views) {
        for (int i = 0; i < confettiViews.length; i++)
            views.setViewVisibility(confettiViews[i], View.GONE);
    }

    /**
     * Number of rows written per update, 4 here. It limits the event query and the styling loops.
     * A value of 1 makes every date view INVISIBLE.
     */
    public int getEventAmountToDisplay() {
        return 4;
    }

    /**
     * Layout inflated for the RemoteViews, the 4-by-1 layout here. The view ids set during styling
     * and filling refer to views in this layout.
     */
    public int getWidgetResId() {
        return R.layout.widget_4_by_1;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each widget id gets its own freshly styled and filled RemoteViews, so the event query
        // runs once per id.
        for (int i = 0; i < appWidgetIds.length; i++) {
            updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        RemoteViews views = getStyledWidget(context);
        fillWithContent(context, views);
        // The complete RemoteViews replaces what the widget with this id showed before.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}

package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Spanned;
import android.transition.Slide;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Small static helpers shared across the app: unit conversion, the date text stored in the
 * database, network checks, window transitions and a few Play Store and package lookups.
 */
public class Helper {

    //------------------------------------------------------------------------------------------
    // UNITS AND SCREEN
    //

    /**
     * Converts dp to pixels with the display metrics of the given context, e.g. 16 dp at density
     * 2.0 gives 32.0.
     */
    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Converts dp to whole pixels (rounded) with the system display metrics, so no context is
     * needed.
     */
    public static int dipToPixels(float dipValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //------------------------------------------------------------------------------------------
    // DATES AND DATABASE VALUES
    //

    /**
     * Formats only the date part in DateFormatHelper.defaultDateFormat ("yyyy-MM-dd", default
     * locale), the text layout of the date columns. A null date gives "".
     */
    public static String getSimpleDate(Calendar date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(DateFormatHelper.defaultDateFormat, Locale.getDefault());
        return format.format(date.getTime());
    }

    /**
     * Reads a "yyyy-MM-dd" text, as written by getSimpleDate, into a calendar at midnight of that
     * day. Unreadable or null text throws IllegalArgumentException.
     */
    public static GregorianCalendar readSimpleDate(String date) {
        if (date == null) {
            throw new IllegalArgumentException("date is null");
        }
        Date parsed;
        try {
            parsed = new SimpleDateFormat(DateFormatHelper.defaultDateFormat, Locale.getDefault()).parse(date.trim());
        } catch (ParseException e) {
            // Text written under another locale still uses ASCII digits in most cases.
            try {
                parsed = new SimpleDateFormat(DateFormatHelper.defaultDateFormat, Locale.ENGLISH).parse(date.trim());
            } catch (ParseException e2) {
                throw new IllegalArgumentException("Unreadable date: " + date, e2);
            }
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(parsed);
        return calendar;
    }

    /**
     * True when both calendars fall on the same day (year, month and day of month); the time of
     * day is ignored. A null argument gives false.
     */
    public static boolean doDatesMatch(Calendar c1, Calendar c2) {
        if (c1 == null || c2 == null) {
            return false;
        }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Database form of a flag: 1 for true, 0 for false.
     */
    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Reverse of booleanToInt: only 1 counts as true.
     */
    public static boolean intToBoolean(int value) {
        return value == 1;
    }

    /**
     * Removes double and single quotes from a name, e.g. Anna "Ann" O'Neil becomes Anna Ann ONeil.
     * Null stays null.
     */
    public static String escapeString(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\"", "").replace("'", "");
    }

    /**
     * Boxes the values into a new list in the same order; a null array gives an empty list.
     */
    public static List<Integer> intArrayToList(int[] values) {
        List<Integer> result = new ArrayList<>();
        if (values == null) {
            return result;
        }
        for (int value : values) {
            result.add(value);
        }
        return result;
    }

    /**
     * Unboxes the list into a new array in the same order; a null list gives an empty array and
     * null entries become 0.
     */
    public static int[] intListToArray(List<Integer> values) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            Integer value = values.get(i);
            result[i] = value == null ? 0 : value;
        }
        return result;
    }

    //------------------------------------------------------------------------------------------
    // APP AND DEVICE
    //

    /**
     * Whole days since the app was first installed on this device, from the package's
     * firstInstallTime. Returns 0 when the install time cannot be read.
     */
    public static long getDaysSinceInstall() {
        try {
            Context context = MyApplication.appContext;
            long firstInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            long days = (System.currentTimeMillis() - firstInstallTime) / (1000L * 60 * 60 * 24);
            return Math.max(0, days);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when an app with this package name is installed. A null context gives false.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens this app's page in the Play Store app, or in the browser when no store app is present.
     */
    public static void openPlayStorePage(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // neither a store nor a browser can show the page
            }
        }
    }

    /**
     * Localized label of a stored phone number type ("home", "mobile", "work"; anything else is
     * "other"), taken from the system's contact type labels.
     */
    public static String getPhoneNumberTypeFromCode(String typeCode, Context context) {
        int type;
        if ("home".equals(typeCode)) {
            type = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        } else if ("mobile".equals(typeCode)) {
            type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        } else if ("work".equals(typeCode)) {
            type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        } else {
            type = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
        }
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, type, "").toString();
    }

    /**
     * Parses HTML markup of a resource string (legacy mode) for display.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    //------------------------------------------------------------------------------------------
    // NETWORK
    //

    /**
     * True when there is an active, connected network. It does not check that the internet is
     * actually reachable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Like isNetworkAvailable, but shows a long "no internet" toast when there is no network.
     */
    public static boolean isNetworkAvailableIfNotShowToast(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        Toast.makeText(context, context.getString(R.string.no_internet_description), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Like isNetworkAvailable, but when there is no network and showDialog is set, the "no
     * internet" dialog is shown on the given activity.
     */
    public static boolean isNetworkAvailableIfNotShowDialog(Context context, boolean showDialog, Activity activity) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        if (showDialog && activity != null) {
            DialogHelper.showNoInternetConnectionDialog(activity);
        }
        return false;
    }

    //------------------------------------------------------------------------------------------
    // WINDOWS, TRANSITIONS AND VIEWS
    //

    /**
     * Ends the activity so that its exit transition (and a shared element return) can play.
     */
    public static void finishActivity(Activity activity) {
        if (AndroidVersionHelper.supportsLollipop()) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }

    /**
     * Requests activity transitions and uses a 200 ms slide from the right edge for entering and
     * leaving. Must run before setContentView.
     */
    public static void createWindowTransitions(Activity activity) {
        if (!AndroidVersionHelper.supportsLollipop()) {
            return;
        }
        Window window = activity.getWindow();
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        Slide slide = new Slide();
        slide.setDuration(200);
        slide.setSlideEdge(Gravity.RIGHT);
        window.setEnterTransition(slide);
        window.setExitTransition(slide);
    }

    /**
     * Colors the status bar in a darker shade (80% brightness) of the given toolbar color.
     */
    public static void darkenStatusBar(Activity activity, int color) {
        if (AndroidVersionHelper.supportsLollipop()) {
            activity.getWindow().setStatusBarColor(ColorHelper.darkenColor(color));
        }
    }

    /**
     * Sets a shared element transition name where transitions are supported.
     */
    public static void addTransitionNameIfSupported(View view, String transitionName) {
        if (view != null && AndroidVersionHelper.supportsLollipop()) {
            view.setTransitionName(transitionName);
        }
    }

    /**
     * Fades a scroll bubble in (VISIBLE) or out (GONE). The visibility changes at once, so callers
     * can check it right away; nothing happens when the bubble is already in that state.
     */
    public static void toggleScrollBubble(View bubble, boolean show) {
        if (bubble == null) {
            return;
        }
        int targetVisibility = show ? View.VISIBLE : View.GONE;
        if (bubble.getVisibility() == targetVisibility) {
            return;
        }
        AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        bubble.clearAnimation();
        bubble.setVisibility(targetVisibility);
        // The parent keeps drawing an animating child, so the fade out is visible although GONE.
        bubble.startAnimation(fade);
    }

    /**
     * Shows the scroll-to-top bubble while the list scrolls up (negative dy) and hides it while it
     * scrolls down (positive dy).
     */
    public static void handleScrollToTopBubbleToggling(ScrollToTopBubble scrollToTopBubble, int dy) {
        if (scrollToTopBubble == null) {
            return;
        }
        View bubble = scrollToTopBubble.getScrollToTopBubbleView();
        if (dy < 0) {
            toggleScrollBubble(bubble, true);
        } else if (dy > 0) {
            toggleScrollBubble(bubble, false);
        }
    }
}

/*
 * Wraps the app's default SharedPreferences in one shared instance, with typed getters and setters
 * keyed either by raw strings or by Settings values whose keys come from string resources.
 * initialize() must run before any other member, because prefs stays null until it loads the
 * preferences from MyApplication.appContext. Most writes use commit(), which blocks until the
 * value is stored; the ...Apply variants use apply() and return before the disk write. Int arrays
 * are kept as a single "#"-joined string, written by setIArrayPref and parsed by getIArrayPref.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class SettingsManager {
    // reminder flags
    public static final String REMINDER_HAS_BEEN_OFF = "reminder_has_been_off_date";
    public static final String LAST_REMINDER_CHECK = "last_reminder_check";

    /**
     * Fallback used by getAppColor when no GENERAL_COLOR value is stored; it must stay a form
     * Color.parseColor accepts, since colorActivityWithAppColor parses it directly.
     */
    public static final String defaultColorPrimary = "#FF5066";
    public static final String DEVICE_ID = "device_id";

    /**
     * Flag, that we asked the analytics question
     */
    public static final String ANALYTICS_RATIONAL_SHOWN = "analytics_rational_shown";
    public static final String MISSED_ONE_BIRTHDAY = "missed_one_birthday_date";
    /**
     * Created eagerly; the static helpers go through this instance, so it must be initialized
     * before they are called.
     */
    public static final SettingsManager instance = new SettingsManager();
    public static int noPreWarnValue = -1000;
    private SharedPreferences prefs;
    /**
     * Separates the numbers in a stored int array, e.g. {3, 7, 12} is saved as "3#7#12".
     */
    private final String ARRAY_DIVIDER = "#";

    // Singleton constructor
    private SettingsManager() {
    }

    /**
     * Stores today's date, formatted by DateFormatHelper; each call overwrites the earlier date.
     */
    public static void saveReminderWasOneTimeOff() {
        String currentDate = DateFormatHelper.formatDateDefault(Calendar.getInstance());
        SharedPreferences.Editor editor = instance.getPrefs().edit();
        editor.putString(REMINDER_HAS_BEEN_OFF, currentDate).commit();
    }

    /**
     * Only tests that the key exists, so any stored date, however old, yields true until the key
     * is removed, e.g. with deletePref(REMINDER_HAS_BEEN_OFF).
     */
    public static boolean wasReminderOffOneTime() {
        return instance.getPrefs().contains(REMINDER_HAS_BEEN_OFF);
    }

    /**
     * Returns the stored flag and sets it to true if it was not set yet.
     */
    public boolean checkAndAfterwardsSetToTrue(String preferenceName) {
        // A missing key reads as false, so the first call for a name returns false and stores
        // true; every later call returns true without writing.
        boolean returnValue = prefs.getBoolean(preferenceName, false);
        if (!returnValue) {
            prefs.edit().putBoolean(preferenceName, true).commit();
        }

        return returnValue;
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored string is not a color it can
     * read.
     */
    public void colorActivityWithAppColor(Activity activity, Toolbar mToolbar) {
        ColorHelper.colorActivityAndStatuBar(activity, mToolbar, Color.parseColor(instance.getAppColor()));
    }

    /**
     * Deletes a preference directly.
     */
    public void deletePref(final Settings preferenceName) {
        prefs.edit().remove(preferenceName.getName()).commit();
    }

    public void deletePref(final String preferenceName) {
        prefs.edit().remove(preferenceName).commit();
    }

    /**
     * Deletes a preference directly.
     */
    public void deletePrefApply(final Settings preferenceName) {
        // apply() updates the in-memory preferences at once, so a read right after already misses
        // the key, even before the disk write ends.
        prefs.edit().remove(preferenceName.getName()).apply();
    }

    public String getAppColor() {
        String newColor = getAppColorOrNull();
        if (newColor == null) {
            newColor = defaultColorPrimary;
        }

        return newColor;
    }

    /**
     * Returns null when no color was ever stored, letting callers tell "unset" apart from the
     * default.
     */
    public String getAppColorOrNull() {
        return instance.getSPref(Settings.GENERAL_COLOR, null);
    }

    /**
     * Gets Boolean preference.
     */
    public boolean getBPref(final Settings preferenceName, final boolean defaultReturn) {
        return prefs.getBoolean(preferenceName.getName(), defaultReturn);
    }

    public boolean getBPref(final String preferenceName, final boolean defaultReturn) {
        return prefs.getBoolean(preferenceName, defaultReturn);
    }

    /**
     * Gets Int array preference.
     */
    public int[] getIArrayPref(final Settings preferenceName, final int[] defaultReturn) {
        // Any exception while reading, such as a part that fails to parse or a key stored with a
        // non-string type, falls back to defaultReturn instead of propagating.
        try {
            int[] returnArray;
            if (prefs.contains(preferenceName.getName())) {
                String preference = prefs.getString(preferenceName.getName(), null);
                if (preference == null) {
                    return null;
                }

                // Example: "3#7#12" splits to ["3","7","12"] and becomes {3, 7, 12}; an empty
                // string splits to [""], parseInt fails, and the catch returns defaultReturn.
                String[] valuesInPref = prefs.getString(preferenceName.getName(), "").split(ARRAY_DIVIDER);
                returnArray = new int[valuesInPref.length];
                for (int i = 0; i < valuesInPref.length; i++) {
                    returnArray[i] = Integer.parseInt(valuesInPref[i]);
                }
            } else {
                return defaultReturn;
            }

            return returnArray;
        } catch (Exception e) {
            return defaultReturn;
        }
    }

    /**
     * Gets Int preference.
     */
    public int getIPref(final Settings preferenceName, final int defaultReturn) {
        return prefs.getInt(preferenceName.getName(), defaultReturn);
    }

    public int getIPref(final String preferenceName, final int defaultReturn) {
        return prefs.getInt(preferenceName, defaultReturn);
    }

    /**
     * Gets Long preference.
     */
    public long getLPref(final Settings preferenceName, final long defaultReturn) {
        return prefs.getLong(preferenceName.getName(), defaultReturn);
    }

    public long getLPref(final String preferenceName, final long defaultReturn) {
        return prefs.getLong(preferenceName, defaultReturn);
    }

    /**
     * Gives raw access for reads and writes not covered here; returns null before initialize()
     * runs.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Gets String preference.
     */
    public String getSPref(final Settings preferenceName, final String defaultReturn) {
        return prefs.getString(preferenceName.getName(), defaultReturn);
    }

    public String getSPref(final String preferenceName, final String defaultReturn) {
        return prefs.getString(preferenceName, defaultReturn);
    }

    public void initialize() {
        // Needs MyApplication.appContext to be set already; every accessor dereferences prefs, so
        // this must run first.
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);
    }

    /**
     * Counterpart of getIArrayPref: each element is turned into its decimal string and the parts
     * are joined with ARRAY_DIVIDER.
     */
    public void setIArrayPref(final Settings preferenceName, Integer[] preferenceValue) {
        if (preferenceValue == null) {
            // Storing null through putString removes the key, so a later getIArrayPref returns its
            // defaultReturn.
            prefs.edit().putString(preferenceName.getName(), null).commit();
            return;
        }

        List<String> convertInt = new ArrayList<>(preferenceValue.length);
        for (Integer i : preferenceValue) {
            convertInt.add(Integer.toString(i));
        }

        prefs.edit().putString(preferenceName.getName(), TextUtils.join(ARRAY_DIVIDER, convertInt)).commit();
    }

    /**
     * Sets a preference directly.
     */
    public void setPref(final Settings preferenceName, final int preferenceValue) {
        prefs.edit().putInt(preferenceName.getName(), preferenceValue).commit();
    }

    /**
     * Sets a preference directly.
     */
    public void setPref(final Settings preferenceName, final long preferenceValue) {
        prefs.edit().putLong(preferenceName.getName(), preferenceValue).commit();
    }

    /**
     * Sets a preference directly.
     */
    public void setPref(final Settings preferenceName, final String preferenceValue) {
        prefs.edit().putString(preferenceName.getName(), preferenceValue).commit();
    }

    /**
     * Sets a preference directly.
     */
    public void setPref(final Settings preferenceName, final boolean preferenceValue) {
        prefs.edit().putBoolean(preferenceName.getName(), preferenceValue).commit();
    }

    public void setPref(final String preferenceName, final int preferenceValue) {
        prefs.edit().putInt(preferenceName, preferenceValue).commit();
    }

    public void setPref(final String preferenceName, final long preferenceValue) {
        prefs.edit().putLong(preferenceName, preferenceValue).commit();
    }

    public void setPref(final String preferenceName, final String preferenceValue) {
        prefs.edit().putString(preferenceName, preferenceValue).commit();
    }

    public void setPref(final String preferenceName, final boolean preferenceValue) {
        prefs.edit().putBoolean(preferenceName, preferenceValue).commit();
    }

    /**
     * Unlike setPref, returns before the value reaches disk, though reads on prefs see it
     * immediately.
     */
    public void setPrefApply(final String preferenceName, final String preferenceValue) {
        prefs.edit().putString(preferenceName, preferenceValue).apply();
    }

    /**
     * The stored key is each constant's resource text, not the constant's name, so renaming a
     * constant keeps saved data while changing the resource text loses it.
     */
    public enum Settings {
        EVENT_PERMANENT_NOTIFICATION_ACTIVATED(R.string.pref_event_permanent_notification_activated),
        EVENT_NOTIFIER_ACTIVATED(R.string.pref_event_notifier_activated),
        EVENT_NOTIFIER_TIME(R.string.pref_event_notifier_time),
        EVENT_PRE_WARNING_ONLY_VIP(R.string.pref_event_pre_warning_only_vip),
        EVENT_PRE_WARNING_INTERVAL(R.string.pref_event_pre_warning_interval),
        NOTIFICATION_PLAY_SOUND(R.string.pref_notification_play_sound),
        ONE_CLICK_NOTIFICATION_ACTIVATED(R.string.pref_one_click_congratulation_activated),
        SUGGEST_FROM_PHONE_BOOK(R.string.pref_suggest_phone_book_contacts),
        SHOW_AVATAR_ON_WIDGET(R.string.pref_widget_show_avatar),
        ONLY_VIPS_ON_WIDGET(R.string.pref_widget_only_vips),
        WIDGET_BACKGROUND_COLOR(R.string.pref_widget_background_color),
        WIDGET_FONT_COLOR(R.string.pref_widget_font_color),
        WIDGET_FONT_SIZE(R.string.pref_widget_font_size),
        GENERAL_COLOR(R.string.pref_general_color),
        LAST_NOTIFICATION_CHECK(R.string.pref_last_notification_check),
        PREMIUM_ACTIVATED(R.string.pref_pro_activated),
        ALL_CARDS_ACTIVATED(R.string.pref_all_cards_activated),
        SUBSCRIPTION_ACTIVATED(R.string.pref_subscription_activated),
        TUTORIAL_SHOWN(R.string.pref_tutorial_shown),
        EVENT_LIST_FAB_HINT_SHOWN(R.string.pref_event_list_fab_hint_shown),
        EVENT_DETAIL_FAB_HINT_SHOWN(R.string.pref_event_detail_fab_hint_shown),
        PAST_BIRTHDAYS(R.string.pref_past_birthdays),
        ZODIAC_SIGN(R.string.pref_zodiac_sign),
        AUTO_SYNC_PHONE_BOOK(R.string.pref_auto_sync_contacts),
        AUTO_SYNC_FACEBOOK(R.string.pref_auto_sync_facebook),
        FACEBOOK_SYNC_PERSONAL_LINK(R.string.pref_auto_sync_facebook_personal_link),
        FACEBOOK_SYNC_ACCOUNT_NAME(R.string.pref_auto_sync_facebook_account_name),
        RATING_DIALOG_SHOWN(R.string.pref_rating_dialog_shown),
        TEASER_SHOWN(R.string.pref_teaser_shown),
        FACEBOOK_CAMPAIGN_SHOWN(R.string.pref_facebook_campaign_shown),
        FACEBOOK_TUTORIAL_SEEN(R.string.pref_facebook_tutorial_seen),
        STATUS_COLUMN_ADDED(R.string.pref_status_column_added),
        APP_THEME(R.string.pref_app_theme),
        APP_APPEARANCE(R.string.pref_app_appearance),
        CONTACT_DUPLICATES_CLEANED(R.string.pref_contact_duplicates_cleaned),
        USER_ASKED_IF_HE_IS_FROM_GERMANY(R.string.pref_user_is_from_germany),
        SYNCING_ENABLE(R.string.pref_syncing_enable);

        int identifier;

        Settings(int identifier) {
            this.identifier = identifier;
        }

        public String getName() {
            // Resolves the resource on every call through MyApplication.appContext, so it cannot
            // run before that context is set.
            return MyApplication.appContext.getString(identifier);
        }
    }
}

/*
 * Wraps the app's SharedPreferences. initPrefs opens the file and must run before any other call,
 * because prefs stays null until then. Writes go through commit, which blocks until the value is
 * stored; removeKeyAsync is the exception and uses apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Quadatra.alarm.reminderAlert.MyApplication;

import java.util.ArrayList;

/**
 * Provides access to application preferences.
 */
public final class SettingsPrefs {
    public static final SettingsPrefs instance = new SettingsPrefs();
    public SharedPreferences prefs;

    public final void removeKey(PreferenceKey key) {
        prefs.edit().remove(key.getName()).commit();
    }

    public final void removeKeyAsync(PreferenceKey key) {
        prefs.edit().remove(key.getName()).apply();
    }

    /**
     * Reads only the pre-warning interval key, whatever defaultValue is meant for. The stored text
     * "1#7#30" gives {1, 7, 30}. A missing key, an empty string or any unparsable part gives
     * defaultValue.
     */
    public final int[] getIntArray(int[] defaultValue) {
        try {
            if (prefs.contains(PreferenceKey.EVENT_PRE_WARNING_INTERVAL.getName())) {
                if (prefs.getString(PreferenceKey.EVENT_PRE_WARNING_INTERVAL.getName(), null) == null) return null;
                String[] parts = prefs.getString(PreferenceKey.EVENT_PRE_WARNING_INTERVAL.getName(), "").split("#");
                int[] ret = new int[parts.length];
                for (int i = 0; i < ret.length; i++) {
                    ret[i] = Integer.parseInt(parts[i]);
                }
                return ret;
            } else {
                return defaultValue;
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public final void initPrefs() {
        Context context = MyApplication.appContext;
        // The name matches PreferenceManager's default preferences file, so values stored there
        // are shared with it.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final void setPreWarningIntervals(Integer[] intervals) {
        ArrayList<String> list = new ArrayList<>(intervals.length);
        // Unboxing each Integer throws NullPointerException on a null element. Values are joined
        // with "#" to match the split in getIntArray.
        for (int interval: intervals) list.add(Integer.toString(interval));
        prefs.edit().putString(PreferenceKey.EVENT_PRE_WARNING_INTERVAL.getName(), TextUtils.join("#", list)).commit();
    }

    public final void putBooleanSetting(PreferenceKey key, boolean value) {
        prefs.edit().putBoolean(key.getName(), value).commit();
    }

    public final void putBooleanKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}

package com.Quadatra.alarm.reminderAlert.helper;

import android.widget.Button;
import android.widget.TextView;

/**
 * Helper class for changing the default font of the Android System
 */
public class FontHelper {
    /**
     * All methods here have empty bodies, so calling them changes no font.
     */
    public static void initializeFontLibrary() {
    }

    public static void setFontToButton(Button button, String font) {
    }

    public static void setFontToTextView(TextView textView, String font) {
    }
}

/*
 * Colors the toolbar and, through Helper.darkenStatusBar, the status bar with a given color. It
 * also darkens colors by scaling the HSV value component, keeping hue and saturation.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.widget.Toolbar;

public class ColorHelper {

    public static void colorActivityAndStatuBar(Activity activity, Toolbar toolbar, int color){
        toolbar.setBackground(new ColorDrawable(color));
        Helper.darkenStatusBar(activity, color);
    }

    public static int darkenColor(int color){
        int colorToDarken = color;
        float[] hsv = new float[3];

        Color.colorToHSV(colorToDarken, hsv);
        // A value of 1.0 becomes 0.8, which is 20% darker.
        hsv[2] *= 0.8f; // value component
        colorToDarken = Color.HSVToColor(hsv);
        return colorToDarken;
    }

    public static int darkenColorForOverlayingDialog(int color){
        int colorToDarken = color;
        float[] hsv = new float[3];

        Color.colorToHSV(colorToDarken, hsv);
        // This scales the value much harder than darkenColor: a value of 1.0 becomes 0.33.
        hsv[2] *= 0.33f; // value component
        colorToDarken = Color.HSVToColor(hsv);
        return colorToDarken;
    }
}

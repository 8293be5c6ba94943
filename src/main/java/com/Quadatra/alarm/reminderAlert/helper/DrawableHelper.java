/*
 * Builds ripple drawables and their color inputs for press feedback, using the normal color as the
 * visible content and the pressed color as the ripple.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public class DrawableHelper {

    public static RippleDrawable getPressedColorRippleDrawable(int normalColor, int selectedColor){
        // No mask is passed, so the ripple has no separate mask layer.
        return new RippleDrawable(getPressedColorSelector(normalColor, selectedColor), getColorDrawableFromColor(normalColor), null);
    }

    public static ColorStateList getPressedColorSelector(int normalColor, int pressedColor){
        // The list has a single entry with an empty state set, which matches every state. The
        // ripple color is therefore always pressedColor, and normalColor does not affect the list.
        return new ColorStateList(new int [][] { new int [] {} }, new int [] {  pressedColor });
    }

    public static ColorDrawable getColorDrawableFromColor(int color){
        return new ColorDrawable(color);
    }
}

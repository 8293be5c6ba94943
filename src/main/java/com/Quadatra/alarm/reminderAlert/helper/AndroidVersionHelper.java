/*
 * Wraps window and view calls that Lollipop added. Every supports method here returns true, so the
 * guarded branches always run. setStatusBarTranslucent calls the Lollipop check and ignores the
 * result, leaving the window unchanged.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AndroidVersionHelper {

    public static boolean supportsKitkat(){
        return true;
    }

    public static boolean supportsMarshmallow(){
        return true;
    }

    public static boolean supportsNougat(){
        return true;
    }

    public static boolean supportsLollipop(){
        return true;
    }

    public static void colorStatusBar(Activity activity, int color){
        if (supportsLollipop()){
            Window window = activity.getWindow();
            // The translucent flag is cleared and the draw-system-bar-backgrounds flag is set
            // before setStatusBarColor, because the new color only shows under these two flags.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void setElevation(View view, float elevation){
        if (supportsLollipop()){
            view.setElevation(elevation);
        }
    }

    public static void setStatusBarTranslucent(boolean makeTranslucent, Activity activity) {
        supportsLollipop();
    }
}

/*
 * Static helpers for the Facebook side of the app. They keep a personal link in settings, open the
 * app's social pages with a browser fallback, build a profile picture URL, tint the bars, and
 * check whether Messenger is installed.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.R;

public class FacebookHelper {

    public static boolean campaignRunning() {
        return false;
    }

    /**
     * An unset link comes back as "", and isPersonalLinkSet and removePersonalLink use the same
     * empty value.
     */
    public static String getPersonalLink() {
        return SettingsManager.instance.getSPref(
                SettingsManager.Settings.FACEBOOK_SYNC_PERSONAL_LINK, "");
    }

    public static void removePersonalLink() {
        SettingsManager.instance.setPref(
                SettingsManager.Settings.FACEBOOK_SYNC_PERSONAL_LINK, "");
    }

    public static void openBirthdaysFacebookPage(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page/")));
        }
    }

    public static void openBirthdaysInstagramPage(Activity activity) {
        Uri uri = Uri.parse("http://instagram.com/_u/example_app");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Pinning the package makes the start fail when the Instagram app is absent, which sends
        // control to the plain web link.
        instagramIntent.setPackage("com.instagram.android");

        try {
            activity.startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/example_app")));
        }
    }

    public static String getAvatarUrl(String profileId) {
        // profileId is inserted as is, e.g. "42" gives .../42/picture?type=normal.
        String profileUrl = "https://graph.facebook.com/" + profileId + "/picture?type=normal";
        return profileUrl;
    }

    public static void checkIfFbImportIsOn() {
    }

    public static void colorToolAndStatusBar(Toolbar toolbar, Activity activity) {
        toolbar.setBackgroundColor(ContextCompat
                .getColor(activity.getApplicationContext(), R.color.fb_toolbar_color));

        // Window.setStatusBarColor exists only from API 21, so older devices get the toolbar tint
        // alone.
        if (AndroidVersionHelper.supportsLollipop()) {
            activity.getWindow().setStatusBarColor(
                    ContextCompat
                            .getColor(activity.getApplicationContext(), R.color.fb_status_bar_color));
        }
    }

    public static boolean isImportNOTWorking() {
        return true;
    }

    public static boolean isPersonalLinkSet() {
        return !getPersonalLink().equals("");
    }

    public static boolean isMessengerInstalled(Context myContext) {
        try {
            // getApplicationInfo throws NameNotFoundException when the Messenger package is not
            // installed, and that maps to false.
            myContext.getPackageManager().getApplicationInfo("com.facebook.orca", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

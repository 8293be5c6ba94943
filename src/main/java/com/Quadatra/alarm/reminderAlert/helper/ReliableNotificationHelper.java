/*
 * Detects installed apps whose package name, label or process name contains a risk substring, and
 * steers the user toward exemptions that keep notifications reliable. The shared instance caches
 * the scan result; getPotentialBlockingApps runs the scan once and sets loaded, and
 * checkIfShowFoundBlockingAppsDialog returns early until that has happened. invalidate drops the
 * cache so the next call rescans. Static helpers request a battery-optimization exemption, record
 * whether that was asked, and show a one-time dialog that opens NotificationTipsActivity.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.NotificationTipsActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ReliableNotificationHelper {
    /**
     * Shared instance holding the cached scan and the loaded flag.
     */
    public static ReliableNotificationHelper instance = new ReliableNotificationHelper();

    /**
     * Lowercase substrings; any occurrence in a lowercased name marks the app, unless a whitelist
     * entry also occurs.
     */
    public static final String[] riskPattern = {"cleaner", "security", "anti",
            "battery", "clean", "avira", "virus", "taskmanager",
            "com.powertools.privacy", "com.cmcm", "cooler", "at.topfen.ecas",
            "com.macropinch.pearl", "com.samsung.android.sm", "com.kms.free",
            "com.sophos.smsec", "com.netatmo.camera", "com.wsandroid.suite", "lookout",
            "com.eset.ems2.gp", "mobilecare", "malware", "viren", "speed booster", "boost", "vpn"};

    /**
     * Exemptions: a package com.sec.android.app.clean contains clean but also com.sec.android, so
     * it is not flagged.
     */
    public static final String[] whiteListPattern = {"com.samsung.android.securitylogagent", "com.sec.android"};

    private List<ApplicationInfo> blockingApps;
    private boolean loaded = false;

    /**
     * The request action and package URI are only set when the app is not already exempt; any
     * failure to start the activity is caught and logged.
     */
    public static void askForAddingToIgnoreBatteryOptimizationFromMarshmallow(Activity activity) {
        Intent intent = new Intent();
        if (!isIgnoringBatteryOptimization(activity)) {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LH.log("could not find activity");
        }
    }

    /**
     * Reads the flag, then stores true: the first call returns false, every later call returns
     * true.
     */
    public static boolean askedForIgnoringBatteryOptimization() {
        boolean askedBefore = SettingsManager.instance.getPrefs().getBoolean("askedForIgnoringBatteryOptimization", false);
        SettingsManager.instance.getPrefs().edit().putBoolean("askedForIgnoringBatteryOptimization", true).commit();
        return askedBefore;
    }

    /**
     * Adds info to the list and returns true when text matches a risk pattern and no whitelist
     * pattern; null text is never a match.
     */
    private static boolean checkForRiskPattern(String text, List<ApplicationInfo> blockingApps, ApplicationInfo info) {
        if (text == null) {
            return false;
        }

        if (containsRiskPattern(text) && !containsWhiteListPattern(text)) {
            blockingApps.add(info);
            return true;
        }

        return false;
    }

    private static boolean containsRiskPattern(String text) {
        for (String str : riskPattern) {
            if (text.toLowerCase().contains(str)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsWhiteListPattern(String text) {
        for (String str : whiteListPattern) {
            if (text.toLowerCase().contains(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIgnoringBatteryOptimization(Activity activity) {
        String packageName = activity.getPackageName();
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(packageName);
    }

    /**
     * Checks package name, then label, then process name; the continue after a hit keeps one app
     * from being added twice.
     */
    private List<ApplicationInfo> loadBlockingApps(Context context) {
        List<ApplicationInfo> blockingApps = new ArrayList<ApplicationInfo>();

        List<ApplicationInfo> installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo info : installedApps) {
            if (checkForRiskPattern(info.packageName, blockingApps, info)) {
                continue;
            }

            if (checkForRiskPattern(context.getPackageManager().getApplicationLabel(info).toString(), blockingApps, info)) {
                continue;
            }

            checkForRiskPattern(info.processName, blockingApps, info);
        }
        // Set only after the loop finishes, so isLoaded stays false until a full pass has
        // completed.
        loaded = true;

        return blockingApps;
    }

    /**
     * The preference flag is written only after show() returns normally; if show throws, the
     * exception is swallowed and the flag stays unset.
     */
    public static void showDialogFoundBlockingApps(final Activity activity) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity).customView(R.layout.dialog_first_birthday_no_notification, false).positiveText(R.string.blocking_apps_found_dialog_solve_now)
                .negativeText(R.string.blocking_apps_found_dialog_later)
                .negativeColor(ContextCompat.getColor(activity, R.color.dialog_transparent_button))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent solveNow = new Intent(activity.getApplicationContext(), NotificationTipsActivity.class);
                        activity.startActivity(solveNow);
                        dialog.dismiss();
                    }
                }).build();
        TextView tvTitle = (TextView) dialog.getCustomView().findViewById(R.id.tv_title);

        FontHelper.setFontToTextView(tvTitle, "Roboto-Medium.ttf");

        try {
            dialog.show();
            SettingsManager.instance.getPrefs().edit().putBoolean("blockingAppsDialogShown", true).commit();
        } catch (Exception e) {
        }
    }

    public static void showTestNotification(Activity activity) {
        NotificationHelper.showTestNotification(activity);
    }

    /**
     * Shows the dialog only when a scan has already run, at least one event exists, the scan found
     * an app and the dialog was not shown before.
     */
    public void checkIfShowFoundBlockingAppsDialog(Activity activity) {
        if (!isLoaded()) {
            return;
        }

        if (EventListCache.instance.getAllEventList().size() <= 0) {
            return;
        }

        List<ApplicationInfo> potentialBlockingApps = ReliableNotificationHelper.instance.getPotentialBlockingApps(activity);

        if (potentialBlockingApps.size() == 0) {
            return;
        }

        if (SettingsManager.instance.getPrefs().getBoolean("blockingAppsDialogShown", false)) {
            return;
        }
        LH.log("dialog block");
        showDialogFoundBlockingApps(activity);
    }

    public boolean foundBlockingApps(Context context) {
        return getPotentialBlockingApps(context).size() > 0;
    }

    /**
     * Lazy: the first call scans with the given context, and later calls return the same list
     * until invalidate.
     */
    public List<ApplicationInfo> getPotentialBlockingApps(Context context) {
        if (blockingApps == null) {
            blockingApps = loadBlockingApps(context);
        }
        return blockingApps;
    }

    /**
     * Clears cache and flag together so isLoaded and the cache agree.
     */
    public void invalidate() {
        this.blockingApps = null;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }
}

/*
 * Tips screen for getting reminders delivered reliably. onCreate attaches this activity as click
 * listener to every tip button and hides the exact-alarm section below Android 12. It tints the
 * toolbar and a darker status bar, asks for exemption from battery optimizations when the app
 * lacks it, and requests notification permission. onClick dispatches by view id to system
 * settings, a hint dialog, a background scan thread, the permanent notification, a support mail, a
 * closing dialog or permission requests. Back and up both finish with the exit transition.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.helper.MailHelper;
import com.Quadatra.alarm.reminderAlert.helper.ReliableNotificationHelper;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper;
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationTipsActivity extends PermissionManagementActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout foundAppsLayout;
    public FirebaseAnalytics firebaseAnalytics;
    public View allowAlarmButton;
    public View alarmHeadline;

    @Override
    public final void permissionsGranted(int requestCode) {

    }

    /**
     * Opens the system "app details" page for this package. Tips 3, 5 and 7 all lead here.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + this.getPackageName())
        );
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Any exception while resolving or starting the other app's launch intent, including an app
     * that cannot be opened, is caught and shown as a long toast instead.
     */
    public final void launchApp(ApplicationInfo appInfo) {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
            this.startActivity(intent);
        } catch (Exception Ignored) {
            Toast.makeText(
                            this.getApplicationContext(),
                            this.getString(R.string.notification_tips_app_not_openable),
                            Toast.LENGTH_LONG
                    ).show();
        }
    }

    /**
     * Opens the system battery saver settings. A device without that page does nothing.
     */
    public final void openBatterySaverSettings() {
        try {
            this.startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
        } catch (Exception Ignored) {
        }
    }

    /**
     * Rebuilds the list of found apps from scratch, one row per app. Open and a tap on the row
     * launch the app; uninstall asks the system to remove it.
     */
    public final void showFoundApps() {
        this.foundAppsLayout.removeAllViews();
        for (final ApplicationInfo applicationInfo : ReliableNotificationHelper.instance.getPotentialBlockingApps(this.getApplicationContext())) {
            ViewGroup viewGroup = this.foundAppsLayout;
            View inflate = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.notification_tips_found_app_item, (ViewGroup) null, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_app_icon);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(this.getPackageManager().getApplicationLabel(applicationInfo));
            imageView.setBackground(this.getPackageManager().getApplicationIcon(applicationInfo));
            inflate.findViewById(R.id.btn_open).setOnClickListener(v -> this.launchApp(applicationInfo));
            inflate.findViewById(R.id.layout_wrapper).setOnClickListener(v -> this.launchApp(applicationInfo));
            inflate.findViewById(R.id.btn_uninstall).setOnClickListener(v -> this.startActivity(
                    new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + applicationInfo.packageName))));
            viewGroup.addView(inflate);
        }
    }

    @Override
    public final void onBackPressed() {
        this.finishAfterTransition();
    }

    @Override
    public void onClick(View clickedView) {
        // Ids not matched below fall through and the click does nothing.
        int id = clickedView.getId();


        if (id == R.id.btn_tip2) {
            String sManufacturer = Build.MANUFACTURER;
            // When the hint dialog is dismissed, the system battery saver settings open.
            DialogHelper.showMessageDialog(this, -1, R.string.not_tips_energy_mode_hint, R.string.dialog_okay)
                    .setOnDismissListener(dialog -> this.openBatterySaverSettings());
        } else if (id == R.id.btn_tip3) {
            this.openAppSettings();
        } else if (id == R.id.btn_tip_scan_phone) {
            // The scan runs on a new thread so it stays off the UI thread. The found apps are
            // listed on the UI thread, and only when at least one app is found.
            new Thread(() -> {
                if (ReliableNotificationHelper.instance.getPotentialBlockingApps(this.getApplicationContext()).size() > 0) {
                    this.runOnUiThread(this::showFoundApps);
                }
            }).start();
        } else if (id == R.id.btn_tip4) {
            // firebaseAnalytics is set in onCreate, before any button can be clicked.
            NotificationHelper.togglePermanentNotification(this.getApplicationContext(), true, this.firebaseAnalytics);
            Toast.makeText(
                            this.getApplicationContext(),
                            R.string.notification_tips_tip_4_toast,
                            Toast.LENGTH_LONG
                    ).show();
        } else if (id == R.id.btn_support) {
            MailHelper.createFeedbackMail(this, "Send us as many details as possible.", ", S");
        } else if (id == R.id.btn_tip5) {
            this.openAppSettings();
        } else if (id == R.id.btn_done) {

            // Closing dialog shown when the user taps "done". Its positive button closes this
            // screen.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.notification_tips_done_dialog_title);

            String message = this.getString(R.string.notification_tips_done_dialog_message);

            // Newlines become <br /> because HTML parsing treats a plain newline as whitespace.
            // For example, "Line A\nLine B" becomes "Line A<br />Line B" and shows on two lines.
            builder.setMessage(Html.fromHtml(
                    message.replace("\n", "<br />"),
                    Html.FROM_HTML_MODE_COMPACT
            ));
            builder.setPositiveButton(R.string.dialog_okay, (dialog, which) -> this.finishAfterTransition());
            builder.show();
        } else if (id == R.id.btn_allow_background) {
            ReliableNotificationHelper.askForAddingToIgnoreBatteryOptimizationFromMarshmallow(this);
        } else if (id == R.id.btn_tip7) {
            this.openAppSettings();
        } else if (id == R.id.btn_allow_alarm_and_reminder) {
            // The exact-alarm permission request only applies from Android 12 (API 31). On older
            // versions the button is hidden in onCreate, so this branch is not reached from the
            // screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager am = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                this.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_tips);
        // Only this view and the two alarm views are kept in fields; the other buttons just get
        // this activity as their click listener.
        foundAppsLayout = findViewById(R.id.layout_found_apps);
        findViewById(R.id.btn_tip2).setOnClickListener(this);
        findViewById(R.id.btn_tip3).setOnClickListener(this);
        findViewById(R.id.btn_tip_scan_phone).setOnClickListener(this);
        findViewById(R.id.btn_tip4).setOnClickListener(this);
        findViewById(R.id.btn_tip5).setOnClickListener(this);
        findViewById(R.id.btn_support).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_allow_background).setOnClickListener(this);
        findViewById(R.id.btn_tip7).setOnClickListener(this);

        allowAlarmButton = findViewById(R.id.btn_allow_alarm_and_reminder);
        allowAlarmButton.setOnClickListener(this);
        alarmHeadline = findViewById(R.id.headline_layout_8);

        // The button and its headline are hidden together so no empty section remains below API
        // 31.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            allowAlarmButton.setVisibility(View.GONE);
            alarmHeadline.setVisibility(View.GONE);
        }

        // menu toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.notification_tips_toolbar_title);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int toolbarColor = ContextCompat.getColor(this.getApplicationContext(), R.color.toolbar_green);
        toolbar.setBackground(new ColorDrawable(toolbarColor));
        // status bar gets a darker shade of the toolbar color
        Window window = this.getWindow();
        // Only the HSV value component is scaled, keeping hue and saturation. For example, a value
        // of 0.5 becomes 0.4, giving a darker status bar of the same color.
        float[] hsv = new float[3];
        Color.colorToHSV(toolbarColor, hsv);
        hsv[2] *= 0.8F;
        window.setStatusBarColor(Color.HSVToColor(hsv));

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // ask to ignore battery optimizations so doze mode does not delay reminders
        String packageName = this.getPackageName();
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        // The request is made only when the app is not already exempt. Failure to start the
        // settings screen, for example when no activity handles the action, is silently ignored.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            Intent intent = new Intent();
            String packageName1 = this.getPackageName();
            PowerManager pm1 = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            if (!pm1.isIgnoringBatteryOptimizations(packageName1)) {
                intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + this.getPackageName()));
            }
            try {
                this.startActivity(intent);
            } catch (Exception Ignored) {
            }
        }

        // Notification permission is requested last, after the battery-optimization prompt has
        // been started.
        this.checkIfShouldRequestNotificationPermission();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
                // Returning true stops further handling of the up item.
            this.finishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a dialog announcing a new owner and right of objection, built from the dialog_new_owner
 * layout with accept and object buttons. Both buttons persist the newOwnerDialogShown flag, log an
 * analytics event and dismiss the dialog. The object button then also opens NewOwnerPart1Activity.
 */
package com.Quadatra.alarm.reminderAlert.newOwner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

@Deprecated
public class NewOwnerDialog {

    /**
     * Show the dialog, that informs about the new owner and right of objection
     *
     * @param activity from which this dialog has to appear
     */
    public static void show(final Activity activity) {

        // Fetched once and captured by both button callbacks, so the shown, continue and
        // more-information events go through the same instance.
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // The false argument keeps MaterialDialogs from wrapping the custom layout in a scroll
        // view.
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_new_owner, false)
                .negativeText(R.string.new_owner_dialog_btn_object)
                .positiveText(R.string.new_owner_dialog_btn_accept)
                .positiveColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .onPositive((dialog1, which) -> {
                    // commit() writes synchronously, so the flag is stored before the dialog
                    // closes; the negative path sets the same flag, so either choice marks the
                    // dialog as shown.
                    SettingsManager.instance.getPrefs().edit()
                            .putBoolean("newOwnerDialogShown", true)
                            .commit();

                    AnalyticsHelper.logSimpleEvent(firebaseAnalytics, "no_dialog_continue");

                    dialog1.dismiss();
                })
                .onNegative((dialog1, which) -> {
                    SettingsManager.instance.getPrefs().edit()
                            .putBoolean("newOwnerDialogShown", true)
                            .commit();

                    AnalyticsHelper.logSimpleEvent(firebaseAnalytics, "no_dialog_more_information");

                    dialog1.dismiss();
                    // The dialog is dismissed before the next activity starts, so it does not stay
                    // on top of the calling activity.
                    openNewOwnerPart1(activity);
                })
                .build();

                // Needs the built dialog, because the headline is looked up in its custom view.
                customFontForHeadline(dialog);

        AnalyticsHelper.logSimpleEvent(firebaseAnalytics, "no_dialog_shown");
        dialog.show();
    }

    private static void customFontForHeadline(MaterialDialog dialog) {
        TextView headline = (TextView) dialog.getCustomView().findViewById(R.id.tv_title);

        FontHelper.setFontToTextView(headline, "Roboto-Medium.ttf");
    }

    private static void openNewOwnerPart1(Activity activity) {

        // The component is resolved with the application context, but the activity starts it, so
        // it opens in the caller's task.
        Intent intent = new Intent(activity.getApplicationContext(), NewOwnerPart1Activity.class);
        activity.startActivity(intent);

    }
}

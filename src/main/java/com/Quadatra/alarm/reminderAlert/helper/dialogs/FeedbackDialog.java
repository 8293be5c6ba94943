/*
 * Decides when to ask the user to rate the app and shows the rating dialog.
 * checkIfDisplayAndDisplay only returns a verdict based on install age and stored flags.
 * eventTriggeredForShowingFeedbackDialog counts prompts in "count_asked_for_rating" and shows the
 * dialog up to four times, the last one with a quit button. The dialog's buttons write
 * "pressedOnRating" or "dontShowFeedbackDialogAgain", and both flags stop later prompts. Each
 * button press is sent to analytics as a tag built from the answer, the install age and the
 * action.
 */
package com.Quadatra.alarm.reminderAlert.helper.dialogs;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FeedbackDialog {

    /**
     * The number of events which have to manually created before we show the dialog |
     * 10 means, after 10 created events by the user, we show the dialog
     */
    public static final int ASK_AFTER_X_MANUALLY_ADDED_CONTACTS_X = 5;

    /**
     * How often do we ask the user that they rate our app.
     */
    private static final int ASK_FOR_RATING_MAX = 3;

    /**
     * Checks whether the feedback dialog should be displayed now.
     * @param context The Activity.
     */
    public static boolean checkIfDisplayAndDisplay(Activity context) {
        // Nothing is shown here; the caller acts on the returned value. A true from
        // wasReminderOffOneTime, a stored "showRatingAfter30Days" or the never-again flag set by
        // the quit button each end the check with false.
        if(SettingsManager.wasReminderOffOneTime()) return false;
        boolean dontShowAnymore = SettingsManager.instance.getBPref("dontShowFeedbackDialogAgain", false);
        if(SettingsManager.instance.getBPref("showRatingAfter30Days", false) || dontShowAnymore) return false;

        // The && short-circuits, so the one-time "showRatingAfter4Days" check is only reached from
        // day 4 on. This window yields true only while that call returns false.
        boolean fourDaysAfterInstall = Helper.getDaysSinceInstall() >= 4 && !SettingsManager.instance.checkAndAfterwardsSetToTrue("showRatingAfter4Days");
        boolean showTenDaysAfterInstall = Helper.getDaysSinceInstall() >= 10;
        boolean didFirstNotification = SettingsManager.instance.getBPref("firstNotificationFired", false);
        boolean pressedOnRating = SettingsManager.instance.getBPref("pressedOnRating", false);
        // The 10-day window reuses the same result variable. It needs the first notification to
        // have fired and no rating press, and its "showRatingAfter10Days" check comes last, so it
        // is only reached when the other three conditions hold.
        if(showTenDaysAfterInstall && didFirstNotification && !pressedOnRating && !SettingsManager.instance.checkAndAfterwardsSetToTrue("showRatingAfter10Days"))
            fourDaysAfterInstall = true;

        // From day 30 the one-time 30-day check runs before the rating press is read, so it runs
        // even for users who already rated. True is returned only if that check yields false and
        // no rating press is stored.
        if(Helper.getDaysSinceInstall() >= 30) {
            boolean pressedRating = SettingsManager.instance.getBPref("pressedOnRating", false);
            if(!SettingsManager.instance.checkAndAfterwardsSetToTrue("showRatingAfter30Days") && !pressedRating)
                return true;
        }

        // Example: on day 5, with the 4-day check returning false and nothing else applying, the
        // result is true; on day 2 it is false.
        return fourDaysAfterInstall;
    }
    /**
     * Call this method everytime, when the user actually created/imported an event, so
     * we can distinct if we can show the feedback dialog, or if this isn't the time now.
     * <strong>It's very important that this method can't be called multiple times,
     * because otherwise multiple dialogs could open.</strong>
     */
    public static void eventTriggeredForShowingFeedbackDialog(FeedbackDialogAction action, Activity context, FirebaseAnalytics firebaseAnalytics) {
        // A press on "rate now" stores pressedOnRating, after which this method neither shows the
        // dialog nor updates the count.
        if(SettingsManager.instance.getPrefs().getBoolean("pressedOnRating", false)) return;

        int askCount = SettingsManager.instance.getPrefs().getInt("count_asked_for_rating", 0);
        // Counts 0 to 3 show the dialog, and count 3 passes lastTime so the negative button reads
        // quit. Example: the fourth trigger reads 3, shows the last prompt, then stores 4, which
        // is above the maximum and blocks later prompts. The dialog appears after a delay, so the
        // count is stored before it shows.
        if(askCount <= ASK_FOR_RATING_MAX)
            showFeedbackDialog(context, askCount == ASK_FOR_RATING_MAX, action, firebaseAnalytics);


        askCount++;
        // If either stop flag is already set, the count jumps to 4, one past ASK_FOR_RATING_MAX,
        // so no later call shows the dialog.
        if(SettingsManager.instance.getPrefs().getBoolean("showRatingAfter30Days", false) ||
           SettingsManager.instance.getPrefs().getBoolean("dontShowFeedbackDialogAgain", false))
            askCount = 4;
        // commit() writes synchronously, so the new count is stored before this method returns.
        SettingsManager.instance.getPrefs().edit().putInt("count_asked_for_rating", askCount).commit();
    }

    /**
     * Maps each action to a headline string resource; FROM_MENU has no case of its own and gets
     * the generic feedback title.
     */
    private static String getDialogHeadlineFromAction(FeedbackDialogAction action, Activity context) {
        switch (action) {
            case ADDED_X_CONTACT_MANUALLY:
                return context.getString(R.string.You_added_5_birthdays_by_hand_Super);
            case IMPORTED_FACEBOOK_FRIENDS:
                return context.getString(R.string.Great_You_imported_your_Facebook_friends);
            case IMPORTED_PHONE_CONTACTS:
                return context.getString(R.string.You_imported_birthdays_from_your_phone);
            case ADDED_GIFT:
                return context.getString(R.string.You_added_a_gift_Fantastic);
            case SENT_CARD:
                return context.getString(R.string.Your_first_greeting_card_ever_Nice);
            default:
                return context.getString(R.string.dialog_feedback_title);
        }
    }

    public static void showFeedbackDialog(Activity context, FeedbackDialogAction action, FirebaseAnalytics firebaseAnalytics) {
        showFeedbackDialog(context, false, action, firebaseAnalytics);
    }

    /**
     * lastTime switches the negative button from "later" to "quit" and makes that button store
     * dontShowFeedbackDialogAgain.
     */
    public static void showFeedbackDialog(Activity context, boolean lastTime, FeedbackDialogAction action, FirebaseAnalytics firebaseAnalytics) {
        int negativeTextButton = lastTime ? R.string.rating_dialog_quit : R.string.rating_dialog_later;
        // The dialog is not cancelable, so back presses and outside taps do not close it; the user
        // leaves through a button, and each button logs the answer.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(R.layout.dialog_feedback)
                .setPositiveButton(R.string.rating_dialog_rate_now, (dialogInterface, id) -> {
                    trackRatingDialog(true, action, firebaseAnalytics);
                    // pressedOnRating stops eventTriggeredForShowingFeedbackDialog and the 10-day
                    // and 30-day windows in checkIfDisplayAndDisplay.
                    SettingsManager.instance.setPref("pressedOnRating", true);
                    Helper.openPlayStorePage(context);
                })
                .setNegativeButton(negativeTextButton, (dialogInterface, id) -> {
                    trackRatingDialog(false, action, firebaseAnalytics);
                    Toast.makeText(context, context.getString(R.string.write_us_feedback), Toast.LENGTH_LONG).show();
                    // Only the last prompt's negative button sets the never-again flag; earlier
                    // prompts just let the count grow.
                    if(lastTime)
                        SettingsManager.instance.setPref("dontShowFeedbackDialogAgain", true);
                })
                .setCancelable(false)
                .create();

        // Triggers from user actions wait 1000 ms, while a menu request shows at once.
        int startDelay = action == FeedbackDialogAction.FROM_MENU ? 0 : 1000;
        // new Handler() binds to the calling thread's Looper, so the caller needs one;
        // runOnUiThread then moves the show onto the UI thread.
        new Handler().postDelayed(() -> context.runOnUiThread(() -> {
            // The activity may finish during the delay, and showing a dialog on a finishing or
            // destroyed activity would fail, so the show is skipped then.
            if(!context.isFinishing() && !context.isDestroyed())
                dialog.show();
        }), startDelay);
    }

    private static void trackRatingDialog(boolean answered, FeedbackDialogAction action, FirebaseAnalytics firebaseAnalytics) {
        // Example: a rate-now press on day 12 after adding a gift gives the tag
        // "true-12-added_gift".
        String tag = answered + "-" + Helper.getDaysSinceInstall() + "-" + action.getName();
        LH.log(tag);
        AnalyticsHelper.logRatingEvent(firebaseAnalytics, tag);
    }

    /**
     * Each constant carries a short name that forms the last part of the tracking tag.
     */
    public enum FeedbackDialogAction {
        ADDED_X_CONTACT_MANUALLY("added_x_man"),
        IMPORTED_FACEBOOK_FRIENDS("imp_facebook"),
        IMPORTED_PHONE_CONTACTS("imp_ph_con"),
        ADDED_GIFT("added_gift"),
        SENT_CARD("sent_card"),
        FROM_MENU("from_menu");
        private final String name;

        FeedbackDialogAction(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

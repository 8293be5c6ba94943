/*
 * Handles the two buttons on the second new-owner screen: one logs an analytics event and opens a
 * chooser to email support, and the other logs a different event and moves on to the main
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.newOwner.NewOwnerPart2Activity;

public final class Part2ClickListener implements View.OnClickListener {

    // region Fields

    public final NewOwnerPart2Activity activity;

    /**
     * - 0 for contact support
     * - anything else for continue
     */
    public final byte mode;

    // endregion

    public Part2ClickListener(NewOwnerPart2Activity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                activity.firebaseAnalytics.logEvent(null, "no_part2_support");

                // EXTRA_EMAIL takes a String array, so the single support address read from
                // resources is wrapped in a one-element array.
                final String[] recipient = new String[]{activity.getString(R.string.cancel_mail)};
                final String subject = activity.getString(R.string.new_owner_part2_support_subject);

                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The message/rfc822 MIME type limits the chooser to apps that accept email
                // messages.
                emailIntent.setType("message/rfc822");
                // The chooser is shown with an empty title.
                activity.startActivity(Intent.createChooser(emailIntent, ""));
            }
            default -> {
                activity.firebaseAnalytics.logEvent(null, "no_part2_continue");
                // Any mode other than 0 ends here, after logging its own event.
                activity.goToMainActivity();
            }
        }
    }
}

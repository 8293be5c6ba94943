/*
 * Reacts to values observed on the password-reset screen, chosen by mode. Mode 0 takes a Boolean
 * loading flag and shows or dismisses the activity's progress dialog. Any other mode takes an
 * AuthResult: on success it shows a toast confirming the sent email and closes the activity, and
 * on error it shows a dialog with the returned message. It returns the value held in t53.a, or
 * null for an unexpected result type.
 */
package unnamed;

import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.auth.ForgetPasswordActivity;

import java.time.LocalDate;

public final class ForgetPasswordResultHandler implements ResultAction {


    public final byte mode;
    public final ForgetPasswordActivity activity;

    public ForgetPasswordResultHandler(ForgetPasswordActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object it) {
        byte b = this.mode;
        t53 unit = t53.a;
        ForgetPasswordActivity activity = this.activity;
        switch (b) {
            case 0:
                boolean booleanValue = (Boolean) it;
                int i = ForgetPasswordActivity.NONE;
                AlertDialog2 alertDialog2 = activity.progressDialog;
                if (booleanValue) {
                    // The progress dialog may be null, so both branches skip it in that case.
                    if (alertDialog2 != null) {
                        alertDialog2.show();
                    }
                } else if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                return unit;
            default:

                AuthResult result = (AuthResult) it;
                int i2 = ForgetPasswordActivity.NONE;
                if (result instanceof AuthStatus) {
                    LocalDate localDate = AppBootstrap.today;
                    Toast.makeText(activity, "Email sent successfully", 0).show();
                    activity.finish();
                } else if (result instanceof AuthError) {
                    String str = ((AuthError) result).message;
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                    // Fields d and f of the builder's params get the literal "Error" and the
                    // returned message, and the OK button is given a null listener.
                    r5 alertParams = (r5) alertDialogBuilder.params;
                    alertParams.d = "Error";
                    alertParams.f = str;
                    alertDialogBuilder.setPositiveButton(R.string.dialog_okay, null);
                    alertDialogBuilder.show();

                } else {
                    // Any other AuthResult type goes to ErrorUtils.unexpectedBranch, and null is
                    // returned in place of t53.a.
                    ErrorUtils.unexpectedBranch();
                    unit = null;
                }
                return unit;

        }
    }
}

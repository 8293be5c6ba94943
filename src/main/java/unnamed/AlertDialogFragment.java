/*
 * Dialog fragment that returns a preset AlertDialog when one is set. Otherwise it turns off its
 * own dialog showing and supplies an empty AlertDialog built once from the host activity.
 * Cancellation is forwarded to an optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A dialog fragment which shows a preset dialog, or an empty one when none is set.
 */
public class AlertDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog fallbackDialog;

    public AlertDialogFragment() {
    }

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public AlertDialogFragment(int i) {
    }

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog == null) {
            // Stops the fragment from showing the empty fallback dialog itself.
            setShowsDialog(false);
            if (this.fallbackDialog == null) {
                Activity activity = getActivity();
                ArgumentChecks.checkNotNull(activity);
                // Built lazily and reused on later calls.
                this.fallbackDialog = new AlertDialog.Builder(activity).create();
            }
            return this.fallbackDialog;
        }
        return alertDialog;
    }
}

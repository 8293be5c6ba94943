/*
 * Fills a dialog's views when it is shown, choosing the work by kind. Kinds 0 and 1 put a string
 * into the dialog's editText field. Kind 2, set only by the PurchaseDialogHost constructor, builds
 * a card preview with its description and buy button from that host. The dialog is both where the
 * views are looked up and, for kind 2, the dialog handed on to the button's click handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.EventDetailActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Values 0 and 1 expect a String payload; any other value, including 2, takes the purchase
     * branch and casts payload to PurchaseDialogHost.
     */
    public final byte kind;
    public final Object payload;
    public final AlertDialog2 host;

    public DialogShowListener(PurchaseDialogHost purchaseDialogHost, AlertDialog2 alertDialog2) {
        this.kind = (byte) 2;
        this.payload = purchaseDialogHost;
        this.host = alertDialog2;
    }

    public DialogShowListener(AlertDialog2 alertDialog2, String str, byte b) {
        this.kind = b;
        this.host = alertDialog2;
        this.payload = str;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                String str = (String) this.payload;
                EditText editTextField = (EditText) this.host.findViewById(R.id.editText);
                // A missing field is tolerated here and the text is dropped, whereas kind 1 throws
                // NullPointerException through requireNonNull.
                if (editTextField != null) {
                    editTextField.setText(str);
                    return;
                }
                return;
            case 1:
                String str2 = (String) this.payload;
                FirebaseAnalytics firebaseAnalytics = EventDetailActivity.analytics;
                EditText editText = (EditText) ((AlertDialog2) this.host).findViewById(R.id.editText);
                Objects.requireNonNull(editText);
                editText.setText(str2);
                return;
            default:
                PurchaseDialogHost purchaseDialogHost = (PurchaseDialogHost) this.payload;
                AlertDialog2 alertDialog2 = this.host;
                // Kept on purchaseDialogHost rather than only in a local, so the preview view
                // stays reachable after this callback returns.
                purchaseDialogHost.cardPreview = (ImageView) alertDialog2.findViewById(R.id.iv_card_preview);
                // The bitmap is rendered from the fixed preview dummy text string together with
                // the host's card.
                Bitmap renderCard = BirthdayHelper.defaultHelper.renderCard(purchaseDialogHost.fragment.getString(R.string.dialog_card_store_preview_dummy_text), purchaseDialogHost.card);
                purchaseDialogHost.cardPreview.setImageBitmap(renderCard);
                ((TextView) alertDialog2.findViewById(R.id.tv_description)).setText(purchaseDialogHost.card.getDescription().replace("\n", ""));
                Button button = (Button) alertDialog2.findViewById(R.id.card_preview_btn);
                button.setText(purchaseDialogHost.fragment.getString(R.string.dialog_card_store_preview_buy_all_default));
                // Kind 1 of TypedClickHandler receives both the purchase host and this dialog.
                button.setOnClickListener(new TypedClickHandler(purchaseDialogHost, alertDialog2, (byte) 1));
                return;
        }
    }
}

/*
 * Handles clicks on the backup screen, where the byte action fixed at construction picks one of
 * five behaviours. For premium users, actions 0 and 1 call requestPermissionsWithDialog with {2}
 * and codes 114 and 115; other users get a logged premium dialog event and SubscriptionActivity
 * instead. Actions 2 and 3 make the same call with codes 112 and 113, and action 3 shows a dialog
 * instead while syncing is on. Any other action opens AutomaticCloudBackupActivity. Each
 * permission path then logs an analytics event through the owner's view model value.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.AutomaticCloudBackupActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class BackupClickListener implements View.OnClickListener {
    public final byte action;
    public final BackupFragment owner;

    public BackupClickListener(BackupFragment owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        BackupFragment owner = this.owner;
        switch (action) {
            case 0:
                HostActivity hostActivity = owner.getHostActivity();
                // Nothing happens unless the host is a MainActivity; a null host is also rejected
                // here.
                if (hostActivity != null && hostActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) hostActivity;
                    // Either branch below is followed by a backup_pressed event, so it is logged
                    // for premium and non-premium users alike.
                    if (EventManager.isPremiumActivated()) {
                        mainActivity.requestPermissionsWithDialog(new int[]{2}, 114);
                    } else {
                        PurchaseSource purchaseSource = PurchaseSource.BACKUPSCREEN_ADD_BUTTON_BACKUP;
                        purchaseSource.getClass();
                        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(mainActivity);
                        instance.getClass();
                        Bundle bundle = new Bundle();
                        // Puts the purchase source into the bundle so the premium_dialog_shown_new
                        // event logged next carries it.
                        BundleHelper.putPurchaseSource(purchaseSource, bundle, "purchase_source", "pricing_layout", "layout_");
                        instance.a(bundle, "premium_dialog_shown_new");
                        Intent intent = new Intent(mainActivity, SubscriptionActivity.class);
                        // Only the enum's ordinal is sent, so reordering the PurchaseSource
                        // constants changes the value that SubscriptionActivity receives.
                        intent.putExtra("purchaseSource", purchaseSource.ordinal());
                        mainActivity.startActivity(intent);
                    }
                    ((FirebaseAnalytics) owner.viewModel.getValue()).a(null, "backup_pressed");
                    return;
                }
                return;
            // Same flow as action 0, with the same purchase source and events; only code 115
            // differs.
            case 1:
                HostActivity hostActivity2 = owner.getHostActivity();
                if (hostActivity2 != null && hostActivity2 instanceof MainActivity) {
                    MainActivity mainActivity2 = (MainActivity) hostActivity2;
                    if (EventManager.isPremiumActivated()) {
                        mainActivity2.requestPermissionsWithDialog(new int[]{2}, 115);
                    } else {
                        PurchaseSource purchaseSource2 = PurchaseSource.BACKUPSCREEN_ADD_BUTTON_BACKUP;
                        purchaseSource2.getClass();
                        FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(mainActivity2);
                        instance2.getClass();
                        Bundle bundle2 = new Bundle();
                        BundleHelper.putPurchaseSource(purchaseSource2, bundle2, "purchase_source", "pricing_layout", "layout_");
                        instance2.a(bundle2, "premium_dialog_shown_new");
                        Intent intent2 = new Intent(mainActivity2, SubscriptionActivity.class);
                        intent2.putExtra("purchaseSource", purchaseSource2.ordinal());
                        mainActivity2.startActivity(intent2);
                    }
                    ((FirebaseAnalytics) owner.viewModel.getValue()).a(null, "backup_pressed");
                    return;
                }
                return;
            case 2:
                HostActivity hostActivity3 = owner.getHostActivity();
                // The export actions skip the premium check and go straight to the permission
                // request.
                if (hostActivity3 != null && hostActivity3 instanceof MainActivity) {
                    ((MainActivity) hostActivity3).requestPermissionsWithDialog(new int[]{2}, 112);
                    ((FirebaseAnalytics) owner.viewModel.getValue()).a(null, "excel_pressed");
                    return;
                }
                return;
            case 3:
                // While syncing is on, action 3 only shows a dialog whose OK button has no
                // listener, and it neither requests permissions nor logs.
                if (SyncingHelper.isSyncEnabled()) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(owner.requireContext());
                    alertDialogBuilder.setMessage(R.string.diable_syncing_dialog_message);
                    alertDialogBuilder.setTitle(R.string.diable_syncing_dialog_title);
                    alertDialogBuilder.setPositiveButton(R.string.dialog_okay, null);
                    alertDialogBuilder.show();
                    return;
                }
                HostActivity hostActivity4 = owner.getHostActivity();
                if (hostActivity4 != null && hostActivity4 instanceof MainActivity) {
                    ((MainActivity) hostActivity4).requestPermissionsWithDialog(new int[]{2}, 113);
                    ((FirebaseAnalytics) owner.viewModel.getValue()).a(null, "excel_pressed");
                    return;
                }
                return;
            default:
                // Every action above 3, and any negative byte, lands here; the activity is started
                // from the fragment, not the host activity.
                Intent intent3 = new Intent(owner.getContext(), AutomaticCloudBackupActivity.class);
                owner.startActivity(intent3);
                return;
        }
    }
}

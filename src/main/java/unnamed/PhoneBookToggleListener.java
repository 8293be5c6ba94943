/*
 * Reacts to the auto phone-book sync switch in an import dialog. Non-premium users get the switch
 * forced off, a premium_dialog_shown_new event logged, the subscription screen opened and the
 * dialog dismissed. Premium users get the choice saved, followed by a phone-book refresh when
 * turned on or a scheduling call with 201 and DailyPhoneBookSyncer when turned off.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.contactManagement.DailyPhoneBookSyncer;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class PhoneBookToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;
    public final AlertDialog2 dialog;

    public PhoneBookToggleListener(MainActivity activity, AlertDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!EventManager.isPremiumActivated()) {
            buttonView.setChecked(false);
            PurchaseSource source = PurchaseSource.DIALOG_IMPORT_PHONEBOOK;
            Context context = this.activity;
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle();
            AnalyticsHelper.putSource(source, bundle, "purchase_source", "pricing_layout", "layout_");
            analytics.a(bundle, "premium_dialog_shown_new");

            Intent intent = new Intent(context, SubscriptionActivity.class);
            // The source travels as its ordinal, the same way the main screen passes it, so the
            // subscription screen must map it back by PurchaseSource order.
            intent.putExtra("purchaseSource", source.ordinal());
            context.startActivity(intent);
            dialog.dismiss();
            return;
        }
        SettingsPrefs.INSTANCE.putBooleanSetting(PrefKey.AUTO_SYNC_PHONE_BOOK, isChecked);
        if (isChecked) {
            PhoneBookSync.refresh();
            return;
        }
        ChannelHelper.schedule(201, DailyPhoneBookSyncer.class);
    }
}

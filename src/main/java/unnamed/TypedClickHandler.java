/*
 * One click listener class serves several screens: the kind byte fixed at construction picks the
 * branch, and target and payload are cast to the types that branch expects. The branches toggle a
 * calendar date selection, open the subscription screen after sending a premium-dialog analytics
 * event, pass a clicked item to an adapter or holder callback, save and reschedule the daily
 * reminder time, or log event types. If kind and the objects passed do not match, a
 * ClassCastException is thrown at click time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.NotificationSettingsActivity;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.TestActivity;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kizitonwose.calendar.view.CalendarView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;

public final class TypedClickHandler implements View.OnClickListener {
    /**
     * Read on every click: the values 0 to 5 pick the matching cases, and any other value runs the
     * default branch.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View clickedView) {
        Object targetValue;
        Object payloadValue;
        switch (kind) {
            case 0:
                targetValue = target;
                payloadValue = payload;
                CalendarBinder binder = (CalendarBinder) targetValue;
                CalendarFragment fragment = (CalendarFragment) payloadValue;
                // Days whose position is not MonthDate are ignored.
                if (binder.getDay().position == CalendarDayType.MonthDate) {
                    LocalDate oldSelection = fragment.selectedDate;
                    // Clicking the date that is already selected clears both the selection and the
                    // event filter, then passes the old date to the view.
                    if (Assertions.areEqual(oldSelection, binder.getDay().date)) {
                        fragment.selectedDate = null;

                        fragment.filterEventsForDate(null);

                        // Deselect the date
                        CalendarBinder binder2 = fragment.binding;
                        binder2.getClass();
                        Object viewBinding = binder2.view;
                        CalendarView.s0((CalendarView) viewBinding, oldSelection);
                    } else {
                        // Select new date
                        fragment.selectedDate = binder.getDay().date;
                        CalendarBinder binder3 = fragment.binding;
                        binder3.getClass();
                        Object viewBinding2 = binder3.view;
                        CalendarView.s0((CalendarView) viewBinding2, binder.getDay().date);

                        fragment.filterEventsForDate(binder.getDay().date);

                        // Deselect old date
                        if (oldSelection != null) {
                            CalendarBinder binder4 = fragment.binding;
                            binder4.getClass();
                            CalendarView view = (CalendarView) binder4.view;
                            CalendarView.s0(view, oldSelection);
                        }
                    }
                }
                break;
            case 1:
                targetValue = target;
                payloadValue = payload;
                PurchaseDialogHost dialogHost = (PurchaseDialogHost) targetValue;
                AlertDialog2 dialog = (AlertDialog2) payloadValue;
                // The dialog is dismissed first, so it is closed before the subscription screen
                // starts.
                dialog.dismiss();
                Context context = dialogHost.owner.requireContext();
                PurchaseSource source = PurchaseSource.CARD_STORE_BUY_ALL_CARDS;
                context.getClass();
                source.getClass();
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                analytics.getClass();
                Bundle bundle = new Bundle();
                // Fills the bundle from the purchase source and the given key strings, then hands
                // it to analytics with the event name premium_dialog_shown_new.
                BundleUtils.putPurchaseInfo(source, bundle, "purchase_source", "pricing_layout", "layout_");
                analytics.a(bundle, "premium_dialog_shown_new");
                Intent intent = new Intent(context, SubscriptionActivity.class);
                // The source is sent as its ordinal, so the receiving activity must map the
                // integer back to PurchaseSource, and reordering that enum changes the value sent.
                intent.putExtra("purchaseSource", source.ordinal());
                context.startActivity(intent);
                break;
            case 2:
                targetValue = target;
                payloadValue = payload;
                PastBirthdaysAdapter adapter = (PastBirthdaysAdapter) targetValue;
                ItemResult result = (ItemResult) payloadValue;
                ResultAction action = (ResultAction) adapter.action;
                // The adapter's action field is cast to ResultAction on each click and is called
                // with the row's item, not with the ItemResult itself.
                action.invoke(result.item);
                break;
            case 3:
                targetValue = target;
                payloadValue = payload;
                FilterHolder holder = (FilterHolder) targetValue;
                OccasionData data = (OccasionData) payloadValue;
                holder.onItemClick.invoke(data);
                break;
            case 4:
                targetValue = target;
                payloadValue = payload;
                ContactListAdapter adapter2 = (ContactListAdapter) targetValue;
                Event event = (Event) payloadValue;
                adapter2.onItemClick.invoke(event);
                break;
            case 5:
                targetValue = target;
                payloadValue = payload;
                ReminderFragment fragment2 = (ReminderFragment) targetValue;
                NotificationSettingsActivity activity2 = (NotificationSettingsActivity) payloadValue;
                // The hour is taken modulo 24, so an hour of 24 is saved as 0. The value is stored
                // as hour#minute with no padding: hour 7 and minute 5 become 7#5.
                int hour = fragment2.timeModel.hour % 24;
                int minute = fragment2.timeModel.minute;

                String notifierTime = hour + "#" + minute;
                // commit writes synchronously, so the preference is saved before the activity's
                // notification time is refreshed.
                SettingsPrefs.instance.preferences.edit().putString(PrefKey.EVENT_NOTIFIER_TIME.getKey(), notifierTime).commit();
                activity2.refreshNotificationTime();
                hour = fragment2.timeModel.hour % 24;
                minute = fragment2.timeModel.minute;
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the flag is true only
                // while the saved time is still ahead today. With saved time 9#0, the flag is true
                // at 08:30 and false at exactly 09:00.
                NotificationHelper.scheduleDailyReminder(0, calendar.get(11) < hour || calendar.get(11) == hour && calendar.get(12) < minute);
                break;
            // Any kind outside 0 to 5 ends up here and expects a VariantHolder and a TestActivity;
            // the event type list is logged at debug level under the activity's tag.
            default:
                targetValue = target;
                payloadValue = payload;
                VariantHolder variantHolder = (VariantHolder) targetValue;
                TestActivity testActivity = (TestActivity) payloadValue;
                ArrayList eventTypes = variantHolder.readEventTypes();
                String tag = testActivity.logTag;
                Log.d(tag, eventTypes.toString());
        }

    }

    /**
     * Arguments are stored exactly as given; nothing checks that they match the branch that kind
     * selects.
     */
    public TypedClickHandler(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}

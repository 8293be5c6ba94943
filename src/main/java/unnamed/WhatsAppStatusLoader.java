/*
 * Runs in one of two modes so that a single Runnable type covers both halves of one job. Mode 0
 * does the slow contacts lookup: it finds the WhatsApp raw contact linked to the current event's
 * contact and keeps the text from the first '+' of its profile DATA3 column as a phone number. It
 * stores that result on the activity and then posts a new instance with mode 1 to the UI thread.
 * Mode 1 either shows the WhatsApp button or, in congratulation mode, continues with the pending
 * action.
 */
package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.EventDetailActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class WhatsAppStatusLoader implements Runnable
{
    /**
     * 0 selects the background lookup, and any other value selects the UI update.
     */
    public final byte mode;
    public final EventDetailActivity activity;

    public WhatsAppStatusLoader(EventDetailActivity activity, byte mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        final EventDetailActivity activity = this.activity;
        switch (mode)
        {
            case 0:
            {
                final FirebaseAnalytics analytics = EventDetailActivity.firebaseAnalytics;
                String phoneNumber = null;

                // When there is no event, the queries are skipped and phoneNumber stays null,
                // which still clears the activity's value below.
                final Event currentEvent = activity.getEventOrClose();
                if (currentEvent != null)
                {
                    currentEvent.getSourceId();
                    // Only these two sources are queried, because the event's source id is then
                    // used as the contacts CONTACT_ID.
                    if(
                            (Source.PHONEBOOK == currentEvent.getSource() || Source.FACEBOOK_WITH_PHONE_CONTACT == currentEvent.getSource())
                    )
                    {
                        final String[] projection = new String[]{ContactsContract.RawContacts._ID};
                        // The bound arguments fill the two placeholders in order: the contact id,
                        // then the WhatsApp account type.
                        final String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + " IN (?)";
                        final String[] selectionArgs = new String[]{currentEvent.getSourceId(), "com.whatsapp"};
                        // The query may return null, for example when there is no provider, and
                        // that case leaves phoneNumber null.
                        final Cursor rawContactsCursor = activity.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);
                        if (rawContactsCursor != null)
                        {
                            try (Cursor cursor = rawContactsCursor)
                            {
                                // Only the first WhatsApp raw contact is looked at
                                while (cursor.moveToNext())
                                {
                                    final String id = cursor.getString(0);

                                    final String[] projection2 = new String[]{ContactsContract.Data.DATA3};
                                    final String selection2 = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.RAW_CONTACT_ID + " = ?";
                                    final String[] selectionArgs2 = new String[]{"vnd.android.cursor.item/vnd.com.whatsapp.profile", id};
                                    // The sort order argument "1 LIMIT 1" tacks a limit onto the
                                    // query, so at most one profile row comes back.
                                    final Cursor cursor2 = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection2, selection2, selectionArgs2, "1 LIMIT 1");
                                    if (cursor2 != null)
                                    {
                                        try (cursor2)
                                        {
                                            while (cursor2.moveToNext())
                                            {
                                                String status = cursor2.getString(0);

                                                // Keep the text from the first '+' on
                                                status = status.substring(ResultSupplier.indexOf(0, 6, status, "+", false));

                                                phoneNumber = status;
                                                // Stops after the first profile row, so at most one
                                                // number is kept.
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                // This is written even when null, so a stale number from an earlier lookup does
                // not linger.
                activity.phoneNumber = phoneNumber;

                // The views can only be touched on the UI thread, so the second half is posted
                // there as a fresh instance in mode 1.
                activity.runOnUiThread(new WhatsAppStatusLoader(activity, (byte) 1));

                break;
            }
            default:
            {
                // Outside congratulation mode, the button is simply shown, and it appears whether
                // or not a number was found.
                if (!activity.congratulationMode)
                {
                    activity.whatsAppButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    activity.handlePendingAction();
                }
                break;
            }
        }
    }
}

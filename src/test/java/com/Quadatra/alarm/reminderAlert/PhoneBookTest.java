/*
 * Checks the three ways contacts reach the app: the toolbar import, name suggestions while an
 * event is created, and the nightly sync with its reboot rescheduling. Before each test a fake
 * contacts provider is filled with two contacts, and the contacts permission is granted. The
 * waitFor helper is also used by MainActivityTest. It polls a condition while the looper and
 * background threads run, and on timeout it reports the latest toast and dialog.
 * phoneBookEventNames and latestDialogText read what an import produced.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.contactManagement.AutoSyncBootUpReceiver;
import com.Quadatra.alarm.reminderAlert.contactManagement.DailyPhoneBookSyncer;
import com.Quadatra.alarm.reminderAlert.contactManagement.PhoneBookKt;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Phone-book jobs: one-shot import, contacts while adding an event, daily sync. */
public class PhoneBookTest extends AppTestCase {

    @Before
    public void contacts() {
        PhoneBookKt.INSTANCE.invalidate();
        FakeContactsProvider.install();
        // The birthday carries a full date, while the anniversary uses the month-day form without
        // a year.
        FakeContactsProvider.addContact("1", "Ada Lovelace", Event.TYPE_BIRTHDAY, "1815-12-10");
        FakeContactsProvider.addContact("2", "Alan Turing", Event.TYPE_ANNIVERSARY, "--06-23");
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** Idles the main looper (advancing its clock 50 ms a step) until the condition holds (background threads and IO coroutines run meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        // There are at most 200 rounds; each moves the looper clock 50 ms so delayed posts run,
        // then sleeps 50 ms of real time for background work, about 10 s of each.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle flushes what the final round posted, so the check sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + "; dialog: " + latestDialogText(), condition.getAsBoolean());
    }

    static List<String> phoneBookEventNames() {
        List<String> names = new ArrayList<>();
        // Null is passed as the type, and the import test expects both the birthday and the
        // anniversary here.
        for (com.Quadatra.alarm.reminderAlert.Event.Event e : EventDao.getEventsBySourceType(Source.PHONEBOOK, null)) {
            names.add(e.getName());
        }
        return names;
    }

    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog this gives an empty string, so callers can call contains on it safely.
        return dialog == null ? "" : String.join("|", MainActivityTest.shownTexts(dialog.getWindow().getDecorView()));
    }

    /** Starts the app, taps the toolbar's import, confirms, and waits for the stats dialog. */
    private static void importFromToolbar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup work is flushed before the menu click.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_import_events);
        // Idling shows the confirmation dialog, so the next line can press its positive button.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> latestDialogText().contains("Imported 1"));
    }

    @Test
    public void toolbarImportTurnsContactsIntoEventsAndShowsStats() {
        importFromToolbar();
        List<String> names = phoneBookEventNames();
        // Two contacts should give two events; the list is the failure message.
        assertEquals(names.toString(), 2, names.size());
        assertTrue(names.contains("Ada Lovelace"));
        com.Quadatra.alarm.reminderAlert.Event.Event ada =
                EventDao.getEventsBySourceType(Source.PHONEBOOK, com.Quadatra.alarm.reminderAlert.Event.EventType.BIRTHDAY).get(0);
        assertEquals(ImageType.IMPORTED_FROM_PHONEBOOK, ada.getImageType());
        assertTrue(new java.io.File(ada.getImagePath()).exists());
        // The fake contact's number must be copied into the event's contact information.
        assertTrue(ada.getContactInformation().contains("555"));
    }

    @Test
    public void contactsOtherDateBesideItsAnniversaryBecomesAnEventOfItsOwn() {
        // Reusing id "2" gives the same contact a second, other-typed date beside its anniversary.
        FakeContactsProvider.addContact("2", "Alan Turing", Event.TYPE_OTHER, "--09-01");
        importFromToolbar();
        List<String> days = new ArrayList<>();
        for (com.Quadatra.alarm.reminderAlert.Event.Event e : EventDao.getEventsBySourceType(Source.PHONEBOOK,
                com.Quadatra.alarm.reminderAlert.Event.EventType.ANNIVERSARY)) {
            // Calendar.MONTH counts from zero, and the sum is done before the string join, so June
            // gives 5 + 1 = 6 and then "6-23".
            days.add(e.getDate().get(Calendar.MONTH) + 1 + "-" + e.getDate().get(Calendar.DAY_OF_MONTH));
        }
        // Sorting makes the check independent of the order the database returns.
        java.util.Collections.sort(days);
        assertEquals("[6-23, 9-1]", days.toString());
    }

    @Test
    public void nameSuggestionLinksTheEventToTheContact() {
        CreateEventActivity activity = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        AutoCompleteTextView name = activity.findViewById(R.id.edit_text_event_type_name);
        // The lowercase fragment must still match the capitalised name, so exactly one suggestion
        // is expected.
        name.setText("lovel");
        waitFor(() -> name.getAdapter().getCount() == 1);
        // Text that matches nothing keeps the earlier suggestion, and its row still shows the name.
        boolean[] filtered = {false};
        ((android.widget.Filterable) name.getAdapter()).getFilter().filter("lovelx", count -> filtered[0] = true);
        // The callback runs once the filter pass has finished, even though nothing matched.
        waitFor(() -> filtered[0]);
        // A null convertView forces a fresh row to be inflated under a throwaway parent.
        View row = name.getAdapter().getView(0, null, new android.widget.FrameLayout(activity));
        assertEquals("Ada Lovelace", ((android.widget.TextView) row.findViewById(R.id.name_field)).getText().toString());
        // This calls the click listener directly with position 0 and no views, as a tap on the
        // first suggestion would.
        name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ada Lovelace", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_connected_contact).getVisibility());
    }

    @Test
    public void autoSyncSwitchSchedulesNightlySyncThatImportsNewBirthdays() {
        // Premium is switched on because auto sync is gated behind it; exact alarms are allowed in
        // the shadow.
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_settings);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the auto-sync item turns it on, and that should schedule the sync alarm.
        activity.findViewById(R.id.pref_auto_sync_item).performClick();

        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = syncAlarm(alarmManager);
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger time is read in the local time zone and must fall at 03:00.
        assertEquals(3, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // The receiver gets the intent saved in the alarm's PendingIntent, as if the alarm had
        // fired.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new DailyPhoneBookSyncer().onReceive(context, fired);
        waitFor(() -> phoneBookEventNames().contains("Ada Lovelace"));

        // After a reboot the boot receiver schedules the sync again.
        alarmManager.cancel(alarm.operation);
        // The alarm is cancelled first, so finding it again proves the boot receiver scheduled it
        // anew.
        new AutoSyncBootUpReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(syncAlarm(alarmManager));
    }

    private static ShadowAlarmManager.ScheduledAlarm syncAlarm(AlarmManager alarmManager) {
        // Returns the first scheduled alarm whose intent names DailyPhoneBookSyncer as its
        // component; alarms without a component are skipped, and null means none was found.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(DailyPhoneBookSyncer.class.getName())) return a;
        }
        return null;
    }
}

/*
 * Drives each job of the Birthdays tab through the real screens, starting from MainActivity. The
 * jobs are adding an event with a note, viewing and editing details, premium-gated favourite and
 * reminder toggles, contact actions, CSV export, deleting, search, the calendar, multi-select with
 * the contextual bar, and the send sheet. Events are written straight to the database or entered
 * through the create screen. Robolectric only queues the intents that activities start, so each
 * target activity is built by hand from the captured intent. waitFor covers background work by
 * sleeping and advancing the main looper until a condition holds.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.fragments.CalendarFragment;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.kizitonwose.calendar.view.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.function.BooleanSupplier;

/** One test per job of the Birthdays tab, each driven from the home screen. */
public class EventJobsTest extends AppTestCase {
    /**
     * Contact JSON with one phone number and one mail address; tests expect the number in tel and
     * sms URIs and the address in mail intents.
     */
    static final String CONTACT = "{\"phone_numbers\":[{\"number\":\"+49 170 1234567\",\"type\":\"mobile\"}],"
            + "\"mail_addresses\":[{\"address\":\"ada@example.org\"}]}";

    /** Each test starts unpaid, with an empty birthdays folder. */
    @Before
    public void startUnpaid() {
        // Unpaid is the default state, so VIP and reminder taps lead to the subscription screen.
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, false);
        // Emptying the folder keeps exported files of an earlier test out of exportedCsv.
        // listFiles returns null for a missing folder, and the loop would then throw
        // NullPointerException.
        for (java.io.File f : new java.io.File(FileHelper.getBirthdaysFolderPath()).listFiles()) f.delete();
    }

    /**
     * The CSV the share job writes. FileHelper.folderPath is fixed by the first application of the
     * JVM, so in later tests the file lies outside this test's FileProvider roots and the share
     * intent that follows cannot be built; the written file is what is checked.
     */
    static String exportedCsv() throws java.io.IOException {
        // Joins every file in the folder using the default charset, so a check finds a name in any
        // export present.
        StringBuilder all = new StringBuilder();
        for (java.io.File f : new java.io.File(FileHelper.getBirthdaysFolderPath()).listFiles()) {
            all.append(new String(java.nio.file.Files.readAllBytes(f.toPath())));
        }
        return all.toString();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's IO coroutines finish and runs what they post back to the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each sleeping 20 ms of real time and advancing the looper clock 200
        // ms: about 4 s real and 40 s of looper time. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(View root, int listId, String name) {
        RecyclerView list = root.findViewById(listId);
        // Only attached children, that is laid-out rows, are searched, so an off-screen row yields
        // null, as does a missing list. contains matches the whole text of a single view.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (MainActivityTest.shownTexts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** Saves an event as MainActivityTest does and reads it back with the id the database gave it. */
    static Event save(String name, int daysFromToday, String contactInformation) {
        MainActivityTest.saveEvent(name, daysFromToday);
        Event saved = null;
        // The last event with that name wins; with none, saved stays null and the next line throws
        // NullPointerException.
        for (Event e : EventDao.getEventsSortedFromDatabase(null)) if (e.getName().equals(name)) saved = e;
        saved.setContactInformation(contactInformation);
        saved.updateContactInformationInDatabase();
        // Invalidating makes screens read the updated contact information from the database rather
        // than the cached event.
        EventListCache.instance.invalidate();
        return saved;
    }

    static MainActivity startMain(String rowToWaitFor) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> row(main.getWindow().getDecorView(), R.id.rv_events, rowToWaitFor) != null);
        // Clearing the queue leaves started() to see only intents caused by the test's own taps.
        Shadows.shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static String decoded(Intent intent) {
        // The scheme-specific part is decoded, so this yields for example "tel:+49 170 1234567"
        // rather than the percent-encoded form toString would give.
        return intent.getData() == null ? null : intent.getData().getScheme() + ":" + intent.getData().getSchemeSpecificPart();
    }

    static Intent started(Activity activity, Class<?> expected) {
        // Takes the oldest queued intent; the asserts fail when nothing started or when a
        // different class did.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static EventDetailActivity openDetails(MainActivity main, String name) {
        // The click goes to the row's tile, which holds the click listener, not to the row view
        // itself.
        row(main.getWindow().getDecorView(), R.id.rv_events, name).findViewById(R.id.event_listTile).performClick();
        idle();
        Intent intent = started(main, EventDetailActivity.class);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the create screen from the home screen and fills in name, date and type through their screens. */
    static CreateEventActivity newEventFromHome(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btnAddEvent).performClick();
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class,
                started(main, CreateEventActivity.class)).setup().get();
        idle();
        ShadowActivity shadowCreate = Shadows.shadowOf(create);
        ((EditText) create.findViewById(R.id.edit_text_event_type_name)).setText(name);

        // The date screen is reached through startActivityForResult. The test fills its three
        // fields, saves, and hands the result intent back through receiveResult, which delivers it
        // as onActivityResult.
        create.findViewById(R.id.edit_text_contact_birthday).performClick();
        Intent dateIntent = shadowCreate.getNextStartedActivityForResult().intent;
        AddBirthdayActivity dateScreen = Robolectric.buildActivity(AddBirthdayActivity.class, dateIntent).setup().get();
        dateScreen.firstInput.setText("09");
        dateScreen.secondInput.setText("12");
        dateScreen.yearInput.setText("1906");
        Shadows.shadowOf(dateScreen).clickMenuItem(R.id.toolbar_save);
        shadowCreate.receiveResult(dateIntent, Activity.RESULT_OK, Shadows.shadowOf(dateScreen).getResultIntent());

        create.findViewById(R.id.edit_text_event_type).performClick();
        Intent typeIntent = shadowCreate.getNextStartedActivityForResult().intent;
        ChooseEventTypeActivity typeScreen = Robolectric.buildActivity(ChooseEventTypeActivity.class, typeIntent).setup().get();
        idle();
        RecyclerView types = typeScreen.findViewById(R.id.list_1);
        // Picks the first event type; getChildAt needs the list laid out, which the idle above
        // provides.
        types.getChildAt(0).performClick();
        shadowCreate.receiveResult(typeIntent, Activity.RESULT_OK, Shadows.shadowOf(typeScreen).getResultIntent());
        return create;
    }

    @Test
    public void addEventFromHomeScreen() throws Exception {
        CreateEventActivity create = newEventFromHome("Grace Hopper");
        Shadows.shadowOf(create).clickMenuItem(R.id.toolbar_save);
        // Saving runs in the background, and finishing the screen marks it done.
        waitFor(create::isFinishing);
        List<Event> saved = EventDao.getEventsSortedFromDatabase(null);
        assertEquals(1, saved.size());
        assertEquals("Grace Hopper", saved.get(0).getName());
        // The year comes from the date screen's year field.
        assertEquals(1906, saved.get(0).getDate().get(java.util.Calendar.YEAR));

        // startMain itself asserts that the new row appears on a fresh home screen.
        MainActivity again = startMain("Grace Hopper");
        assertNotNull(again);
    }

    @Test
    public void noteAddedWhileCreatingIsSaved() throws Exception {
        CreateEventActivity create = newEventFromHome("Grace Hopper");
        // The add chip opens a note dialog, and confirmLatestDialog presses its positive button.
        create.findViewById(R.id.createEventChipAddBtn).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Likes tea");
        confirmLatestDialog();
        Shadows.shadowOf(create).clickMenuItem(R.id.toolbar_save);
        waitFor(create::isFinishing);
        assertTrue(EventDao.getEventsSortedFromDatabase(null).get(0).getNotes().contains("Likes tea"));
    }

    @Test
    public void detailsShowEventAndKeepNotes() throws Exception {
        Event saved = save("Ada Lovelace", 3, "");
        MainActivity main = startMain("Ada Lovelace");
        EventDetailActivity detail = openDetails(main, "Ada Lovelace");
        List<String> texts = MainActivityTest.shownTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Ada Lovelace"));
        assertTrue(texts.toString(), texts.contains(saved.getZodiacSign().getName(detail)));
        String info = ((android.widget.TextView) detail.findViewById(R.id.tv_event_short_detail)).getText().toString();
        // the age and the days left both show in the sentence
        assertTrue(info, info.matches(".*\\b" + saved.getNextBirthdayAge() + "\\b.*\\b"
                + saved.getRemainingDaysTillNextDateOccurrence() + "\\b.*"));

        detail.findViewById(R.id.DetailPageChipAddBtn).performClick();
        idle();
        Dialog noteDialog = ShadowDialog.getLatestDialog();
        ((EditText) noteDialog.findViewById(R.id.editText)).setText("Likes tea");
        confirmLatestDialog();
        // Invalidating forces getEventById to read the database, so the note is shown to be saved
        // and not only cached.
        EventListCache.instance.invalidate();
        assertTrue(EventListCache.instance.getEventById(saved.getId()).getNotes().contains("Likes tea"));

        // A screen rebuilt from the same intent must show the note as a chip.
        EventDetailActivity reopened = Robolectric.buildActivity(EventDetailActivity.class, detail.getIntent()).setup().get();
        idle();
        assertTrue(MainActivityTest.shownTexts(reopened.findViewById(R.id.DetailPageChipGroup)).contains("Likes tea"));
    }

    /** Taps an item of the screen's real options menu, as a tap on the toolbar does. */
    static void tapMenu(Activity activity, int toolbarId, int itemId) {
        // Dispatches through the toolbar's own MenuBuilder, so the item must exist in the inflated
        // menu; findItem returns null otherwise.
        MenuBuilder menu = (MenuBuilder) ((androidx.appcompat.widget.Toolbar) activity.findViewById(toolbarId)).getMenu();
        menu.performItemAction(menu.findItem(itemId), 0);
        idle();
    }

    static View tapInSheet(int buttonId) {
        // The latest dialog is the bottom sheet that the previous tap opened.
        View button = ShadowDialog.getLatestDialog().findViewById(buttonId);
        button.performClick();
        idle();
        return button;
    }

    @Test
    public void detailsGateVipAndReminderAndOfferContactActionsAndShare() throws Exception {
        Event saved = save("Ada Lovelace", 3, CONTACT);
        MainActivity main = startMain("Ada Lovelace");
        EventDetailActivity detail = openDetails(main, "Ada Lovelace");
        // The reminder key is read with default true later, so assertFalse passes only when false
        // was actually stored.
        String reminderKey = com.Quadatra.alarm.reminderAlert.notification.NotificationHelper.getNotificationKeyForEvent(saved);

        tapMenu(detail, R.id.toolbar, R.id.toolbar_vip);
        started(detail, SubscriptionActivity.class);
        tapMenu(detail, R.id.toolbar, R.id.toolbar_toggle_notification);
        started(detail, SubscriptionActivity.class);
        // Unpaid, both taps open the subscription screen and the event stays no favourite.
        assertFalse(EventDao.getEventsSortedFromDatabase(null).get(0).isFavorite());

        // With premium on, the same two taps now change the event.
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, true);
        tapMenu(detail, R.id.toolbar, R.id.toolbar_vip);
        assertTrue(EventDao.getEventsSortedFromDatabase(null).get(0).isFavorite());
        tapMenu(detail, R.id.toolbar, R.id.toolbar_toggle_notification);
        assertFalse(SettingsManager.instance.getPrefs().getBoolean(reminderKey, true));

        int[] buttons = {R.id.bs_contact_info_call, R.id.bs_contact_info_sms, R.id.bs_contact_info_send_mail};
        String[] expected = {"tel:+49 170 1234567", "sms:+49 170 1234567", "ada@example.org"};
        for (int i = 0; i < buttons.length; i++) {
            // The sheet is opened afresh for every button.
            detail.findViewById(R.id.contact_info_fab).performClick();
            tapInSheet(buttons[i]);
            Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
            // Mail goes through a chooser, so the wrapped intent is unwrapped.
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // Joining decoded data and the EMAIL extra lets one contains check cover both
            // URI-based and extra-based intents; absent parts print as "null".
            String seen = decoded(intent) + " " + java.util.Arrays.toString(intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertTrue(seen, seen.contains(expected[i]));
        }

        tapMenu(detail, R.id.toolbar, R.id.toolbar_menu);
        tapInSheet(R.id.bs_contact_menu_share_contact);
        // Sharing the contact writes a CSV in which the name is followed by a semicolon.
        waitFor(() -> { try { return exportedCsv().contains("Ada Lovelace;"); } catch (java.io.IOException e) { return false; } });
    }

    @Test
    public void editFromDetailsSavesAndShowsTheChange() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityTest.saveEvent("Ada Lovelace", 3);
        MainActivity main = startMain("Ada Lovelace");
        EventDetailActivity detail = openDetails(main, "Ada Lovelace");
        tapMenu(detail, R.id.toolbar, R.id.toolbar_edit);
        ActivityController<EditEventActivity> editController = Robolectric.buildActivity(EditEventActivity.class,
                started(detail, EditEventActivity.class)).setup();
        EditEventActivity edit = editController.get();
        idle();
        ((EditText) edit.findViewById(R.id.edit_text_event_type_name)).setText("Ada King");
        Shadows.shadowOf(edit).clickMenuItem(R.id.toolbar_save);
        waitFor(edit::isFinishing);
        assertEquals("Ada King", EventDao.getEventsSortedFromDatabase(null).get(0).getName());

        // A details screen rebuilt from the old intent shows the new name, so it reads the event
        // by id rather than taking it from the intent.
        EventDetailActivity back = Robolectric.buildActivity(EventDetailActivity.class, detail.getIntent()).setup().get();
        idle();
        assertEquals("Ada King", ((android.widget.TextView) back.findViewById(R.id.tv_event_name)).getText().toString());
    }

    @Test
    public void deleteFromDetailsRemovesTheEvent() throws Exception {
        MainActivityTest.saveEvent("Ada Lovelace", 3);
        MainActivityTest.saveEvent("Alan Turing", 5);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        waitFor(() -> row(main.getWindow().getDecorView(), R.id.rv_events, "Ada Lovelace") != null);
        EventDetailActivity detail = openDetails(main, "Ada Lovelace");
        tapMenu(detail, R.id.toolbar, R.id.toolbar_delete);
        confirmLatestDialog();
        waitFor(detail::isFinishing);
        List<Event> left = EventDao.getEventsSortedFromDatabase(null);
        assertEquals(1, left.size());
        assertEquals("Alan Turing", left.get(0).getName());

        // Pausing and resuming makes the home screen reload its list.
        mainController.pause().resume();
        waitFor(() -> row(main.getWindow().getDecorView(), R.id.rv_events, "Ada Lovelace") == null);
        assertNotNull(row(main.getWindow().getDecorView(), R.id.rv_events, "Alan Turing"));

        // an older notification or widget of the deleted event: the details screen closes
        assertTrue(Robolectric.buildActivity(EventDetailActivity.class, detail.getIntent()).create().get().isFinishing());
    }

    @Test
    public void searchListsMatchesAndOpensDetails() throws Exception {
        Event ada = save("Ada Lovelace", 3, "");
        MainActivityTest.saveEvent("Alan Turing", 5);
        MainActivity main = startMain("Ada Lovelace");
        main.findViewById(R.id.toolbarSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.searchEditText)).setText("lace");
        idle();
        RecyclerView results = search.findViewById(R.id.rvSearch);
        assertEquals(1, results.getAdapter().getItemCount());
        View hit = row(search.getWindow().getDecorView(), R.id.rvSearch, "Ada Lovelace");
        hit.performClick();
        // The details intent carries the event id as "eventId"; the default of -1 never equals a
        // saved id.
        assertEquals(ada.getId(), started(search, EventDetailActivity.class).getIntExtra("eventId", -1));
    }

    @Test
    public void calendarShowsEventsOnTheirDaysAndOpensDetails() throws Exception {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        Event ada = save("Ada Lovelace", 1, "");
        MainActivity main = startMain("Ada Lovelace");
        main.findViewById(R.id.btnCalendar).performClick();
        idle();
        CalendarView calendar = main.findViewById(R.id.calendarView);
        // Scrolling to tomorrow's month matters when tomorrow falls in the next month.
        calendar.scrollToMonth(YearMonth.from(tomorrow));
        idle();
        View day = null;
        for (View cell : cells(calendar)) {
            android.widget.TextView text = (android.widget.TextView) cell;
            // Hidden day texts are skipped; the text's parent is taken as the day container, and
            // the last visible match wins.
            if (text.getVisibility() == View.VISIBLE && text.getText().toString().equals(String.valueOf(tomorrow.getDayOfMonth()))) day = (View) cell.getParent();
        }
        assertNotNull(day);
        // The dot marks a day that has an event.
        assertEquals(View.VISIBLE, day.findViewById(R.id.dotView).getVisibility());
        while (!day.performClick()) day = (View) day.getParent();
        idle();
        // The chosen day's events are listed by the fragment in content_frame.
        View fragmentView = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        row(fragmentView, R.id.rvEvents, "Ada Lovelace").performClick();
        idle();
        assertEquals(ada.getId(), started(main, EventDetailActivity.class).getIntExtra("eventId", -1));
    }

    /**
     * Collects day-text views depth first; a matching view's children are not searched.
     */
    static List<View> cells(View view) {
        List<View> found = new java.util.ArrayList<>();
        if (view.getId() == R.id.calendarDayText) {
            found.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(cells(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    static ActionMode actionMode(MainActivity main) throws Exception {
        // Reads the private mActionMode by reflection; it is null while no contextual bar is
        // shown, and a renamed field throws NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("mActionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(main);
    }

    static void tapBar(MainActivity main, int itemId) throws Exception {
        MenuBuilder menu = (MenuBuilder) actionMode(main).getMenu();
        menu.performItemAction(menu.findItem(itemId), 0);
        idle();
    }

    @Test
    public void longPressSelectsRowsForTheContextualBar() throws Exception {
        // Three events dated today.
        MainActivityTest.saveEvent("Ada Lovelace", 0);
        MainActivityTest.saveEvent("Alan Turing", 0);
        MainActivityTest.saveEvent("Grace Hopper", 0);
        MainActivity main = startMain("Grace Hopper");
        View root = main.getWindow().getDecorView();
        row(root, R.id.rv_events, "Ada Lovelace").findViewById(R.id.event_listTile).performLongClick();
        idle();
        // The bar's title is the count of selected rows.
        assertEquals("1", actionMode(main).getTitle().toString());
        tapBar(main, R.id.cab_menu_selectedAll);
        assertEquals("3", actionMode(main).getTitle().toString());

        tapBar(main, R.id.cab_menu_share);
        // Exporting all three selected rows writes each name into the CSV.
        waitFor(() -> { try { String csv = exportedCsv();
            return csv.contains("Ada Lovelace;") && csv.contains("Alan Turing;") && csv.contains("Grace Hopper;"); }
            catch (java.io.IOException e) { return false; } });

        // Clearing the queue lets started() below see only the VIP tap's intent.
        Shadows.shadowOf(main).clearNextStartedActivities();
        tapBar(main, R.id.cab_menu_vip);
        started(main, SubscriptionActivity.class);
        // The unpaid VIP tap also closes the contextual bar.
        assertNull(actionMode(main));

        row(root, R.id.rv_events, "Ada Lovelace").findViewById(R.id.event_listTile).performLongClick();
        // While the bar is open, a plain tap adds a row to the selection.
        row(root, R.id.rv_events, "Alan Turing").findViewById(R.id.event_listTile).performClick();
        idle();
        tapBar(main, R.id.cab_menu_delete);
        confirmLatestDialog();
        // Two rows deleted leave one event; the second wait covers the list refresh.
        waitFor(() -> EventDao.getEventsSortedFromDatabase(null).size() == 1);
        waitFor(() -> row(root, R.id.rv_events, "Ada Lovelace") == null);
        assertEquals("Grace Hopper", EventDao.getEventsSortedFromDatabase(null).get(0).getName());
    }

    @Test
    public void sendSheetOfARowOffersEachWayToCongratulate() throws Exception {
        save("Ada Lovelace", 0, CONTACT);
        // A package with the messenger id expected below is installed so its button is offered;
        // READ_CONTACTS is granted as well.
        android.content.pm.PackageInfo telegram = new android.content.pm.PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(telegram);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = startMain("Ada Lovelace");
        int[] buttons = {R.id.bs_contact_info_call, R.id.bs_contact_info_sms, R.id.bs_contact_info_whatsapp,
                R.id.bs_contact_info_telegram, R.id.bs_contact_info_send_mail, R.id.bs_contact_info_send_card};
        String[] expected = {"tel:+49 170 1234567", "sms:+49 170 1234567", "com.whatsapp",
                "org.telegram.messenger", "ada@example.org", CardStoreActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            row(main.getWindow().getDecorView(), R.id.rv_events, "Ada Lovelace").findViewById(R.id.fabSend).performClick();
            idle();
            // tapInSheet returns the button, so its visibility shows that the sheet offered this
            // way.
            assertEquals(expected[i], View.VISIBLE, tapInSheet(buttons[i]).getVisibility());
            Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
            assertNotNull(expected[i], intent);
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // Combines data, package, component and EMAIL extra so one contains check fits each
            // button: the URI for call and sms, the package for messengers, the address for mail,
            // and the class name for the card store.
            String seen = decoded(intent) + " " + intent.getPackage() + " " + intent.getComponent()
                    + " " + java.util.Arrays.toString(intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertTrue(seen, seen.contains(expected[i]));
        }
    }
}

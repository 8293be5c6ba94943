/*
 * Robolectric tests of cloud sync against Firebase: the subscription gate on starting sync,
 * uploading events with their pictures, merging local and cloud events, remote changes coming down
 * and local edits and deletes going up, the backup help screens, and a one-time migration of old
 * cloud documents. Static helpers save events through EventDao and reload them by UID, and they
 * address the signed-in user's documents under users/<uid>/events. They also drive SyncingHelper's
 * suspend functions with runBlocking. Sync tests call setSubscriber and signUp from AccountTest
 * before anything reaches the cloud, and every test signs out afterwards.
 */
package com.Quadatra.alarm.reminderAlert.sync;

import static com.Quadatra.alarm.reminderAlert.account.AccountTest.idle;
import static com.Quadatra.alarm.reminderAlert.account.AccountTest.setSubscriber;
import static com.Quadatra.alarm.reminderAlert.account.AccountTest.signUp;
import static com.Quadatra.alarm.reminderAlert.account.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.AppTestCase;
import com.Quadatra.alarm.reminderAlert.AutomaticCloudBackupActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.cloudBackupHelp.CloudBackActivity;
import com.Quadatra.alarm.reminderAlert.cloudBackupHelp.CloudBackupFaqActivity;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Cloud sync and its help, and the rules sync rests on. */
public class CloudSyncTest extends AppTestCase {

    /**
     * Runs before every test so the Facebook SDK's init provider has been created, as it would be
     * at app start on a device.
     */
    @Before
    public void createFacebookProvider() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @After
    public void signOut() {
        // FirebaseAuth.getInstance() is shared across tests, so signing out here keeps one test's
        // user out of the next.
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Saves a locally created 1990 birthday on the given zero-based month and day, labelled
     * Birthday with an emoji. It then reloads the event from the database by UID, so the caller
     * holds the stored copy. An AssertionError carrying the UID means the saved row was not found.
     * The comparison key may be null.
     */
    static Event event(String name, int month, int day, String uid, String comparisonKey) {
        Event event = Event.getBluePrint(name, EventType.BIRTHDAY, new GregorianCalendar(1990, month, day), "",
                ImageType.NO_IMAGE_SET, false, Source.LOCALLY_CREATED, "", "", uid, comparisonKey,
                "Birthday", "\uD83C\uDF70");
        EventDao.saveEventToDatabase(event);
        EventListCache.instance.invalidate();
        for (Event saved : EventDao.getEventsSortedFromDatabase(null)) {
            if (saved.getUID().equals(uid)) return saved;
        }
        throw new AssertionError(uid);
    }

    static CollectionReference cloudEvents() {
        // Needs a signed-in user: getCurrentUser() is null otherwise, and getUid() then throws a
        // NullPointerException.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        return FirebaseFirestore.getInstance().collection("users").document(uid).collection("events");
    }

    static DocumentSnapshot cloudEvent(String uid) {
        // Task.getResult() throws if the task has not finished, so this helper and count() rely on
        // Firestore reads completing at once in this test setup instead of waiting.
        return cloudEvents().document(uid).get().getResult();
    }

    static List<String> localNames() {
        List<String> names = new ArrayList<>();
        for (Event e : EventDao.getEventsSortedFromDatabase(null)) names.add(e.getName() + "/" + e.getUID());
        Collections.sort(names);
        return names;
    }

    static void merge() throws InterruptedException {
        // runBlocking runs the suspend mergeEvents to its end on the test thread, so the
        // assertions that follow see the finished merge.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.mergeEvents(continuation));
    }

    @Test
    public void startSyncingUploadsEventsAndImagesAndShowsLastSync() throws Exception {
        // The subscription is set before signing up; startSyncingIsBehindTheSubscription leaves it
        // out and expects connecting to upload nothing.
        setSubscriber();
        signUp();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ada.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Event ada = event("Ada", 11, 10, "ada-uid", null);
        // The picture is attached after the first save and written back with
        // updateEditScreenChangesInDatabase, so the stored event carries a file path and
        // CUSTOM_IMAGE.
        ada.setImagePath(picture.getAbsolutePath());
        ada.setImageType(ImageType.CUSTOM_IMAGE);
        ada.updateEditScreenChangesInDatabase();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_backups);
        idle();
        main.findViewById(R.id.btnStartSyncing).performClick();
        // Robolectric records started activities without launching them, so the intent is replayed
        // by hand into AutomaticCloudBackupActivity.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        AutomaticCloudBackupActivity backup =
                Robolectric.buildActivity(AutomaticCloudBackupActivity.class, intent).setup().get();
        TextView lastSync = backup.findViewById(R.id.tvLastSync);
        // The screen shows '-' before any sync; waitFor below ends once that text changes.
        assertEquals("-", lastSync.getText().toString());
        backup.findViewById(R.id.btnConnect).performClick();
        waitFor(() -> !"-".equals(lastSync.getText().toString()));

        assertTrue(SettingsManager.instance.getBPref(SettingsManager.Settings.SYNCING_ENABLE, false));
        assertEquals("Ada", cloudEvent("ada-uid").getString("name"));
        // The picture is expected in the storage folder under java.io.tmpdir at images/<user
        // uid>/<event uid>. The cloud document's imageType becomes CLOUD_IMAGE, stored as its
        // ordinal.
        assertTrue(new File(System.getProperty("java.io.tmpdir"),
                "firebase-storage/images/" + uid + "/ada-uid").isFile());
        assertEquals(ImageType.CLOUD_IMAGE.ordinal(), ((Number) cloudEvent("ada-uid").get("imageType")).intValue());
    }

    @Test
    public void startSyncingIsBehindTheSubscription() {
        signUp();
        AutomaticCloudBackupActivity backup = Robolectric.buildActivity(AutomaticCloudBackupActivity.class).setup().get();
        backup.findViewById(R.id.btnConnect).performClick();
        idle();
        assertFalse(SettingsManager.instance.getBPref(SettingsManager.Settings.SYNCING_ENABLE, false));
        assertFalse(cloudEvents().get().getResult().iterator().hasNext());
    }

    static void upload(Event... events) throws InterruptedException {
        // Blocks until addEventsAsync has uploaded the events; every call here passes true as its
        // second argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.addEventsAsync(List.of(events), true, continuation));
    }

    @Test
    public void mergeMatchesLocalAndCloudEventsByUidThenByNameAndDate() throws Exception {
        setSubscriber();
        signUp();
        SettingsManager.instance.setPref(SettingsManager.Settings.SYNCING_ENABLE, true);
        // the cloud: as another device left it
        upload(event("Both (cloud)", 1, 2, "both-uid", null), event("Twin", 2, 3, "twin-cloud-uid", null),
                event("Cloud only", 3, 4, "cloud-uid", "key-cloud"));
        // Clearing the database after the upload leaves those three events only in the cloud, so
        // the rows saved next act as this device's own state.
        EventDao.INSTANCE.deleteAllEvents();
        // this device
        event("Local only", 0, 1, "local-uid", "key-local");
        event("Both", 1, 2, "both-uid", null);
        event("Twin", 2, 3, "twin-local-uid", null);

        merge();
        // by uid the cloud copy wins; by name and date the local twin gives way; cloud-only comes down
        assertEquals(List.of("Both (cloud)/both-uid", "Cloud only/cloud-uid", "Local only/local-uid",
                "Twin/twin-cloud-uid"), localNames());
        assertEquals("cloud-uid", EventDao.INSTANCE.getEventByComparisonKey("key-cloud").getUID());
        // local-only goes up with its comparison key; the local twin does not
        assertEquals("key-local", cloudEvent("local-uid").getString("comparisonKey"));
        assertFalse(cloudEvent("twin-local-uid").exists());
        // Four documents are expected: both-uid, twin-cloud-uid and cloud-uid from the upload,
        // plus local-uid from the merge.
        assertEquals(4, count(cloudEvents()));
    }

    static int count(CollectionReference collection) {
        int n = 0;
        for (Object ignored : collection.get().getResult()) n++;
        return n;
    }

    @Test
    public void remoteChangesComeDownAndDeviceDeletesAndEditsGoUp() throws Exception {
        setSubscriber();
        signUp();
        SettingsManager.instance.setPref(SettingsManager.Settings.SYNCING_ENABLE, true);
        Event ada = event("Ada", 4, 5, "ada-uid", null);
        merge();
        assertTrue(cloudEvent("ada-uid").exists());

        Robolectric.buildActivity(MainActivity.class).setup(); // its EventsViewModel listens
        idle();
        // another device adds an event
        Map<String, Object> doc = new HashMap<>(cloudEvent("ada-uid").getData());
        // A renamed copy of the uploaded document stands for a remote add. Its docId is set to
        // grace-uid, and lastModifiedBy names another device. It is stored under the same id as
        // its docId.
        doc.put("name", "Grace");
        doc.put("docId", "grace-uid");
        doc.put("lastModifiedBy", "other-device");
        cloudEvents().document("grace-uid").set(doc);
        // Polls until the remote add shows up in the local database; the delete below is checked
        // the same way.
        waitFor(() -> localNames().contains("Grace/grace-uid"));
        // and deletes it again
        cloudEvents().document("grace-uid").delete();
        waitFor(() -> !localNames().contains("Grace/grace-uid"));

        // this device edits one event and deletes the other
        ada.setName("Ada Lovelace");
        ada.updateEditScreenChangesInDatabase();
        // The local save and the cloud update are separate steps, and the assertion reads the name
        // back from the cloud document.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.updateEventsAsync(List.of(ada), continuation));
        assertEquals("Ada Lovelace", cloudEvent("ada-uid").getString("name"));

        // and deletes it (the detail screen's delete runs this after the local delete)
        EventDao.deleteEvent(ada);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.removeEventsAsync(List.of(ada), continuation));
        assertFalse(cloudEvent("ada-uid").exists());
    }

    @Test
    public void cloudBackupHelpOpensTheFaq() {
        // Each screen's started intent is replayed into the next: backup, then help, then FAQ. The
        // last setup() only checks that the FAQ screen builds without throwing.
        AutomaticCloudBackupActivity backup = Robolectric.buildActivity(AutomaticCloudBackupActivity.class).setup().get();
        backup.findViewById(R.id.btnHelp).performClick();
        Intent help = Shadows.shadowOf(backup).getNextStartedActivity();
        CloudBackActivity helpScreen = Robolectric.buildActivity(CloudBackActivity.class, help).setup().get();
        helpScreen.findViewById(R.id.btnFaq).performClick();
        Intent faq = Shadows.shadowOf(helpScreen).getNextStartedActivity();
        assertEquals(CloudBackupFaqActivity.class.getName(), faq.getComponent().getClassName());
        Robolectric.buildActivity(CloudBackupFaqActivity.class, faq).setup();
    }

    @Test
    public void migrationLabelsOldCloudEventsOnce() throws Exception {
        setSubscriber();
        signUp();
        SettingsManager.instance.setPref(SettingsManager.Settings.SYNCING_ENABLE, true);
        upload(event("Wedding", 5, 6, "wedding-uid", null), event("Ada", 6, 7, "ada-uid", null),
                event("Labelled", 7, 8, "labelled-uid", null));
        // Rewrites this document in an older shape, with type 1 and no type name or emoji. The
        // assertions below expect the migration to fill in Anniversary and an emoji.
        Map<String, Object> wedding = cloudEvent("wedding-uid").getData();
        wedding.put("type", 1L);
        wedding.remove("eventTypeName");
        wedding.remove("eventEmoji");
        cloudEvents().document("wedding-uid").set(wedding);
        Map<String, Object> ada = cloudEvent("ada-uid").getData();
        ada.remove("eventEmoji");
        cloudEvents().document("ada-uid").set(ada);
        // A type name other than the default, which the migration is expected to keep.
        cloudEvents().document("labelled-uid").update("eventTypeName", "Name day");

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.checkAndRunMigrationIfNeeded(continuation));
        assertEquals("Anniversary", cloudEvent("wedding-uid").getString("eventTypeName"));
        assertEquals("\uD83D\uDC90", cloudEvent("wedding-uid").getString("eventEmoji"));
        assertEquals("Birthday", cloudEvent("ada-uid").getString("eventTypeName"));
        assertEquals("\uD83C\uDF70", cloudEvent("ada-uid").getString("eventEmoji"));
        assertEquals("Name day", cloudEvent("labelled-uid").getString("eventTypeName"));

        // done once, also after a later upload stamps the last sync: a later run leaves an
        // unlabelled event alone
        upload(event("Grace", 8, 9, "grace-uid", null));
        // The same emoji-less map as before is written back, so the assertion below tells whether
        // a second run touched it.
        cloudEvents().document("ada-uid").set(ada);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.checkAndRunMigrationIfNeeded(continuation));
        assertFalse(cloudEvent("ada-uid").getData().containsKey("eventEmoji"));
    }
}

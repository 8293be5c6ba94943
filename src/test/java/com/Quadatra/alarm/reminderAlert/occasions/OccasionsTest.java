/*
 * Drives custom occasions end to end: a subscribed, signed-up user creates one through the screens
 * with an emoji from the chooser, finds it offered when choosing an event type, and deletes it
 * again, with each step checked against Firestore under users/<uid>/occasions. Two more tests
 * check that the entry is gated by subscription and sign-in, and that SyncingHelper creates and
 * updates an occasion so that it reads back equal both as an object and as a raw document. The
 * helpers come from AccountTest, and signOut after each test leaves no user for the next one.
 */
package com.Quadatra.alarm.reminderAlert.occasions;

import static com.Quadatra.alarm.reminderAlert.account.AccountTest.idle;
import static com.Quadatra.alarm.reminderAlert.account.AccountTest.setSubscriber;
import static com.Quadatra.alarm.reminderAlert.account.AccountTest.signUp;
import static com.Quadatra.alarm.reminderAlert.account.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.AppTestCase;
import com.Quadatra.alarm.reminderAlert.ChooseEmojiActivity;
import com.Quadatra.alarm.reminderAlert.ChooseEventTypeActivity;
import com.Quadatra.alarm.reminderAlert.CreateOrEditEventTypeActivity;
import com.Quadatra.alarm.reminderAlert.EventTypeSettingsActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper;
import com.Quadatra.alarm.reminderAlert.models.OccasionObj;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** My occasions. Native graphics, so the emoji font answers which emojis it has. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OccasionsTest extends AppTestCase {

    @After
    public void signOut() {
        // Signing out after each test means gating and getCurrentUser start from no user in the
        // next test.
        FirebaseAuth.getInstance().signOut();
    }

    static CollectionReference occasions() {
        // getCurrentUser is dereferenced at once, so this is called only after signUp.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        return FirebaseFirestore.getInstance().collection("users").document(uid).collection("occasions");
    }

    static List<OccasionObj> allOccasions() throws InterruptedException {
        // runBlocking runs the suspend call from Java: the lambda is the coroutine body, and the
        // continuation is passed on to getAllOccasions, which blocks until the list arrives.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.getAllOccasions(continuation));
    }

    static void clickItem(RecyclerView list, int position) {
        // A RecyclerView creates view holders only once it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition gives null, and the click fails; the 1000x4000 bounds
        // lay out the top rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static MainActivity settingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_settings);
        // Lets the tab switch finish before the occasion entry is looked up and clicked.
        idle();
        main.findViewById(R.id.prefs_special_occasion).performClick();
        idle();
        return main;
    }

    @Test
    public void customOccasionWithEmojiIsSavedOfferedAndDeleted() throws Exception {
        setSubscriber();
        signUp();
        MainActivity main = settingsTab();
        // As a subscriber who has signed up, the entry opens the event-type settings screen.
        assertTrue(started(main).contains(".EventTypeSettingsActivity"));
        // Started activities are only recorded, so each next screen is built by hand, here without
        // an intent.
        EventTypeSettingsActivity settings = Robolectric.buildActivity(EventTypeSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnAddEventType).performClick();
        // The editor is built from the intent the add button recorded, so it gets that intent's
        // extras.
        Intent createIntent = Shadows.shadowOf(settings).getNextStartedActivity();
        CreateOrEditEventTypeActivity create =
                Robolectric.buildActivity(CreateOrEditEventTypeActivity.class, createIntent).setup().get();
        create.findViewById(R.id.btn_edit_image).performClick();
        Intent emojiIntent = Shadows.shadowOf(create).getNextStartedActivity();
        ChooseEmojiActivity chooser = Robolectric.buildActivity(ChooseEmojiActivity.class, emojiIntent).setup().get();
        RecyclerView emojis = chooser.findViewById(R.id.list);
        int first = 0;
        while (emojis.getAdapter().getItemViewType(first) == 0) first++; // skip the group header
        clickItem(emojis, first);
        // The chooser's result intent carries the picked emoji; receiveResult hands it to the
        // editor as the result of that request.
        Intent chosen = Shadows.shadowOf(chooser).getResultIntent();
        String emoji = chosen.getStringExtra(ChooseEmojiActivity.Companion.getSELECTED_EMOJI());
        Shadows.shadowOf(create).receiveResult(emojiIntent, Activity.RESULT_OK, chosen);
        ((TextView) create.findViewById(R.id.edit_text_event_type_name)).setText("Name day");
        // Saving ends with the editor finishing, and waitFor holds the test until then, before
        // Firestore is read.
        Shadows.shadowOf(create).clickMenuItem(R.id.toolbar_save);
        waitFor(create::isFinishing);

        // Exactly one occasion comes back, with the typed name and the chosen emoji.
        List<OccasionObj> saved = allOccasions();
        assertEquals(1, saved.size());
        assertEquals("Name day", saved.get(0).getName());
        assertEquals(emoji, saved.get(0).getEmoji());

        ChooseEventTypeActivity choose = Robolectric.buildActivity(ChooseEventTypeActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) choose.findViewById(R.id.list)).getAdapter() != null);
        RecyclerView offered = choose.findViewById(R.id.list);
        // The chooser offers exactly one entry, the occasion just saved.
        assertEquals(1, offered.getAdapter().getItemCount());
        clickItem(offered, 0);
        // Choosing it returns the OccasionObj as a parcelable under EVENT_TYPE.
        assertEquals("Name day", ((OccasionObj) Shadows.shadowOf(choose).getResultIntent()
                .getParcelableExtra(ChooseEventTypeActivity.EVENT_TYPE)).getName());

        // Reporting the editor's OK result to the settings screen and idling lets its list show
        // the new occasion. Then the row's menu offers delete, and the confirm dialog's positive
        // button goes ahead.
        Shadows.shadowOf(settings).receiveResult(createIntent, Activity.RESULT_OK, null);
        idle();
        clickItem(settings.findViewById(R.id.list), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.event_type_menu_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test ends only when the occasions collection holds no documents.
        waitFor(() -> !occasions().get().getResult().iterator().hasNext());
    }

    /**
     * This drains the queue of started activities, so each call sees only the intents since the
     * last one; short names keep the leading dot, as in ".SubscriptionActivity".
     */
    static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) names.add(intent.getComponent().getShortClassName());
        }
        return names;
    }

    @Test
    public void myOccasionsNeedSubscriptionAndLogin() {
        // Without a subscription, the entry leads to the subscription screen and not to the
        // settings.
        List<String> unpaid = started(settingsTab());
        assertTrue(unpaid.toString(), unpaid.contains(".SubscriptionActivity"));
        assertFalse(unpaid.contains(".EventTypeSettingsActivity"));
        setSubscriber();
        // Subscribed but never signed up: the settings screen still does not open, and a dialog
        // shows instead.
        assertFalse(started(settingsTab()).contains(".EventTypeSettingsActivity"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void occasionRoundTripsThroughFirestoreByMapAndByObject() throws Exception {
        // No subscription is set here; the syncing calls are made straight on SyncingHelper.
        signUp();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.createOccasion("Name day", "\uD83C\uDF89", 2, continuation));
        OccasionObj created = allOccasions().get(0);
        // Equality covers every field: the id assigned on creation, the 2 passed to
        // createOccasion, the name and emoji, and false as the last field.
        assertEquals(new OccasionObj(created.getId(), 2, "Name day", "\uD83C\uDF89", false), created);

        OccasionObj edited = new OccasionObj(created.getId(), 2, "Saint's day", "\uD83D\uDE07", true);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SyncingHelper.INSTANCE.updateOccasion(edited, continuation));
        // List.of(edited) asserts that the update replaced the one occasion and added none.
        assertEquals(List.of(edited), allOccasions());
        // The raw document is checked too: the name is stored under the field "text".
        Map<String, Object> stored = occasions().document(created.getId()).get().getResult().getData();
        assertEquals("Saint's day", stored.get("text"));
    }
}

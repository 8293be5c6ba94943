/*
 * Exercises the app's account flows under Robolectric: email sign-up and its input checks, email
 * sign-in, password reset, the Google and Facebook buttons, and the my-account screen's delete and
 * logout. It also covers MainActivity's reaction to an account marked deleted. A screen is either
 * built directly or built from the intent the previous screen started, as openEmailLogin does from
 * the settings tab. Results are read from FirebaseAuth's current user, Firestore documents, the
 * latest dialog or toast, and log output. Work on the main thread is settled with idle, and work
 * elsewhere with waitFor; each test signs out afterwards.
 */
package com.Quadatra.alarm.reminderAlert.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.Quadatra.alarm.reminderAlert.AppTestCase;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyAccount;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.auth.EmailLoginActivity;
import com.Quadatra.alarm.reminderAlert.auth.ForgetPasswordActivity;
import com.Quadatra.alarm.reminderAlert.auth.SignupActivity;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Sign up, sign in, reset, Google/Facebook, my account, the account-deleted listener. */
public class AccountTest extends AppTestCase {

    public static void idle() {
        // Runs the tasks due now on the main looper, including callbacks posted by listeners.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work on Dispatchers.IO runs on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall time. Each pass idles first, so main-thread callbacks
        // of background work land before the check, then sleeps 20 ms to give the other threads
        // time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A new local account of the Auth stand-in, signed in. */
    public static String signUp() {
        // Eight characters of a random UUID keep each address distinct across tests.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // The returned task is not awaited. Callers read the current user right after this
        // returns, so they rely on the sign-in being done by then.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        return email;
    }

    public static void setSubscriber() {
        // Marks the user as subscribed. The account icon in openEmailLogin and the Subscriber
        // label on the account screen are checked with this set.
        SettingsManager.instance.setPref(SettingsManager.Settings.SUBSCRIPTION_ACTIVATED, true);
    }

    static String latestDialogMessage() {
        // Reads the message of the most recent dialog through the platform's message view. This
        // fails if no dialog was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The Facebook SDK starts from its provider, as on a device at start. */
    @Before
    public void createFacebookProvider() {
        // Runs the Facebook SDK's init provider before each test, so its login button can start
        // the SDK's activity.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @After
    public void signOut() {
        // Signs out after each test, so a user signed in by one test is not current when the next
        // begins.
        FirebaseAuth.getInstance().signOut();
    }

    /** Settings tab, account icon: the login sheet; it opens the email login screen. */
    static EmailLoginActivity openEmailLogin() {
        setSubscriber(); // the account icon shows for subscribers
        // Each idle below lets the previous action's queued work run before the next step looks
        // for its result.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_settings);
        idle();
        Shadows.shadowOf(main).clickMenuItem(R.id.action_my_account);
        idle();
        // The login sheet is found by its fragment tag. requireView fails if the sheet's view was
        // never created.
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("login_bottom_sheet");
        sheet.requireView().findViewById(R.id.btnLoginEmail).performClick();
        idle();
        // The email button only starts an intent; the login screen is then built from that intent.
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EmailLoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(EmailLoginActivity.class, login).setup().get();
    }

    @Test
    public void signUpWithEmailCreatesAndSignsInTheAccount() {
        EmailLoginActivity login = openEmailLogin();
        login.findViewById(R.id.tvCreateAccount).performClick();
        Intent signupIntent = Shadows.shadowOf(login).getNextStartedActivity();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, signupIntent).setup().get();
        // A fresh random address, so the sign-up cannot collide with an account made earlier.
        String email = "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(signup, R.id.tvEmail, email);
        type(signup, R.id.tvPassword, "secret1");
        type(signup, R.id.tvPasswordAgain, "secret1");
        signup.findViewById(R.id.btnSignup).performClick();
        idle();
        // A successful sign-up leaves the new account signed in and closes the screen.
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(signup.isFinishing());
    }

    @Test
    public void signUpRefusesBadEmailShortPasswordAndMismatch() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Each row holds the email, password, repeated password and expected dialog message. The
        // same screen is reused, with its fields overwritten for each row.
        String[][] cases = {
                {"not-an-email", "secret1", "secret1", "Invalid email address"},
                {"short@example.com", "abc", "abc", "Weak password. Please use a stronger password."},
                {"twice@example.com", "secret1", "secret2", "Passwords do not match"},
        };
        for (String[] c : cases) {
            type(signup, R.id.tvEmail, c[0]);
            type(signup, R.id.tvPassword, c[1]);
            type(signup, R.id.tvPasswordAgain, c[2]);
            signup.findViewById(R.id.btnSignup).performClick();
            idle();
            assertEquals(c[3], latestDialogMessage());
            // No refused case may leave a user signed in.
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
        }
    }

    @Test
    public void signInWithEmailAndWrongPassword() {
        String email = signUp();
        // The account is made and then signed out, so the login screen starts with no user.
        FirebaseAuth.getInstance().signOut();
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        type(login, R.id.tvEmail, email);
        type(login, R.id.tvPassword, "wrong-password");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        // A wrong password shows this dialog and signs no one in. The same screen then accepts the
        // right password and closes.
        assertEquals("Invalid password", latestDialogMessage());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        type(login, R.id.tvPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordFromTheLoginScreen() {
        String email = signUp();
        FirebaseAuth.getInstance().signOut();
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        login.findViewById(R.id.btnForgetPassword).performClick();
        // The forgot-password link starts the reset screen, which is built from that intent.
        Intent forgetIntent = Shadows.shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget =
                Robolectric.buildActivity(ForgetPasswordActivity.class, forgetIntent).setup().get();
        type(forget, R.id.tvEmail, email);
        forget.findViewById(R.id.btnResetpassword).performClick();
        idle();
        // A toast confirms the reset mail, and the screen closes.
        assertEquals("Email sent successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    /**
     * True when any log line under the tag contains the text as a substring.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void googleAndFacebookLoginAnswerThatNoAccountIsThere() {
        setSubscriber();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_settings);
        idle();
        Shadows.shadowOf(main).clickMenuItem(R.id.action_my_account);
        idle();
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("login_bottom_sheet");
        sheet.requireView().findViewById(R.id.btnLoginGoogle).performClick();
        // Google sign-in answers off the main thread, so the test polls until the sheet logs its
        // error.
        waitFor(() -> logged("LoginBottomSheetDialog", "Error signing in"));
        // the library's own answer, not a missing manifest value
        assertTrue(ShadowLog.getLogsForTag("LoginBottomSheetDialog").get(0).throwable instanceof ApiException);
        sheet.requireView().findViewById(R.id.btnFacebookLogin).performClick();
        idle();
        // The Facebook button starts the SDK's own activity.
        Intent facebook = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // no Facebook app or account here: the log-in comes back cancelled
        Shadows.shadowOf(main).receiveResult(facebook, android.app.Activity.RESULT_CANCELED, null);
        idle();
        // The cancelled result reaches the sheet's callback, which logs onCancel and signs no one
        // in.
        assertTrue(logged("LoginBottomSheetDialog", "Facebook:onCancel"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void myAccountShowsUserLogsOutAndDeletesAccount() throws Exception {
        setSubscriber();
        String email = signUp();
        // The uid names the Firestore path and the image path that the deletion must clear.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Seeds one event document under the user, so the deletion has stored data to remove.
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("events")
                .document("e1").set(Collections.singletonMap("name", "Ada"));
        // The test expects deleting the account to remove this file under the temp dir's
        // firebase-storage folder. createNewFile must return true, so the file may not exist
        // beforehand.
        File image = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/images/" + uid + "/e1");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());

        MyAccount account = Robolectric.buildActivity(MyAccount.class).setup().get();
        // The screen shows the signed-in email and, because setSubscriber ran, the Subscriber
        // label.
        assertEquals(email, ((TextView) account.findViewById(R.id.mail)).getText().toString());
        assertEquals("Subscriber", ((TextView) account.findViewById(R.id.subscription_status)).getText().toString());

        account.findViewById(R.id.btn_delete_account).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion runs off the main thread, so the test waits until no user is signed in. Only
        // then does it check that the event document and the file are gone and that the screen is
        // closing.
        waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
        assertFalse(FirebaseFirestore.getInstance().collection("users").document(uid).collection("events")
                .document("e1").get().getResult().exists());
        assertFalse(image.exists());
        assertTrue(account.isFinishing());
        // the account is gone: signing in again fails
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1").isSuccessful());

        // A second account is made to test logout, which is confirmed through the dialog's
        // positive button.
        signUp();
        MyAccount again = Robolectric.buildActivity(MyAccount.class).setup().get();
        again.findViewById(R.id.btn_logout).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(again.isFinishing());
    }

    @Test
    public void deletedAccountIsSignedOutByMainActivitysListener() {
        signUp();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Building the main screen registers its listener on the user's document; idling lets the
        // listener attach.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // the server marks the account deleted
        FirebaseFirestore.getInstance().collection("users").document(uid)
                .set(Collections.singletonMap("isDeleted", true));
        // Writing isDeleted true on the user's document must reach the listener, which signs the
        // user out and turns syncing off. The getter's default is true, so reading false shows
        // that false was stored.
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(SettingsManager.instance.getBPref(SettingsManager.Settings.SYNCING_ENABLE, true));
    }
}

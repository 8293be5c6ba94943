/*
 * Dispatches one shared View.OnClickListener over many unrelated click actions. Each instance
 * pairs a target object with a byte tag, and onClick casts the target to the type that tag expects
 * before running that branch. The branches open the event-type and emoji screens, gate a feature
 * behind subscription and sign-in, clear a search field, and toggle password masking. Others
 * validate and submit password-reset and sign-up forms through an AuthViewModel, or forward to
 * login-button and profile-tracker code guarded by CrashGuard. Tag and target must be chosen
 * together when the listener is built, because a mismatched pair fails with a ClassCastException
 * only at click time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.ChooseEmojiActivity;
import com.Quadatra.alarm.reminderAlert.ChooseEventTypeActivity;
import com.Quadatra.alarm.reminderAlert.CreateOrEditEventTypeActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.SearchActivity;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.auth.ForgetPasswordActivity;
import com.Quadatra.alarm.reminderAlert.auth.SignupActivity;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.time.LocalDate;
import java.util.Set;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 10 have their own cases, and any other value,
     * including a negative byte, treats target as a Cancellable.
     */
    public final byte tag;
    /**
     * Object the selected branch acts on. Its runtime type must match the tag; for example, tag 6
     * requires a ForgetPasswordActivity and tag 8 a SearchActivity.
     */
    public final Object target;

    public ActionClickListener(Object target, byte tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        byte tag = this.tag;
        Object target = this.target;
        switch (tag) {
            case 0:
                ChooseEventTypeActivity chooseActivity = (ChooseEventTypeActivity) target;
                int i = ChooseEventTypeActivity.DEFAULT_FLAG;
                // Subscribers go on to the sign-in check, while everyone else is sent to the
                // subscription screen with the SETTINGS_MY_OCCASIONS purchase source.
                if (EventManager.isSubscriptionActivated()) {
                    FirebaseAnalytics firebaseAnalytics = chooseActivity.fa;
                    // A missing fa ends the click through
                    // ActivityErrors.throwUninitializedProperty, which is given the field name,
                    // instead of reaching the call below.
                    if (firebaseAnalytics == null) {
                        ActivityErrors.throwUninitializedProperty("fa");
                        throw null;
                    }
                    firebaseAnalytics.a(null, "create_special_occasion_opened");
                    // Only a signed-in user reaches the creation screen, launched through
                    // createEventTypeLauncher on chooseActivity. Otherwise a not-logged-in dialog
                    // is shown, and its okay button uses ClickAction with tag 4.
                    if (SyncingHelper.isUserSignedIn()) {
                        Intent intent = new Intent(chooseActivity, CreateOrEditEventTypeActivity.class);
                        chooseActivity.createEventTypeLauncher.launch(intent);
                        return;
                    }
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(chooseActivity);
                    alertDialogBuilder.setTitle(R.string.title_not_logged_in);
                    alertDialogBuilder.setMessage(R.string.message_not_logged_int);
                    alertDialogBuilder.setPositiveButton(R.string.dialog_okay, new ClickAction((byte) 4));
                    alertDialogBuilder.show();
                    return;
                }
                // The purchase source goes into the analytics bundle and also into the intent
                // extra purchaseSource, where it is stored as its ordinal, so the subscription
                // screen receives it as an int.
                PurchaseSource purchaseSource = PurchaseSource.SETTINGS_MY_OCCASIONS;
                purchaseSource.getClass();
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(chooseActivity);
                firebaseAnalytics2.getClass();
                Bundle bundle = new Bundle();
                BundleHelper.putPurchaseSource(purchaseSource, bundle, "purchase_source", "pricing_layout", "layout_");
                firebaseAnalytics2.a(bundle, "premium_dialog_shown_new");
                Intent intent3 = new Intent(chooseActivity, SubscriptionActivity.class);
                intent3.putExtra("purchaseSource", purchaseSource.ordinal());
                chooseActivity.startActivity(intent3);
                return;
            case 1:
                SearchInputHolder searchInputHolder = (SearchInputHolder) target;
                // Clears the existing Editable in place rather than setting new text, then lets
                // the holder refresh. With no edit text attached, the click does nothing.
                EditText editText = searchInputHolder.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // refreshState runs whenever the edit text exists, even if getText returned
                    // null and nothing was cleared.
                    searchInputHolder.refreshState();
                }
                return;
            case 2:
                CreateOrEditEventTypeActivity editActivity = (CreateOrEditEventTypeActivity) target;
                int i2 = CreateOrEditEventTypeActivity.DEFAULT_FLAG;
                Intent intent2 = new Intent(editActivity, ChooseEmojiActivity.class);
                // Uses chooseEmojiLauncher rather than startActivity, so the chosen result comes
                // back to editActivity through that launcher.
                editActivity.chooseEmojiLauncher.launch(intent2);
                return;
            case 3:
                ((ChooseEventTypeFragmentHost) target).onActionClick();
                return;
            case 4:
                ((ActivityHost) target).onActionClick();
                return;
            case 5:
                LoginButton loginButton = (LoginButton) target;
                Set set = CrashGuard.crashingObjects;
                // Once CrashGuard has recorded LoginButtonHolder in crashingObjects, the whole
                // branch is skipped and neither logging nor the listeners run.
                if (set.contains(LoginButtonHolder.class)) {
                    return;
                }
                try {
                    Context context = loginButton.getContext();
                    // Logging is guarded per instance: a throwable here is charged to this
                    // loginButton alone, and the click still goes on to the listeners below.
                    if (!set.contains(loginButton)) {
                        try {
                            InternalEventLogger logger = new InternalEventLogger(context, null);
                            String string = loginButton.b;
                            AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
                            // The string read from loginButton.b reaches logEvent only while
                            // AutoLogGate reports enabled.
                            if (AutoLogGate.isEnabled()) {
                                logger.logEvent(null, string);
                            }
                        } catch (Throwable th) {
                            CrashGuard.handleThrowable(th, loginButton);
                        }
                    }
                    // Field d takes precedence over field c. Only one of them receives the click,
                    // and neither does if both are null.
                    View.OnClickListener onClickListener = loginButton.d;
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    } else {
                        View.OnClickListener onClickListener2 = loginButton.c;
                        if (onClickListener2 != null) {
                            onClickListener2.onClick(v);
                        }
                    }
                    return;
                } catch (Throwable th3) {
                    // Any other throwable is charged to LoginButtonHolder as a class, the same key
                    // the check at the top of this branch tests.
                    CrashGuard.handleThrowable(th3, LoginButtonHolder.class);
                    return;
                }
            case 6:
                ForgetPasswordActivity forgetActivity = (ForgetPasswordActivity) target;
                ActivityBinding activityBinding = forgetActivity.binding;
                if (activityBinding == null) {
                    ActivityErrors.throwUninitializedProperty("binding");
                    throw null;
                }
                // String.valueOf turns a null Editable into the text null instead of throwing.
                // Empty input leaves the click without effect.
                String obj = String.valueOf(((TextInputEditText) activityBinding.third).getText());
                if (obj.length() > 0) {
                    AuthViewModel authViewModel = forgetActivity.authViewModel;
                    if (authViewModel == null) {
                        ActivityErrors.throwUninitializedProperty("authViewModel");
                        throw null;
                    }
                    LocalDate today = AppBootstrap.today;
                    // loadingState is set to true only after the address passes validation, so a
                    // rejected address reports through errorState without touching loadingState.
                    if (!AppBootstrap.isValidEmail(obj)) {
                        authViewModel.errorState.setValue(new AuthError("Invalid email address"));
                        return;
                    }
                    authViewModel.loadingState.setValue(Boolean.TRUE);
                    FirebaseAuth auth = authViewModel.getAuth();
                    auth.getClass();
                    ArgumentChecks.checkNotEmpty(obj);
                    ArgumentChecks.checkNotEmpty(obj);
                    EmailActionSettings settings = new EmailActionSettings(new SentinelEntry((byte) 3));
                    settings.requestType = 1;
                    // The outcome reaches authViewModel through a LoginCompleteListener and an
                    // AuthFailureListener, both tagged 2.
                    new AuthTaskRequest(auth, obj, settings, (byte) 2).execute(auth, auth.i, auth.k).addOnCompleteListener(new LoginCompleteListener(authViewModel, (byte) 2)).addOnFailureListener(new AuthFailureListener(authViewModel, (byte) 2));
                    return;
                }
                return;
            case 7:
                PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder) target;
                // Toggles between masked and plain text. The caret position is read first and
                // reapplied after the transformation method changes.
                TextView textView = passwordToggleHolder.textField;
                if (textView == null) {
                    return;
                }
                int selectionEnd = textView.getSelectionEnd();
                TextView textView2 = passwordToggleHolder.textField;
                // z is true when the field currently masks its text. A masked field then gets
                // null, which shows plain text, and a plain field gets the shared
                // PasswordTransformationMethod instance.
                boolean z = textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod);
                TextView textView3 = passwordToggleHolder.textField;
                if (z) {
                    textView3.setTransformationMethod(null);
                } else {
                    textView3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // TextView reports -1 when there is no selection, so a negative end skips
                // restoring it.
                if (selectionEnd >= 0) {
                    TextView textView4 = passwordToggleHolder.textField;
                    textView4.setSelection(selectionEnd);
                }
                passwordToggleHolder.refreshState();
                return;
            case 8:
                SearchActivity searchActivity = (SearchActivity) target;
                int i3 = SearchActivity.DEFAULT_FLAG;
                searchActivity.finish();
                return;
            case 9:
                SignupActivity signupActivity = (SignupActivity) target;
                FormBinding formBinding = signupActivity.binding;
                if (formBinding == null) {
                    ActivityErrors.throwUninitializedProperty("binding");
                    throw null;
                }
                String obj2 = String.valueOf(((TextInputEditText) formBinding.emailInput).getText());
                FormBinding formBinding2 = signupActivity.binding;
                if (formBinding2 == null) {
                    ActivityErrors.throwUninitializedProperty("binding");
                    throw null;
                }
                String obj3 = String.valueOf(((TextInputEditText) formBinding2.passwordInput).getText());
                FormBinding formBinding3 = signupActivity.binding;
                if (formBinding3 == null) {
                    ActivityErrors.throwUninitializedProperty("binding");
                    throw null;
                }
                String obj4 = String.valueOf(((TextInputEditText) formBinding3.confirmInput).getText());
                // All three fields must be non-empty, or the click does nothing. The email check
                // runs before the match check, so a bad address is reported even when the
                // passwords also differ.
                if (obj2.length() > 0 && obj3.length() > 0 && obj4.length() > 0) {
                    AuthViewModel authViewModel2 = signupActivity.authViewModel;
                    if (authViewModel2 == null) {
                        ActivityErrors.throwUninitializedProperty("authViewModel");
                        throw null;
                    }
                    StateHolder errorState = authViewModel2.errorState;
                    LocalDate today2 = AppBootstrap.today;
                    if (!AppBootstrap.isValidEmail(obj2)) {
                        errorState.setValue(new AuthError("Invalid email address"));
                        return;
                    } else if (!obj3.equals(obj4)) {
                        errorState.setValue(new AuthError("Passwords do not match"));
                        return;
                    } else {
                        authViewModel2.loadingState.setValue(Boolean.TRUE);
                        FirebaseAuth auth2 = authViewModel2.getAuth();
                        auth2.getClass();
                        ArgumentChecks.checkNotEmpty(obj2);
                        ArgumentChecks.checkNotEmpty(obj3);
                        // Sign-up results reach authViewModel2 through listeners tagged 3, while
                        // the reset branch above uses tag 2.
                        new AuthTaskRequest(auth2, obj2, obj3, (byte) 0).execute(auth2, auth2.i, auth2.m).addOnCompleteListener(new LoginCompleteListener(authViewModel2, (byte) 3)).addOnFailureListener(new AuthFailureListener(authViewModel2, (byte) 3));
                        return;
                    }
                }
                return;
            case 10:
                ProfileTrackerHolder profileTrackerHolder = (ProfileTrackerHolder) target;
                // Follows the same guard pattern as the login button, except that both the skip
                // check and the failure record are keyed by the ProfileTrackerHolder class rather
                // than by an instance.
                if (CrashGuard.crashingObjects.contains(ProfileTrackerHolder.class)) {
                    return;
                }
                try {
                    profileTrackerHolder.performAction();
                    return;
                } catch (Throwable th4) {
                    CrashGuard.handleThrowable(th4, ProfileTrackerHolder.class);
                    return;
                }
            // Any tag outside 0 to 10 falls here and cancels target, so target must implement
            // Cancellable.
            default:
                ((Cancellable) target).cancel();
                return;
        }
    }
}

/*
 * Builds the account screen. It inflates the layout, confirms every required view exists, then
 * shows the user's email and plan status and wires the manage-subscription, logout and
 * delete-account buttons to one AccountClickListener per button. It observes the local and cloud
 * queues of the EventImageLoader view model with an AccountStateHandler for each, registered
 * against this activity. A progress dialog is built once and kept in a field. signOut disables
 * syncing, cancels the sync scheduler, signs out of Firebase and closes the screen.
 */
package com.Quadatra.alarm.reminderAlert;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.time.LocalDate;

import unnamed.AccountClickListener;
import unnamed.AccountStateHandler;
import unnamed.AppBootstrap;
import unnamed.EventImageLoader;
import unnamed.EventManager;
import unnamed.MyAccountBinding;
import unnamed.ObserverAdapter;
import unnamed.Preconditions;
import unnamed.PrefKey;
import unnamed.ReminderUtils;
import unnamed.SettingsPrefs;
import unnamed.SyncController;
import unnamed.b8;
import unnamed.de2;
import unnamed.ic1;
import unnamed.ow1;
import unnamed.pt0;
import unnamed.r5;
import unnamed.tp1;
import unnamed.v5;
import unnamed.xj3;
import unnamed.z42;

public final class MyAccount extends b8 {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned only after all six views are found, so it stays null if onCreate ends in the
     * failure path.
     */
    public MyAccountBinding binding;
    public final FirebaseAuth firebaseAuth;
    public EventImageLoader myAccountViewModel;
    public final SettingsPrefs syncManager;
    public FirebaseAnalytics firebaseAnalytics;
    public v5 progressDialog;

    /**
     * FirebaseAuth and the settings singleton are captured when the activity object is
     * constructed, before onCreate runs, which is why both fields can be final.
     */
    public MyAccount() {
        super();
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        this.firebaseAuth = firebaseAuth;
        this.syncManager = SettingsPrefs.INSTANCE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalDate today = AppBootstrap.today;
        AppBootstrap.applyTheme(this);

        // Inflated without a parent so the layout's root view itself becomes the content view; it
        // is cast to LinearLayout below.
        View root = this.getLayoutInflater().inflate(R.layout.activity_my_account, null, false);
        // missingId always holds the id currently being looked up. If any lookup returns null, the
        // nested ifs fall through to the failure at the end naming that id. For example, if the
        // three buttons are found but R.id.mail is not, missingId is R.id.mail when the chain
        // stops.
        int missingId = R.id.btn_delete_account;
        FrameLayout deleteAccountButton = (FrameLayout) ReminderUtils.findViewByIdRecursive(root, R.id.btn_delete_account);
        if (deleteAccountButton != null) {
            missingId = R.id.btn_logout;
            FrameLayout logoutButton = (FrameLayout) ReminderUtils.findViewByIdRecursive(root, R.id.btn_logout);
            if (logoutButton != null) {
                missingId = R.id.btn_manage_subscription;
                FrameLayout manageSubscriptionButton = (FrameLayout) ReminderUtils.findViewByIdRecursive(root, R.id.btn_manage_subscription);
                if (manageSubscriptionButton != null) {
                    missingId = R.id.mail;
                    TextView mailText = (TextView) ReminderUtils.findViewByIdRecursive(root, R.id.mail);
                    if (mailText != null) {
                        // The cast happens only after the earlier lookups succeed, so the layout's
                        // root must be a LinearLayout.
                        LinearLayout rootLayout = (LinearLayout) root;
                        missingId = R.id.subscription_status;
                        TextView subscriptionStatusText = (TextView) ReminderUtils.findViewByIdRecursive(root, R.id.subscription_status);
                        if (subscriptionStatusText != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ReminderUtils.findViewByIdRecursive(root, R.id.toolbar);
                            if (toolbar != null) {
                                this.binding = new MyAccountBinding(rootLayout, deleteAccountButton, logoutButton,
                                        manageSubscriptionButton, mailText, subscriptionStatusText, toolbar);
                                this.setContentView(rootLayout);

                                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                                this.firebaseAnalytics = analytics;
                                analytics.a(null, "my_account_opened");

                                // The view model is requested by its class; its two queues are
                                // observed at the end of onCreate.
                                this.myAccountViewModel = (EventImageLoader) new z42(this).k(de2.a(EventImageLoader.class));

                                tp1 dialogBuilder = new tp1(this);
                                dialogBuilder.k(R.layout.progress_dialog_view);
                                ((r5) dialogBuilder.c).m = false;
                                // The dialog is built here but not shown, and is kept for later
                                // use.
                                this.progressDialog = dialogBuilder.b();

                                ((MaterialToolbar) binding.toolbar).setTitle(this.getString(R.string.my_account));
                                this.v((MaterialToolbar) binding.toolbar);

                                ic1 actionBar = this.t();
                                // Guarded because the call above may yield null.
                                if (actionBar != null) {
                                    actionBar.N(true);
                                }

                                ((TextView) binding.subscriptionStatus).setText(
                                        EventManager.isSubscriptionActivated() ? "Subscriber" :
                                                EventManager.isPremiumActivated() && EventManager.isAllCardsActivated() ? "Premium Plus" :
                                                        EventManager.isPremiumActivated() ? "Premium" :
                                                                EventManager.isAllCardsActivated() ? "All Cards Unlocked" : ""
                                );

                                ((FrameLayout) binding.manageSubscriptionButton).setOnClickListener(new AccountClickListener(this, (byte) 0));

                                TextView mail = (TextView) binding.mail;
                                // The current user may be null when nobody is signed in. The email
                                // text is then set to null, which a TextView shows as empty.
                                pt0 currentUser = this.firebaseAuth.f;
                                mail.setText(currentUser != null ? ((xj3) currentUser).b.e : null);

                                ((FrameLayout) binding.logoutButton).setOnClickListener(new AccountClickListener(this, (byte) 1));
                                ((FrameLayout) binding.deleteAccountButton).setOnClickListener(new AccountClickListener(this, (byte) 2));

                                // Each queue is observed with this activity passed as owner. The
                                // handlers differ only by tag: 0 for the local queue, 1 for the
                                // cloud queue.
                                ow1 localQueue = this.myAccountViewModel.localQueue;
                                AccountStateHandler localHandler = new AccountStateHandler(this, (byte) 0);
                                localQueue.e(this, new ObserverAdapter(localHandler, (byte) 5));

                                ow1 cloudQueue = this.myAccountViewModel.cloudQueue;
                                AccountStateHandler cloudHandler = new AccountStateHandler(this, (byte) 1);
                                cloudQueue.e(this, new ObserverAdapter(cloudHandler, (byte) 5));
                                // Returning here skips the failure call, which runs only when a
                                // required view is missing.
                                return;
                            }
                        }
                    }
                }
            }
        }

        // missingId names the first required view that was not found.
        Preconditions.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, but the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Relies on firebaseAnalytics, which is set in onCreate, so it must only be called after
     * onCreate has completed. Syncing is switched off in settings and its scheduler cancelled
     * before the Firebase sign-out, and the activity finishes last.
     */
    public final void signOut() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        analytics.a(null, "signup_opened");

        PrefKey syncingKey = PrefKey.SYNCING_ENABLE;
        this.syncManager.putBooleanSetting(syncingKey, false);
        SyncController.INSTANCE.getScheduler().cancel();
        this.firebaseAuth.d();
        this.finish();
    }
}

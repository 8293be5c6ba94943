/*
 * Shows whether automatic cloud backup is on, lets the user connect or disconnect it, and reacts
 * to authentication and sync state published by two view models. The constructor prepares a holder
 * for the AuthViewModel and two activity-result launchers. onCreate binds the layout's views,
 * builds a non-cancelable progress dialog, draws the current state with updateUi, and then
 * attaches click handlers and observers. The enabled state comes from the SYNCING_ENABLE
 * preference held by the shared SettingsPrefs instance. startSync gates a sync on an active
 * subscription and a signed-in user before launching it in the sync view model's scope, and
 * onDestroy dismisses the dialog and releases any held wake lock.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.ActionDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.AppCompatDelegateHost;
import unnamed.Assertions;
import unnamed.AuthViewModel;
import unnamed.BirthdayHelper;
import unnamed.ClickListener;
import unnamed.ContactViewBindings;
import unnamed.CoroutineLauncher;
import unnamed.EventManager;
import unnamed.EventTypeLauncher;
import unnamed.LoginBottomSheetFragment;
import unnamed.LoginRequired;
import unnamed.MutableLiveData;
import unnamed.ObserverAdapter;
import unnamed.PrefKey;
import unnamed.Reflection;
import unnamed.ResultCallback;
import unnamed.ResultUtils;
import unnamed.SettingsPrefs;
import unnamed.StartActivityContract;
import unnamed.SubscriptionRequired;
import unnamed.SyncCoroutine2;
import unnamed.SyncViewModel;
import unnamed.ValueHandler;
import unnamed.ViewLookup;
import unnamed.ViewModelAccessor;
import unnamed.ViewModelProvider;

public final class AutomaticCloudBackupActivity extends AppCompatDelegateHost {
    public static final int initialIndex = 0;
    /**
     * Read through getValue() in onCreate to reach the AuthViewModel's userState and authStatus
     * streams.
     */
    public final BirthdayHelper viewModel;
    /**
     * The same SettingsPrefs.INSTANCE object used elsewhere; updateUi reads its prefs on every
     * call instead of caching the enabled flag.
     */
    public final SettingsPrefs settingsHolder;
    public ContactViewBindings binding;
    public SyncViewModel syncViewModel;
    public LoginBottomSheetFragment permissionHelper;
    public PowerManager.WakeLock wakeLock;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Built once in onCreate and marked non-cancelable; it stays null if onCreate stops at a
     * missing view.
     */
    public ActionDialog progressDialog;
    /**
     * Both launchers use the same contract but different ResultCallback tags, so each launch's
     * result comes back to its own handler.
     */
    public final EventTypeLauncher signInLauncher;
    public final EventTypeLauncher disconnectLauncher;

    public AutomaticCloudBackupActivity() {
        super();
        ViewModelAccessor storeAccessor = new ViewModelAccessor(this, (byte)0);
        ViewModelAccessor viewModelAccessor = new ViewModelAccessor(this, (byte)1);
        ViewModelAccessor viewModelAccessor2 = new ViewModelAccessor(this, (byte)2);
        this.viewModel = new BirthdayHelper(Reflection.getOrCreateKotlinClass(AuthViewModel.class), viewModelAccessor, storeAccessor, viewModelAccessor2);
        this.settingsHolder = SettingsPrefs.INSTANCE;
        // Registration happens in the constructor because activity-result launchers must be
        // registered before the activity reaches the STARTED state; registering later throws
        // IllegalStateException.
        this.signInLauncher = this.registerForActivityResult(new ResultCallback(this, (byte)1), new StartActivityContract((byte)2));
        this.disconnectLauncher = this.registerForActivityResult(new ResultCallback(this, (byte)0), new StartActivityContract((byte)2));
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBootstrap.applyTheme(this);
        // Inflated without a parent and attached only through setContentView, once every required
        // child has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_automatic_cloud_backup, null, false);
        // Tracks the id being looked up so a missing view can be reported.
        int missingId = R.id.btnConnect;
        Button connectButton = (Button) ViewLookup.findChildViewById(view, R.id.btnConnect);
        if (connectButton != null) {
            // Each step moves missingId to the next id before that lookup, so if the lookup
            // returns null, the failure message names exactly the view that was absent.
            missingId = R.id.btnDisconnect;
            Button disconnectButton = (Button) ViewLookup.findChildViewById(view, R.id.btnDisconnect);
            if (disconnectButton != null) {
                missingId = R.id.btnHelp;
                TextView helpButton = (TextView) ViewLookup.findChildViewById(view, R.id.btnHelp);
                if (helpButton != null) {
                    missingId = R.id.flLastSync;
                    // flLastSync, imageView3, textView5, textView6 and textView8 are only checked
                    // for presence and are not stored in the binding.
                    if ((FrameLayout) ViewLookup.findChildViewById(view, R.id.flLastSync) != null) {
                        missingId = R.id.flStatus;
                        FrameLayout statusLayout = (FrameLayout) ViewLookup.findChildViewById(view, R.id.flStatus);
                        if (statusLayout != null) {
                            missingId = R.id.imageView3;
                            if ((ImageView) ViewLookup.findChildViewById(view, R.id.imageView3) != null) {
                                missingId = R.id.materialToolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(view, R.id.materialToolbar);
                                if (toolbar != null) {
                                    missingId = R.id.textView12;
                                    TextView descriptionView = (TextView) ViewLookup.findChildViewById(view, R.id.textView12);
                                    if (descriptionView != null) {
                                        missingId = R.id.textView5;
                                        if ((TextView) ViewLookup.findChildViewById(view, R.id.textView5) != null) {
                                            missingId = R.id.textView6;
                                            if ((TextView) ViewLookup.findChildViewById(view, R.id.textView6) != null) {
                                                missingId = R.id.textView8;
                                                if ((TextView) ViewLookup.findChildViewById(view, R.id.textView8) != null) {
                                                    missingId = R.id.tvLastSync;
                                                    TextView lastSyncView = (TextView) ViewLookup.findChildViewById(view, R.id.tvLastSync);
                                                    if (lastSyncView != null) {
                                                        missingId = R.id.tvStatus;
                                                        TextView statusView = (TextView) ViewLookup.findChildViewById(view, R.id.tvStatus);
                                                        if (statusView != null) {
                                                            // The root is cast to ConstraintLayout, so the
                                                            // layout's top element must be one.
                                                            ConstraintLayout rootView = (ConstraintLayout) view;
                                                            ContactViewBindings viewBinding = new ContactViewBindings();
                                                            viewBinding.connectButton = connectButton;
                                                            viewBinding.disconnectButton = disconnectButton;
                                                            viewBinding.helpButton = helpButton;
                                                            viewBinding.statusLayout = statusLayout;
                                                            viewBinding.toolbar = toolbar;
                                                            viewBinding.descriptionView = descriptionView;
                                                            viewBinding.lastSyncView = lastSyncView;
                                                            viewBinding.statusView = statusView;
                                                            // binding must be set before updateUi and the click
                                                            // handlers run, since both go through its fields.
                                                            binding = viewBinding;
                                                            setContentView(rootView);

                                                            // Obtained through ViewModelProvider with this
                                                            // activity as the owner.
                                                            syncViewModel = (SyncViewModel) new ViewModelProvider(this).get(Reflection.getOrCreateKotlinClass(SyncViewModel.class));
                                                            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                                            firebaseAnalytics.a(null, "cloud_backup_opened");
                                                            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
                                                            alertBuilder.setView(R.layout.progress_dialog_view);
                                                            ((AlertParams) alertBuilder.params).cancelable = false;
                                                            // The same dialog instance is reused for every show
                                                            // and is dismissed in onDestroy.
                                                            progressDialog = alertBuilder.create();

                                                            ((MaterialToolbar) binding.toolbar).setTitle(R.string.automatic_cloud_backup);
                                                            setSupportActionBar((MaterialToolbar) binding.toolbar);

                                                            // The action bar can be null, so the home button is
                                                            // enabled only when one exists.
                                                            AppActionBar actionBar = getSupportActionBar();
                                                            if (actionBar != null) {
                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                            }

                                                            // Drawn before the listeners and observers are
                                                            // attached, so the screen shows the stored
                                                            // preference state at once.
                                                            updateUi();

                                                            ((Button) binding.connectButton).setOnClickListener(new ClickListener(this, (byte)0));
                                                            ((Button) binding.disconnectButton).setOnClickListener(new ClickListener(this, (byte)1));
                                                            ((TextView) binding.helpButton).setOnClickListener(new ClickListener(this, (byte)2));

                                                            ((AuthViewModel) viewModel.getValue()).userState.observe(this, new ObserverAdapter(new ValueHandler(this, (byte)0), (byte)0));
                                                            // The ValueHandler tags route each stream to its own
                                                            // handler: 0 user state, 1 the in-progress flag, 2
                                                            // the sync result, 3 auth status and 4 the last-sync
                                                            // value, each registered with this activity as
                                                            // owner.
                                                            syncViewModel.inProgress.observe(this, new ObserverAdapter(new ValueHandler(this, (byte)1), (byte)0));
                                                            syncViewModel.syncResult.observe(this, new ObserverAdapter(new ValueHandler(this, (byte)2), (byte)0));
                                                            ((AuthViewModel) viewModel.getValue()).authStatus.observe(this, new ObserverAdapter(new ValueHandler(this, (byte)3), (byte)0));
                                                            syncViewModel.lastSync.observe(this, new ObserverAdapter(new ValueHandler(this, (byte)4), (byte)0));
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the last id assigned to
        // missingId goes into the message passed to Assertions.fail.
        Assertions.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Redraws the screen from the SYNCING_ENABLE preference, where a missing preference counts as
     * disabled. When enabled, connect is hidden, disconnect is shown and the status uses the
     * active background, colour and text; when disabled, the reverse applies.
     */
    public final void updateUi() {
        SharedPreferences prefs = settingsHolder.prefs;
        boolean isEnabled = prefs.getBoolean(PrefKey.SYNCING_ENABLE.key(), false);
        ((Button) binding.connectButton).setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        ((Button) binding.disconnectButton).setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        FrameLayout statusLayout = (FrameLayout) binding.statusLayout;
        statusLayout.setBackgroundResource(isEnabled ? R.drawable.round_corner_status_active : R.drawable.round_corner_status_inactive);
        int colorRes = isEnabled ? R.color.active_text_color : R.color.inactive_text_color;
        int textColor = getColor(colorRes);
        TextView statusView = (TextView) binding.statusView;
        statusView.setTextColor(textColor);
        int textRes = isEnabled ? R.string.active : R.string.inactive;
        statusView.setText(textRes);
        // When enabled, the last-sync text is left unchanged here; only the disabled state resets
        // it to "-".
        if (isEnabled) {
            ((TextView) binding.descriptionView).setText(getString(R.string.clicking_disconnect));
        } else {
            ((TextView) binding.descriptionView).setText(getString(R.string.clicking_connect));
            ((TextView) binding.lastSyncView).setText("-");
        }
    }

    /**
     * Up navigation just finishes the activity, and other items go to the superclass.
     */
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that ended at the missing-view failure before the
        // dialog was built; dismissing here keeps a showing dialog from outliving its window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        releaseWakeLock();
    }

    /**
     * The checks run in order: without an active subscription, SubscriptionRequired is posted;
     * without a signed-in user, LoginRequired is posted. Otherwise inProgress is set true before
     * the coroutine starts, so the progress observer reacts at once; the outcomes reach the screen
     * through the syncResult and inProgress observers.
     */
    public final void startSync() {
        MutableLiveData syncResult = syncViewModel.syncResult;
        if (!EventManager.isSubscriptionActivated()) {
            syncResult.setValue(SubscriptionRequired.INSTANCE);
        } else {
            if (syncViewModel.authState.user == null) {
                syncResult.setValue(LoginRequired.INSTANCE);
            } else {
                syncViewModel.inProgress.setValue(Boolean.TRUE);
                CoroutineLauncher.launch(ResultUtils.getViewModelScope(syncViewModel), null, new SyncCoroutine2(syncViewModel, null, (byte)1), 3);
            }
        }
        // Runs whichever branch was taken, and any exception in it is swallowed, so this step
        // never ends startSync with an error.
        try {
            Bundle bundle2 = new Bundle();
            bundle2.putString("total_events_synced", "0");
            firebaseAnalytics.a(bundle2, "cloud_backup_started");
        } catch (Exception e) {}
    }

    /**
     * Releases only a lock that exists and is held, because releasing an unheld wake lock throws a
     * RuntimeException; once the lock is released, further calls such as the one from onDestroy do
     * nothing.
     */
    public final void releaseWakeLock() {
        boolean held;
        PowerManager.WakeLock lock = wakeLock;
        if (lock != null) {
            held = wakeLock.isHeld();
            if (held) {
                wakeLock.release();
            }
        }
    }
}

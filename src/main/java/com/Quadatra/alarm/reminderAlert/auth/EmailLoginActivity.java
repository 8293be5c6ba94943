/*
 * Shows the email login screen. onCreate inflates the layout, checks that every required view
 * exists and wraps them in an EmailLoginBinding. It then wires up the toolbar, a progress dialog
 * the user cannot cancel, the AuthViewModel's success and error events, and three click listeners.
 * Every handler and listener receives this activity, so they can reach its public binding,
 * authViewModel and progressDialog fields, which are only set once onCreate gets past the view
 * checks. onDestroy dismisses the dialog, and the toolbar's Up arrow finishes the activity.
 */
package com.Quadatra.alarm.reminderAlert.auth;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.ActionDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.AuthViewModel;
import unnamed.ClassRefs;
import unnamed.EmailLoginBinding;
import unnamed.EmailLoginClickListener;
import unnamed.EmailLoginResultHandler;
import unnamed.EventTypeLauncher;
import unnamed.MultiTypeHandler;
import unnamed.ObserverAdapter;
import unnamed.PermissionBaseActivity;
import unnamed.StartActivityContract;
import unnamed.ThrowHelper;
import unnamed.ViewFinder;
import unnamed.ViewModelLoader;

public final class EmailLoginActivity extends PermissionBaseActivity {
    public static final int NONE;
    public EmailLoginBinding binding;
    public AuthViewModel authViewModel;

    public FirebaseAnalytics analytics;

    /**
     * Registered in a field initializer, so it exists as soon as the instance is constructed,
     * before onCreate runs. The two byte arguments are passed through as they stand.
     */
    public final EventTypeLauncher resultLauncher = registerForActivityResult(new MultiTypeHandler(this, (byte) 10), new StartActivityContract((byte) 2));

    public ActionDialog progressDialog;

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBootstrap.applyTheme(this);
        // Inflated with no parent and not attached; setContentView attaches the root later.
        // applyTheme runs first, so whatever it sets on the activity is already in place while
        // these views are built.
        View view = getLayoutInflater().inflate(R.layout.activity_email_login, null, false);
        // Look up each required view; the last id tried names the one that is missing.
        int missingId = R.id.btnForgetPassword;
        FrameLayout forgetPasswordButton = (FrameLayout) ViewFinder.findChildViewById(view, R.id.btnForgetPassword);
        if (forgetPasswordButton != null) {
            missingId = R.id.btnLogin;
            Button loginButton = (Button) ViewFinder.findChildViewById(view, R.id.btnLogin);
            if (loginButton != null) {
                missingId = R.id.circle1;
                // circle1, circle2 and headerText only have to exist; they are never stored in the
                // binding.
                if (ViewFinder.findChildViewById(view, R.id.circle1) != null) {
                    missingId = R.id.circle2;
                    if (ViewFinder.findChildViewById(view, R.id.circle2) != null) {
                        missingId = R.id.headerText;
                        if (ViewFinder.findChildViewById(view, R.id.headerText) != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                missingId = R.id.tvCreateAccount;
                                TextView createAccountText = (TextView) ViewFinder.findChildViewById(view, R.id.tvCreateAccount);
                                if (createAccountText != null) {
                                    missingId = R.id.tvEmail;
                                    TextInputEditText emailInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.tvEmail);
                                    if (emailInput != null) {
                                        missingId = R.id.tvPassword;
                                        TextInputEditText passwordInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.tvPassword);
                                        if (passwordInput != null) {
                                            // The layout's root must be a RelativeLayout, or this
                                            // cast fails.
                                            RelativeLayout root = (RelativeLayout) view;
                                            binding = new EmailLoginBinding(root, forgetPasswordButton, loginButton, toolbar,
                                                    createAccountText, emailInput, passwordInput);
                                            setContentView(root);
                                            // FLAG_LAYOUT_NO_LIMITS lets the window extend past
                                            // the screen bounds, so the layout can draw under the
                                            // system bars.
                                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                                            analytics = FirebaseAnalytics.getInstance(this);

                                            // Must be fetched before the observers below, which
                                            // dereference authViewModel; it is null until this
                                            // line.
                                            authViewModel = (AuthViewModel) new ViewModelLoader(this).get(ClassRefs.of(AuthViewModel.class));

                                            ((MaterialToolbar) binding.toolbar).setTitle(R.string.login_with_email);
                                            setSupportActionBar((MaterialToolbar) binding.toolbar);
                                            AppActionBar supportActionBar = getSupportActionBar();
                                            // getSupportActionBar can return null, so the Up arrow
                                            // is enabled only when a bar exists;
                                            // onOptionsItemSelected handles its home click.
                                            if (supportActionBar != null) {
                                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                                            }
                                            // cancelable is written straight into the builder's
                                            // params before create, so the dialog is built with
                                            // cancelable set to false.
                                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                                            alertDialogBuilder.setLayoutRes(R.layout.progress_dialog_view);
                                            ((AlertParams) alertDialogBuilder.params).cancelable = false;
                                            progressDialog = alertDialogBuilder.create();

                                            // Both handlers get this activity and are told apart
                                            // only by their byte tag: 0 for the success event and
                                            // 1 for the error event. Both are wrapped with adapter
                                            // tag 1 and observed with this activity as lifecycle
                                            // owner. The click listeners set next follow the same
                                            // pattern, with tags 0, 1 and 2 for the login button,
                                            // create-account text and forgot-password button.
                                            authViewModel.successEvent.observe(this, new ObserverAdapter(new EmailLoginResultHandler(this, (byte) 0), (byte) 1));
                                            authViewModel.errorEvent.observe(this, new ObserverAdapter(new EmailLoginResultHandler(this, (byte) 1), (byte) 1));

                                            ((Button) binding.loginButton).setOnClickListener(new EmailLoginClickListener(this, (byte) 0));
                                            ((TextView) binding.createAccountText).setOnClickListener(new EmailLoginClickListener(this, (byte) 1));
                                            ((FrameLayout) binding.forgetPasswordButton).setOnClickListener(new EmailLoginClickListener(this, (byte) 2));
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
        // Reached only when a lookup returned null, and missingId then holds the id of that view.
        // For example, a layout without tvEmail stops with missingId at R.id.tvEmail, and the
        // message carries that resource name.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // progressDialog is still null if onCreate threw before building it. Dismissing it here,
        // before super.onDestroy, keeps a showing dialog from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate. The item is still passed to
        // super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

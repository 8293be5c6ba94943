/*
 * Shows the password reset screen. onCreate checks the required views and binds the reset button,
 * toolbar and email field. It then sets up the toolbar, a progress dialog the user cannot cancel,
 * observers on the AuthViewModel's error and success events, and a click listener on the reset
 * button. The handlers and the listener all receive this activity and reach its public binding,
 * authViewModel and progressDialog fields, which are set only once onCreate gets past the view
 * checks.
 */
package com.Quadatra.alarm.reminderAlert.auth;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ActionClickListener;
import unnamed.ActionDialog;
import unnamed.ActivityForgetPasswordBinding;
import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.AuthViewModel;
import unnamed.ClassRefs;
import unnamed.ForgetPasswordResultHandler;
import unnamed.ObserverAdapter;
import unnamed.PermissionBaseActivity;
import unnamed.ThrowHelper;
import unnamed.ViewFinder;
import unnamed.ViewModelLoader;

public final class ForgetPasswordActivity extends PermissionBaseActivity {
    public static final int NONE;
    public ActivityForgetPasswordBinding binding;
    public AuthViewModel authViewModel;
    public ActionDialog progressDialog;

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBootstrap.applyTheme(this);
        // Inflated without a parent; setContentView attaches it only after every required view has
        // been found.
        View view = getLayoutInflater().inflate(R.layout.activity_forget_password, null, false);
        // Look up each required view; the last id tried names the one that is missing.
        int missingId = R.id.btnResetpassword;
        Button resetPasswordButton = (Button) ViewFinder.findChildViewById(view, R.id.btnResetpassword);
        if (resetPasswordButton != null) {
            missingId = R.id.circle1;
            // circle1, circle2 and headerText are only checked for presence; the binding keeps
            // just the reset button, toolbar and email field.
            if (ViewFinder.findChildViewById(view, R.id.circle1) != null) {
                missingId = R.id.circle2;
                if (ViewFinder.findChildViewById(view, R.id.circle2) != null) {
                    missingId = R.id.headerText;
                    if (ViewFinder.findChildViewById(view, R.id.headerText) != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            missingId = R.id.tvEmail;
                            TextInputEditText emailInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.tvEmail);
                            if (emailInput != null) {
                                // The root of activity_forget_password must be a RelativeLayout,
                                // or this cast fails.
                                RelativeLayout root = (RelativeLayout) view;
                                binding = new ActivityForgetPasswordBinding(root, resetPasswordButton, toolbar, emailInput);
                                setContentView(root);
                                // Lets the window extend past the screen bounds, so the layout can
                                // draw under the system bars.
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                                authViewModel = (AuthViewModel) new ViewModelLoader(this).get(ClassRefs.of(AuthViewModel.class));

                                ((MaterialToolbar) binding.toolbar).setTitle(R.string.forgot__password);
                                setSupportActionBar((MaterialToolbar) binding.toolbar);
                                AppActionBar supportActionBar = getSupportActionBar();
                                if (supportActionBar != null) {
                                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                                }
                                // cancelable is set on the params before create, so the dialog is
                                // built with cancelable set to false.
                                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                                alertDialogBuilder.setLayoutRes(R.layout.progress_dialog_view);
                                ((AlertParams) alertDialogBuilder.params).cancelable = false;
                                progressDialog = alertDialogBuilder.create();

                                // Here the error handler takes tag 0 and the success handler tag
                                // 1, the reverse of the login and signup screens. Both use adapter
                                // tag 3 and are observed with this activity as lifecycle owner.
                                // The reset button gets ActionClickListener tag 6.
                                authViewModel.errorEvent.observe(this, new ObserverAdapter(new ForgetPasswordResultHandler(this, (byte) 0), (byte) 3));
                                authViewModel.successEvent.observe(this, new ObserverAdapter(new ForgetPasswordResultHandler(this, (byte) 1), (byte) 3));

                                ((Button) binding.resetPasswordButton).setOnClickListener(new ActionClickListener(this, (byte) 6));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, with missingId holding the id tried last. For
        // example, a layout lacking toolbar gets past the first four checks and then reports
        // R.id.toolbar's resource name.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Unlike the other two auth screens, the dialog is dismissed after super.onDestroy. It is
        // null if onCreate threw before building it.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow closes the screen. The item still goes to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

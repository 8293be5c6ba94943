/*
 * Shows the account creation screen. onCreate checks ten views and binds seven of them: the signup
 * button, toolbar, three input fields and two link texts. It then calls FirebaseAnalytics and sets
 * up the toolbar, a progress dialog the user cannot cancel, clickable terms and privacy texts,
 * AuthViewModel success and error observers, and the signup button's listener. Every handler, span
 * and listener receives this activity and works through its public binding, authViewModel and
 * progressDialog fields, which are set only once onCreate gets past the view checks. onDestroy
 * dismisses the dialog, and the Up arrow finishes the activity.
 */
package com.Quadatra.alarm.reminderAlert.auth;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.ActionClickListener;
import unnamed.ActionDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.AuthViewModel;
import unnamed.ClassRefs;
import unnamed.ObserverAdapter;
import unnamed.PermissionBaseActivity;
import unnamed.SignupBinding;
import unnamed.SignupLinkSpan;
import unnamed.SignupResultHandler;
import unnamed.ThrowHelper;
import unnamed.ViewFinder;
import unnamed.ViewModelLoader;

public final class SignupActivity extends PermissionBaseActivity {
    public static final int NONE;
    public SignupBinding binding;
    public AuthViewModel authViewModel;

    public ActionDialog progressDialog;

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBootstrap.applyTheme(this);
        // Inflated without a parent; it is attached by setContentView only after all ten lookups
        // succeed.
        View view = getLayoutInflater().inflate(R.layout.activity_signup, null, false);
        // Look up each required view; the last id tried names the one that is missing.
        int missingId = R.id.btnSignup;
        Button signupButton = (Button) ViewFinder.findChildViewById(view, R.id.btnSignup);
        if (signupButton != null) {
            missingId = R.id.circle1;
            // circle1, circle2 and headerText only have to exist; they are not passed to
            // SignupBinding.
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
                                missingId = R.id.tvPassword;
                                TextInputEditText passwordInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.tvPassword);
                                if (passwordInput != null) {
                                    missingId = R.id.tvPasswordAgain;
                                    TextInputEditText passwordAgainInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.tvPasswordAgain);
                                    if (passwordAgainInput != null) {
                                        missingId = R.id.tvPrivacyPolicy;
                                        TextView privacyPolicyText = (TextView) ViewFinder.findChildViewById(view, R.id.tvPrivacyPolicy);
                                        if (privacyPolicyText != null) {
                                            missingId = R.id.tvTermsCondition;
                                            TextView termsText = (TextView) ViewFinder.findChildViewById(view, R.id.tvTermsCondition);
                                            if (termsText != null) {
                                                // activity_signup's root must be a RelativeLayout,
                                                // or this cast fails.
                                                RelativeLayout root = (RelativeLayout) view;
                                                binding = new SignupBinding(root, signupButton, toolbar, emailInput, passwordInput,
                                                        passwordAgainInput, privacyPolicyText, termsText);
                                                setContentView(root);
                                                // Lets the window extend past the screen bounds, so
                                                // the layout can draw under the system bars.
                                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                                                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                                                // Runs on every onCreate, so a recreated activity
                                                // makes this call again. The analytics instance is
                                                // kept only in this local variable, not in a field.
                                                analytics.a(null, "signup_opened");

                                                // Must be set before the observers below, which
                                                // dereference authViewModel.
                                                authViewModel = (AuthViewModel) new ViewModelLoader(this).get(ClassRefs.of(AuthViewModel.class));

                                                ((MaterialToolbar) binding.toolbar).setTitle(R.string.create_account);
                                                setSupportActionBar((MaterialToolbar) binding.toolbar);
                                                AppActionBar supportActionBar = getSupportActionBar();
                                                if (supportActionBar != null) {
                                                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                }
                                                // cancelable is set on the params before create, so
                                                // the dialog is built with cancelable set to false.
                                                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                                                alertDialogBuilder.setLayoutRes(R.layout.progress_dialog_view);
                                                ((AlertParams) alertDialogBuilder.params).cancelable = false;
                                                progressDialog = alertDialogBuilder.create();

                                                SpannableString spannableString = new SpannableString(getString(R.string.terms_conditions));
                                                // The span runs from 0 to the string's full length,
                                                // so the whole terms text carries SignupLinkSpan tag
                                                // 1. LinkMovementMethod is what makes a TextView
                                                // pass taps on to clickable spans; without it, the
                                                // text would not react.
                                                spannableString.setSpan(new SignupLinkSpan(this, (byte) 1), 0, spannableString.length(), 33);
                                                ((TextView) binding.termsText).setText(spannableString);
                                                ((TextView) binding.termsText).setMovementMethod(LinkMovementMethod.getInstance());

                                                SpannableString spannableString2 = new SpannableString(getString(R.string.privacy__policy));
                                                // The privacy policy text is handled the same way,
                                                // with span tag 0. Both strings come from resources,
                                                // so the span end follows whatever length the
                                                // current locale's text has.
                                                spannableString2.setSpan(new SignupLinkSpan(this, (byte) 0), 0, spannableString2.length(), 33);
                                                ((TextView) binding.privacyPolicyText).setText(spannableString2);
                                                ((TextView) binding.privacyPolicyText).setMovementMethod(LinkMovementMethod.getInstance());

                                                // The success handler gets tag 0 and the error
                                                // handler tag 1, both wrapped with adapter tag 6 and
                                                // observed with this activity as owner. The signup
                                                // button listener set below is an
                                                // ActionClickListener with tag 9, whereas the reset
                                                // screen's listener uses 6.
                                                authViewModel.successEvent.observe(this, new ObserverAdapter(new SignupResultHandler(this, (byte) 0), (byte) 6));
                                                authViewModel.errorEvent.observe(this, new ObserverAdapter(new SignupResultHandler(this, (byte) 1), (byte) 6));

                                                ((Button) binding.signupButton).setOnClickListener(new ActionClickListener(this, (byte) 9));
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
        // Reached only when a lookup returned null. For example, a layout with everything but
        // tvPasswordAgain stops at that check, leaving missingId at R.id.tvPasswordAgain, and the
        // message names it.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // progressDialog is null if onCreate threw before building it. Dismissing it before
        // super.onDestroy keeps a showing dialog from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the Up arrow enabled in onCreate, and it finishes the activity. The item
        // is still passed to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

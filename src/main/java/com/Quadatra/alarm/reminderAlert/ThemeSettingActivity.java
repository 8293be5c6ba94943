/*
 * Shows the app's appearance and theme settings and sends users without premium to the
 * subscription screen. onCreate inflates the layout, checks every required view in turn and, only
 * when all are found, builds the binding, sets up the toolbar and click handlers, and shows the
 * saved appearance and theme. The settings screen reads both values from the shared SettingsPrefs
 * instance. A missing view stops setup and is reported through Failures with its resource name.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.BundleHelper;
import unnamed.EventManager;
import unnamed.Failures;
import unnamed.PermissionBaseActivity;
import unnamed.PremiumTier;
import unnamed.PrefKey;
import unnamed.PurchaseListener;
import unnamed.SettingsPrefs;
import unnamed.ThemeOptionListener;
import unnamed.ThemeSettingBinding;
import unnamed.ViewLookup;

public final class ThemeSettingActivity extends PermissionBaseActivity implements PurchaseListener {

    /**
     * Shared preferences holder; the saved appearance and theme are read from its prefs.
     */
    public final SettingsPrefs preferences = SettingsPrefs.INSTANCE;

    /**
     * Assigned in onCreate only after every required view is found; nothing else in this class
     * writes it.
     */
    public ThemeSettingBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBootstrap.applyTheme(this);

        // Inflated without a parent, so the root keeps its own layout params and becomes the
        // content view directly.
        View view = getLayoutInflater().inflate(R.layout.activity_theme_setting, null, false);
        // id of the view looked up last, reported if a required view is missing
        int missingViewId = R.id.bubble_get_theme;
        // Each step records the next view's id before looking it up, so on failure missingViewId
        // names the first view that was not found. For example, if prefs_theme is absent, the
        // chain stops at that check and the error reports prefs_theme.
        MaterialButton bubbleGetTheme = (MaterialButton) ViewLookup.findChild(view, R.id.bubble_get_theme);
        if (bubbleGetTheme != null) {
            missingViewId = R.id.prefs_theme;
            ConstraintLayout prefsTheme = (ConstraintLayout) ViewLookup.findChild(view, R.id.prefs_theme);
            if (prefsTheme != null) {
                missingViewId = R.id.prefs_theme_appearance;
                ConstraintLayout prefsThemeAppearance =
                        (ConstraintLayout) ViewLookup.findChild(view, R.id.prefs_theme_appearance);
                if (prefsThemeAppearance != null) {
                    missingViewId = R.id.theme_appearance_subtitle;
                    TextView themeAppearanceSubtitle =
                            (TextView) ViewLookup.findChild(view, R.id.theme_appearance_subtitle);
                    if (themeAppearanceSubtitle != null) {
                        missingViewId = R.id.theme_appearance_title;
                        // The title views are required to exist but are not kept in the binding.
                        if ((TextView) ViewLookup.findChild(view, R.id.theme_appearance_title) != null) {
                            missingViewId = R.id.theme_subtitle;
                            TextView themeSubtitle = (TextView) ViewLookup.findChild(view, R.id.theme_subtitle);
                            if (themeSubtitle != null) {
                                missingViewId = R.id.theme_title;
                                if ((TextView) ViewLookup.findChild(view, R.id.theme_title) != null) {
                                    missingViewId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChild(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // The layout's root must be a RelativeLayout for this cast
                                        // to succeed.
                                        RelativeLayout root = (RelativeLayout) view;
                                        binding = new ThemeSettingBinding(root, bubbleGetTheme, prefsTheme,
                                                prefsThemeAppearance, themeAppearanceSubtitle, themeSubtitle, toolbar);
                                        setContentView(root);
                                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                        ((MaterialToolbar) binding.toolbar).setTitle(R.string.premium_feature_4_title);
                                        setAppToolbar((MaterialToolbar) binding.toolbar);
                                        // The action bar can be absent, so the up arrow is enabled
                                        // only when one exists.
                                        final AppActionBar actionBar = getAppActionBar();
                                        if (actionBar != null) {
                                            actionBar.setDisplayHomeAsUp(true);
                                        }

                                        ((MaterialButton) binding.bubbleGetTheme).setVisibility(
                                                EventManager.isPremiumActivated() ? View.GONE : View.VISIBLE);

                                        ((ConstraintLayout) binding.prefsThemeAppearance)
                                                .setOnClickListener(new ThemeOptionListener(this, (byte) 0));
                                        ((ConstraintLayout) binding.prefsTheme)
                                                .setOnClickListener(new ThemeOptionListener(this, (byte) 1));
                                        ((MaterialButton) binding.bubbleGetTheme)
                                                .setOnClickListener(new ThemeOptionListener(this, (byte) 2));

                                        // When nothing is saved, appearance defaults to 2, which
                                        // the mapping below shows as "system default".
                                        final int appAppearance =
                                                preferences.prefs.getInt(PrefKey.APP_APPEARANCE.getKey(), 2);
                                        final int appTheme = preferences.prefs.getInt(PrefKey.APP_THEME.getKey(), 0);

                                        // Mapping used for the subtitle: 0 gives light, 1 gives
                                        // dark, and any other value gives system default. For
                                        // example, the default 2 shows system_default.
                                        int theme = appAppearance;
                                        ((TextView) binding.themeAppearanceSubtitle).setText(theme != 0 ?
                                                theme != 1 ?
                                                        R.string.system_default
                                                        : R.string.dark
                                                : R.string.light
                                        );

                                        // Only a theme of 1 shows "classic"; 0, the default, and
                                        // any other value show "defaultt".
                                        theme = appTheme;
                                        ((TextView) binding.themeSubtitle).setText(theme != 0 &&
                                                theme == 1 ?
                                                R.string.classic
                                                : R.string.defaultt
                                        );
                                        // Returning here skips the failure report below, which is
                                        // reached only when a lookup returned null.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric id to its resource name so the message says which view is missing.
        Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Opens the subscription screen with the SETTINGS_GENERAL_APP_COLOR purchase source, after
     * filling an analytics bundle with the source and layout parameters.
     */
    public final void openPremiumPurchase() {
        PurchaseSource source = PurchaseSource.SETTINGS_GENERAL_APP_COLOR;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        BundleHelper.putPurchaseParams(source, bundle, "purchase_source", "pricing_layout", "layout_");
        firebaseAnalytics.a(bundle, "premium_dialog_shown_new");
        Intent intent = new Intent(this, SubscriptionActivity.class);
        // Only the enum's ordinal is sent, so the receiver has to read it back with the same
        // constant order; reordering PurchaseSource would change what it receives.
        intent.putExtra("purchaseSource", source.ordinal());
        startActivity(intent);
    }

    /**
     * Purchase-listener callbacks are required by the interface; this screen does nothing on them.
     */
    @Override
    public final void onValueChanged(String key, PremiumTier newValue) {
    }

    @Override
    public final void onReset() {
    }

}

/*
 * Shows the cloud backup FAQ screen. onCreate applies the theme, inflates the layout and finds the
 * toolbar. It keeps the root and the toolbar in a VariantHolder, titles the toolbar and installs
 * it as the action bar with an up arrow, which onOptionsItemSelected turns into finish.
 */
package com.Quadatra.alarm.reminderAlert.cloudBackupHelp;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.ActivityErrors;
import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.AppCompatDelegateHost;
import unnamed.Preconditions;
import unnamed.ReminderUtils;
import unnamed.VariantHolder;

public final class CloudBackupFaqActivity extends AppCompatDelegateHost {
    public VariantHolder binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var today = AppBootstrap.today;
        AppBootstrap.applyTheme(this);
        var inflate = getLayoutInflater().inflate(
                R.layout.activity_cloud_backup_faq, null, false);
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        var rootView = (LinearLayout) inflate;
        var toolbar = (MaterialToolbar) ReminderUtils.findViewByIdRecursive(inflate, R.id.toolbar);
        // Only the toolbar is required; if it is missing, no content view is set and the failure
        // below names R.id.toolbar.
        if (toolbar != null) {
            this.binding = new VariantHolder(
                    rootView, toolbar);
            setContentView(rootView);
            var cloudBackupFaqActivity = this.binding;
            if (cloudBackupFaqActivity == null) {
                ActivityErrors.throwUninitializedProperty("binding");
                throw null;
            }
            ((MaterialToolbar) cloudBackupFaqActivity.target).setTitle(R.string.cloud_backup_faq_title);
            cloudBackupFaqActivity = this.binding;
            if (cloudBackupFaqActivity != null) {
                setSupportActionBar(
                        (MaterialToolbar) cloudBackupFaqActivity.target);
                // With no action bar the up arrow is skipped and setup ends there.
                AppActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    return;
                }
                return;
            }
            ActivityErrors.throwUninitializedProperty("binding");
            throw null;
        }
        Preconditions.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.toolbar)));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Throws NullPointerException at once for a null menuItem.
        menuItem.getClass();
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

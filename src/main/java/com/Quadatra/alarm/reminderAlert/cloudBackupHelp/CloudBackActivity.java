/*
 * Shows the cloud backup screen. onCreate applies the app theme, inflates the layout, finds the
 * four views it needs and wraps them in an ActivityBinding kept in the binding field. It then
 * titles the toolbar, installs it as the action bar with an up arrow, and attaches two
 * CloudBackClickListener instances that differ only by a byte tag, one on the FAQ text and one on
 * the enable button. Pressing the up arrow finishes the activity through onOptionsItemSelected.
 */
package com.Quadatra.alarm.reminderAlert.cloudBackupHelp;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import unnamed.ActivityBinding;
import unnamed.ActivityErrors;
import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.AppCompatDelegateHost;
import unnamed.CloudBackClickListener;
import unnamed.Preconditions;
import unnamed.ReminderUtils;

public final class CloudBackActivity extends AppCompatDelegateHost {
    /**
     * Holds 0, assigned in the static initializer below rather than inline.
     */
    public static final int NONE;
    public ActivityBinding binding;

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var today = AppBootstrap.today;
        AppBootstrap.applyTheme(this);
        // Inflated with no parent and without attaching, so the root carries no parent layout
        // params; the root is cast to LinearLayout below, so the layout's root view must be one.
        var inflate = getLayoutInflater().inflate(
                R.layout.activity_cloud_back, null, false);
        // id always holds the view currently being looked up, so when a lookup returns null the
        // failure message at the end names that view's resource.
        int id = R.id.btnEnableCloudBackup;
        var btnEnableCloudBackup = (MaterialButton) ReminderUtils.findViewByIdRecursive(inflate, R.id.btnEnableCloudBackup);
        // Lookups are nested: each later view is searched only after the earlier ones were found,
        // and any miss falls through to the Preconditions.fail call.
        if (btnEnableCloudBackup != null) {
            id = R.id.btnFaq;
            var btnFaq = (TextView) ReminderUtils.findViewByIdRecursive(inflate, R.id.btnFaq);
            if (btnFaq != null) {
                var rootView = (LinearLayout) inflate;
                id = R.id.newTag;
                var newTag = (FrameLayout) ReminderUtils.findViewByIdRecursive(inflate, R.id.newTag);
                if (newTag != null) {
                    id = R.id.toolbar;
                    var toolbar = (MaterialToolbar) ReminderUtils.findViewByIdRecursive(inflate, R.id.toolbar);
                    if (toolbar != null) {
                        this.binding = new ActivityBinding(
                                rootView, btnEnableCloudBackup, btnFaq, toolbar);
                        // The content view is set only once all four views exist, so a partly
                        // built screen is never shown.
                        setContentView(rootView);

                        var cloudBackActivity = this.binding;
                        // Each use re-reads binding and, if it is null, throws through
                        // ActivityErrors with the property name.
                        if (cloudBackActivity == null) {
                            ActivityErrors.throwUninitializedProperty("binding");
                            throw null;
                        }
                        ((MaterialToolbar) cloudBackActivity.toolbar).setTitle(R.string.cloud_backup_title);

                        cloudBackActivity = this.binding;
                        if (cloudBackActivity != null) {
                            setSupportActionBar(
                                    (MaterialToolbar) cloudBackActivity.toolbar);
                            // getSupportActionBar can return null, so the up arrow is enabled only
                            // when an action bar exists.
                            AppActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                actionBar.setDisplayHomeAsUpEnabled(true);
                            }
                            cloudBackActivity = this.binding;
                            if (cloudBackActivity == null) {
                                ActivityErrors.throwUninitializedProperty("binding");
                                throw null;
                            }
                            ((TextView) cloudBackActivity.textView).setOnClickListener(new CloudBackClickListener(this, (byte) 0));
                            cloudBackActivity = this.binding;
                            if (cloudBackActivity != null) {
                                ((MaterialButton) cloudBackActivity.button).setOnClickListener(new CloudBackClickListener(this, (byte) 1));
                                return;
                            } else {
                                ActivityErrors.throwUninitializedProperty("binding");
                                throw null;
                            }
                        } else {
                            ActivityErrors.throwUninitializedProperty("binding");
                            throw null;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; getResourceName turns id into its full
        // resource name for the message.
        Preconditions.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Dereferencing menuItem throws NullPointerException at once if it is null.
        menuItem.getClass();
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // The home press is still passed on to the superclass, and that result is returned.
        return super.onOptionsItemSelected(menuItem);
    }
}

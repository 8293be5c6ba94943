/*
 * Shows the cloud backup FAQ screen. onCreate applies the theme, inflates the layout and finds the
 * toolbar. It keeps the root and the toolbar in its view binding, titles the toolbar and installs
 * it as the action bar with an up arrow, which onOptionsItemSelected turns into finish.
 */
package com.Quadatra.alarm.reminderAlert.cloudBackupHelp;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.birthdayCalendar.databinding.ActivityCloudBackupFaqBinding;

public final class CloudBackupFaqActivity extends AppCompatActivity {
    public ActivityCloudBackupFaqBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.INSTANCE.applyTheme(this);
        // Only the toolbar is required; if it is missing, the binding throws and names
        // R.id.toolbar before any content view is set. The layout's root must be a LinearLayout.
        this.binding = ActivityCloudBackupFaqBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.binding.toolbar.setTitle(R.string.cloud_backup_faq_title);
        setSupportActionBar(this.binding.toolbar);
        // With no action bar the up arrow is skipped and setup ends there.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

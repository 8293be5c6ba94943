/*
 * Base screen for picking events from a checkbox list. onCreate inflates the toggle-events layout,
 * makes its toolbar the action bar with an up arrow, and fills the RecyclerView with whatever
 * adapter buildEventList returns. Subclasses may override buildEventList to pre-check events and
 * must supply performAction.
 */
package com.Quadatra.alarm.reminderAlert;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.adapter.SelectEventsListAdapter;
import com.Quadatra.birthdayCalendar.databinding.ActivityToggleEventsBinding;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

/**
 * Lists events with a checkbox each; the checked ones are SelectEventsListAdapter.selectedEvents.
 * The toolbar's send item runs performAction, and up navigation goes through onBackPressed.
 */
public abstract class BaseSelectionActivity extends AppCompatActivity {
    public MaterialToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated, so the inflated views pick it up.
        Utils.INSTANCE.applyTheme(this);
        ActivityToggleEventsBinding binding = ActivityToggleEventsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so getSupportActionBar returns the toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.eventList.setLayoutManager(new LinearLayoutManager(this));
        // This is a virtual call during onCreate, so an override runs before the list is first
        // drawn.
        binding.eventList.setAdapter(buildEventList());
    }

    /**
     * All stored events, none checked.
     */
    public SelectEventsListAdapter buildEventList() {
        // The cached list is copied, so the adapter holds its own list and does not share the
        // cache's list object.
        return new SelectEventsListAdapter(this, new ArrayList<>(EventListCache.instance.getAllEventList()));
    }

    public abstract void performAction();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_connect_events, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up takes the same path as the back button, so any back handling covers the arrow
            // too.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.toolbar_send) {
            performAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Search screen over all events. onCreate checks that the four required views exist, builds the
 * binding, and sets up the cancel button, the result list and a text watcher on the search field.
 * onResume reloads every event from EventRepository into results and into the adapter, so the list
 * reflects changes made while the screen was away. Typed text goes to EventNameTextWatcher, and a
 * tapped result goes to SearchResultClickListener; both are given this activity.
 */
package com.Quadatra.alarm.reminderAlert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDate;
import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.ActivityBinding;
import unnamed.AppBootstrap;
import unnamed.EventNameTextWatcher;
import unnamed.EventRepository;
import unnamed.PastBirthdaysAdapter;
import unnamed.Preconditions;
import unnamed.ReminderUtils;
import unnamed.SearchResultClickListener;
import unnamed.b8;

public final class SearchActivity extends b8 {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Starts empty and is replaced with a fresh list from the repository on each resume.
     */
    public ArrayList results = new ArrayList();
    public PastBirthdaysAdapter searchAdapter;
    public ActivityBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalDate today = AppBootstrap.today;
        AppBootstrap.applyTheme(this);

        // The adapter is created before the layout, so it exists when onResume fills it.
        this.searchAdapter = new PastBirthdaysAdapter(new SearchResultClickListener(this, (byte) 1));

        View root = this.getLayoutInflater().inflate(R.layout.activity_search, null, false);
        // missingId tracks the id being looked up, so the failure at the end reports the first
        // view that was not found.
        int missingId = R.id.btnCancel;
        TextView cancelButton = (TextView) ReminderUtils.findViewByIdRecursive(root, R.id.btnCancel);
        if (cancelButton != null) {
            missingId = R.id.rvSearch;
            RecyclerView searchList = (RecyclerView) ReminderUtils.findViewByIdRecursive(root, R.id.rvSearch);
            if (searchList != null) {
                missingId = R.id.searchEditText;
                TextInputEditText searchEditText = (TextInputEditText) ReminderUtils.findViewByIdRecursive(root, R.id.searchEditText);
                if (searchEditText != null) {
                    missingId = R.id.textInputLayout;
                    // The input layout is only checked for presence; it is not kept in the
                    // binding.
                    if ((TextInputLayout) ReminderUtils.findViewByIdRecursive(root, R.id.textInputLayout) != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                        this.binding = new ActivityBinding(rootLayout, cancelButton, searchList, searchEditText);
                        this.setContentView(rootLayout);

                        TextView cancelView = (TextView) this.binding.cancelButton;
                        cancelView.setOnClickListener(new ActionClickListener(this, (byte) 8));

                        RecyclerView recyclerView = (RecyclerView) this.binding.searchList;
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        recyclerView.setAdapter(this.searchAdapter);

                        TextInputEditText searchInput = (TextInputEditText) this.binding.searchEditText;
                        searchInput.addTextChangedListener(new EventNameTextWatcher(this, (byte) 4));
                        return;
                    }
                }
            }
        }

        // Reached only when a lookup returned null; missingId names that view.
        Preconditions.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // results and the adapter's items refer to the same list object after this point.
        ArrayList events = EventRepository.INSTANCE.getAll();
        this.results = events;
        PastBirthdaysAdapter adapter = this.searchAdapter;
        if (adapter != null) {
            adapter.items = events;
            // Called after the items are replaced so the list redraws with the reloaded events.
            adapter.refresh();
        }

    }
}

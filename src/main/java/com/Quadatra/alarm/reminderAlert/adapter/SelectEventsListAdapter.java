/*
 * Lists events with a checkable row each, showing which ones are selected. The full list, the
 * current selection and the starting selection are all static fields shared across instances, and
 * the constructor resets them. initializeForToggleFacebookEventsActivity, when used, has to run
 * after the constructor to pre-select the activated events. At bind time a row is checked exactly
 * when its event is found in selectedEvents.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.viewHolder.SelectEventsListItemViewHolder;

import java.util.ArrayList;

public class SelectEventsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All three lists are static, so creating a new adapter replaces the state any earlier
     * instance or other reader was using.
     */
    public static ArrayList<Event> allEvents;
    public static ArrayList<Event> selectedEvents;
    public static ArrayList<Event> defaultSelectedEvents;
    private final Activity activity;

    public SelectEventsListAdapter(Activity activity, ArrayList<Event> allEvents) {
        this.activity = activity;
        SelectEventsListAdapter.allEvents = allEvents;
        selectedEvents = new ArrayList<>();
        defaultSelectedEvents = new ArrayList<>();
        selectedEvents.clear();
    }

    @Override
    public int getItemCount() {
        return allEvents.size();
    }

    /**
     * Adds every activated event to both lists; calling it twice adds each one twice, since
     * nothing here checks for duplicates.
     */
    public void initializeForToggleFacebookEventsActivity() {
        for (Event event : allEvents) {
            if (event.isActivated()) {
                selectedEvents.add(event);
                // defaultSelectedEvents keeps the starting selection; nothing in this adapter
                // changes it afterwards.
                defaultSelectedEvents.add(event);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Event event = allEvents.get(position);
        SelectEventsListItemViewHolder selectEventsHolder = (SelectEventsListItemViewHolder) holder;
        // The checked state comes from contains, so it relies on Event's equality, e.g. an event
        // equal to one in selectedEvents shows as checked even if it is a different object.
        selectEventsHolder.updateItem(position, event, selectedEvents.contains(event));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkable_event_list_item, parent, false);

        return new SelectEventsListItemViewHolder(v, activity);
    }

}

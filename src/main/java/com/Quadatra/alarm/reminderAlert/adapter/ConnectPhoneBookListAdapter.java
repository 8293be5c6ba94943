/*
 * Lists events for linking to phone-book contacts, binding each event to a
 * ConnectPhoneBookListItemViewHolder. The event list sits in a static field, so the most recently
 * constructed adapter decides what every reader of ConnectPhoneBookListAdapter.allEvents sees.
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
import com.Quadatra.alarm.reminderAlert.adapter.viewHolder.ConnectPhoneBookListItemViewHolder;

import java.util.ArrayList;

public class ConnectPhoneBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and overwritten by each constructor call; getItemCount and onBindViewHolder read
     * whatever list was stored last.
     */
    public static ArrayList<Event> allEvents;
    private Activity activity;

    public ConnectPhoneBookListAdapter(Activity activity, ArrayList<Event> allEvents) {
        this.activity = activity;
        ConnectPhoneBookListAdapter.allEvents = allEvents;
    }

    @Override
    public int getItemCount() {
        return allEvents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Event event = allEvents.get(position);
        ConnectPhoneBookListItemViewHolder connectPhoneBookListItemViewHolder = (ConnectPhoneBookListItemViewHolder) holder;
        // The holder gets the event and its position; it works out the connected state itself from
        // the activity.
        connectPhoneBookListItemViewHolder.updateItem(position, event);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkable_event_list_item, parent, false);

        return new ConnectPhoneBookListItemViewHolder(v, activity);
    }

}

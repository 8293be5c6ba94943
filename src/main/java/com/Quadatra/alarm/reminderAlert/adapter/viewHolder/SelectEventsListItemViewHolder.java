/*
 * A list row that shows one event's name and image with a checkbox, and keeps the adapter's static
 * selectedEvents list in step with that checkbox. updateItem binds an event and sets the checkbox
 * to the caller's selection state. A tap on the row, or on the box itself, changes the checkbox,
 * and its listener adds or removes the bound event in the shared list. Every holder writes to that
 * one static list, so it is the only record of which events are chosen.
 */
package com.Quadatra.alarm.reminderAlert.adapter.viewHolder;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.SelectEventsListAdapter;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.squareup.picasso.Picasso;

public class SelectEventsListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by updateItem and read by the checkbox listener, so each add or remove acts on the event
     * currently bound to this recycled row.
     */
    private Event currentDisplayedEvent;
    final private TextView nameTextView;
    final private ImageView profileImage;
    private final Activity activity;
    final private CheckBox checkBox;
    // Set when the checkbox is changed programmatically so the listener ignores that change
    private boolean ignoreNextCheckedChange = false;

    public SelectEventsListItemViewHolder(View itemView, final Activity activity) {
        super(itemView);

        this.activity = activity;
        this.nameTextView = itemView.findViewById(R.id.tv_event_name);
        this.profileImage = itemView.findViewById(R.id.profile_image);
        this.checkBox = itemView.findViewById(R.id.checkBox_event_selected);

        // A tap anywhere on the row goes to onClick, which toggles the checkbox, so row taps and
        // box taps both pass through the same listener.
        itemView.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LH.log("checked change called " + System.currentTimeMillis());

                // Binding sets ignoreNextCheckedChange just before a setChecked that changes the
                // state; this consumes the flag once so rebinding a recycled row never edits the
                // selection.
                if (ignoreNextCheckedChange) {
                    ignoreNextCheckedChange = false;
                    return;
                }

                if (isChecked) {
                    // The contains check keeps the shared list free of duplicates when the same
                    // event is checked again; it depends on how Event defines equality.
                    if (!SelectEventsListAdapter.selectedEvents.contains(currentDisplayedEvent)) {
                        SelectEventsListAdapter.selectedEvents.add(currentDisplayedEvent);
                    }
                } else {
                    // Removes the first equal entry, and does nothing if the event was not in the
                    // list.
                    SelectEventsListAdapter.selectedEvents.remove(currentDisplayedEvent);
                }

            }
        });

    }

    private void updateDisplayedInformation(boolean isSelected) {
        nameTextView.setText(currentDisplayedEvent.getName());

        // Cloud images load from their URI through Picasso with a default avatar as placeholder;
        // every other image type goes through ImageHelper.
        if (currentDisplayedEvent.getImageType() == ImageType.CLOUD_IMAGE) {
            Picasso.get()
                    .load(Uri.parse(currentDisplayedEvent.getImagePath()))
                    .placeholder(R.drawable.avatar_default)
                    .into(profileImage);
        } else {
            ImageHelper.loadEventImageToImageView(currentDisplayedEvent,profileImage);
        }

        // The flag is raised only when the state will really change, because setChecked calls the
        // listener only on a change; raising it otherwise would leave it pending and swallow the
        // user's next tap.
        if(checkBox.isChecked()!= isSelected) {
            ignoreNextCheckedChange = true;
        }

        checkBox.setChecked(isSelected);

    }

    @Override
    public void onClick(View view) {
        // toggle flips the state and fires the listener, which updates the selection.
        checkBox.toggle();
    }

    public void updateItem(int currentPosition, Event objectToBindToItem, boolean isSelected) {
        // The event is stored before the display update, so any listener call during binding
        // already sees the new event.
        currentDisplayedEvent = objectToBindToItem;

        updateDisplayedInformation(isSelected);

        // The transition name includes the position, so each row's image gets a distinct name.
        Helper.addTransitionNameIfSupported(profileImage, "profileImage_id" + currentPosition);
    }


}

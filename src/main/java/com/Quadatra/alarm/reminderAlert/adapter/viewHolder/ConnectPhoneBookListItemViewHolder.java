/*
 * Draws one event in the phone-book linking list and toggles its link when tapped. Whether an
 * event is linked is looked up in the hosting ConnectEventsWithPhoneBookActivity's
 * connectedContacts map, keyed by the event, so the activity has to be of that type. A tap calls
 * the activity's connect or disconnect. The row does not redraw itself after that: the icon
 * changes only when updateItem runs again.
 */
package com.Quadatra.alarm.reminderAlert.adapter.viewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.ConnectEventsWithPhoneBookActivity;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper;

public class ConnectPhoneBookListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView nameTextView;
    private Event currentDisplayedEvent;
    private Activity activity;
    private ImageView profileImage;
    private CheckBox checkBox;
    private ImageView isConnectedIcon;


    public ConnectPhoneBookListItemViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;

        nameTextView = itemView.findViewById(R.id.tv_event_name);
        profileImage = itemView.findViewById(R.id.profile_image);
        checkBox = itemView.findViewById(R.id.checkBox_event_selected);
        isConnectedIcon = itemView.findViewById(R.id.iv_is_connected);

        // The link icon is always shown in this list, unlike in other uses of the shared row
        // layout.
        isConnectedIcon.setVisibility(View.VISIBLE);

        itemView.setOnClickListener(this);
    }

    private boolean isConnected() {
        // The event is looked up as a map key, so equality decides whether it counts as connected.
        return ((ConnectEventsWithPhoneBookActivity) activity).connectedContacts.containsKey(currentDisplayedEvent);
    }

    private void updateDisplayedInformation() {

        // The shared checkable layout's checkbox has no use here and is hidden.
        checkBox.setVisibility(View.GONE);

        if(isConnected()) {
            // The icon is set as the view's background, not its image source.
            isConnectedIcon.setBackgroundResource(R.drawable.ic_link_fb);
        } else {
            isConnectedIcon.setBackgroundResource(R.drawable.ic_unlink_fb);
        }

        nameTextView.setText(currentDisplayedEvent.getName());
        ImageHelper.loadEventImageToImageView(currentDisplayedEvent, profileImage);
    }

    @Override
    public void onClick(View v) {

        // The state checked at tap time picks the action, so a linked event is unlinked and an
        // unlinked one is linked.
        if(isConnected()) {
            ((ConnectEventsWithPhoneBookActivity) activity).disconnect(currentDisplayedEvent);
        } else {
            ((ConnectEventsWithPhoneBookActivity) activity).connect(currentDisplayedEvent);
        }

    }

    public void updateItem(int position, Event event) {
        this.currentDisplayedEvent = event;
        updateDisplayedInformation();
    }
}

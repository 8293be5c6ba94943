/*
 * Draws one event in the search results and opens that event's detail screen when the row is
 * tapped. updateItem shows the name and image and gives the image a transition name unique to the
 * row position. The click passes that image to MainActivity.startEventDetailScreen together with
 * the event id, so the hosting activity must be a MainActivity.
 */
package com.Quadatra.alarm.reminderAlert.adapter.viewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper;

public class SearchListResultItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView nameTextView;
    private Event currentDisplayedEvent;
    private Activity activity;
    private ImageView profileImage;

    public SearchListResultItemViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;

        nameTextView = itemView.findViewById(R.id.tv_event_name);
        profileImage = itemView.findViewById(R.id.profile_image);
        itemView.setOnClickListener(this);
    }



    private void updateDisplayedInformation() {
        nameTextView.setText(currentDisplayedEvent.getName());
        // The event's image is loaded through ImageHelper, which picks the image from the event.
        ImageHelper.loadEventImageToImageView(currentDisplayedEvent, profileImage);
    }

    @Override
    public void onClick(View v) {
        ((MainActivity)activity).startEventDetailScreen(profileImage, currentDisplayedEvent.getId());
    }

    public void updateItem(int position, Event event) {
        this.currentDisplayedEvent = event;
        updateDisplayedInformation();
        // The name includes the position, e.g. position 3 gives "profileImage_id3", so each
        // visible row's image gets its own transition name.
        Helper.addTransitionNameIfSupported(profileImage, "profileImage_id" + position);
    }
}

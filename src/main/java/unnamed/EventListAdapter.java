/*
 * Base adapter that shows the static list EventStore.events, one row per event, using the
 * calendar_event_list layout. Binding reads the event at the position and sets its name. It loads
 * a cloud image through ImageLoader with a default avatar placeholder, or else an icon through
 * IconUtils. It checks the box from EventStore.selectedEvents and gives the image a transition
 * name built from the position. Item count and binding read the same static list, and refresh()
 * notifies the helper after it changes. Most lifecycle hooks do nothing and ids are not stable.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

public abstract class EventListAdapter {
   public final AdapterHelper helper = new AdapterHelper();
    public boolean hasStableIds = false;

    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        return false;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    }

    public void onViewAttachedToWindow(BaseViewHolder holder) {
    }

    public void onViewDetachedFromWindow(BaseViewHolder holder) {
    }

    /**
     * position must be a valid index into EventStore.events, and the cast assumes the holder is an
     * EventViewHolder.
     */
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        Event item = (Event) EventStore.events.get(position);
        EventViewHolder holder = (EventViewHolder) viewHolder;

        // Selection is membership in selectedEvents, which is tested with the events' equals.
        boolean selected = EventStore.selectedEvents.contains(item);
        holder.event = item;
        CheckBox checkBox = holder.checkBox;
        ImageView imageView = holder.imageView;


        holder.nameView.setText(item.getName());
        if (holder.event.getImageType() == ImageType.CLOUD_IMAGE) {
            ImageRequestBuilder builder = ImageLoader.getInstance().load(Uri.parse(holder.event.getImagePath()));
            builder.placeholder(R.drawable.avatar_default);
            builder.into(imageView, null);

        } else {
            IconUtils.loadIcon(holder.event, imageView);
        }
        // changed is set when the checkbox's selected flag differs from the new selection; it is
        // never reset here.
        if (checkBox.isSelected() != selected) {
            holder.changed = true;
        }

        checkBox.setChecked(selected);
        // The name is unique per position: position 3 gives profileImage_id3, so a shared-element
        // transition can find the right row.
        String transitionName = "profileImage_id" + position;
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        imageView.setTransitionName(transitionName);
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    public void onBindViewHolderWithPayloads(BaseViewHolder holder, int position,
                                 List payloads) {
        onBindViewHolder(holder, position);
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getItemCount() {
        return EventStore.events.size();
    }
    public final void refresh() {
        helper.notifyChanged();
    }
    /**
     * Always NO_ID, in line with hasStableIds being false.
     */
    public long getItemId(int position) {
        return RecyclerView.NO_ID;
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.calendar_event_list, parent, false);
        // requireNonNull throws if inflation yields null.
        return new EventItemViewHolder(Objects.requireNonNull(v));
    }

}

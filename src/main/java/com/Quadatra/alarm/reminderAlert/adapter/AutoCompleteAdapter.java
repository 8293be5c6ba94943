/*
 * Shows typed-ahead suggestions for an auto-complete field, drawn from a fixed list of
 * TemporaryEvent objects. The adapter starts with no items; the filter matches names
 * case-insensitively on the filter thread, then publishResults swaps the matches into the
 * adapter's items on the UI thread. getView draws each row as the event's name. When an entry is
 * picked, the field's text becomes that event's name.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.TemporaryEvent;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<TemporaryEvent> {

    /**
     * Full candidate list that every filter pass scans; the adapter's own items hold only the
     * latest published matches.
     */
    private ArrayList<TemporaryEvent> defaultList;

    private Activity activity;

    public AutoCompleteAdapter(Activity activity, ArrayList<TemporaryEvent> friendInfos) {
        // No items are passed to super, so nothing shows until the first filter pass publishes a
        // non-empty result.
        super(activity, R.layout.auto_complete_list_item);
        this.activity = activity;
        this.defaultList = friendInfos;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call, so all passes share one matching and
        // publishing logic.
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Decides the text put into the field when the user picks a suggestion: the event's
            // name, not its toString.
            return ((TemporaryEvent) (resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty FilterResults with count 0, which publishResults
            // treats as "keep the current items".
            if (constraint != null) {
                // A new list each pass: the rows read the adapter's items on the UI thread while
                // this runs on the filter thread.
                ArrayList<TemporaryEvent> filteredList = new ArrayList<>();

                for (int i = 0; i < defaultList.size(); i++) {
                    // Substring match with both sides lowercased, e.g. constraint "an" matches
                    // "Anna" and "Dan" but not "Bob".
                    if (defaultList.get(i).getName()
                            .toLowerCase()
                            .contains(constraint.toString().toLowerCase())) {
                        filteredList.add(defaultList.get(i));
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected synchronized void publishResults(CharSequence contraint,
                                                   FilterResults filteredResult) {

            try {
                List<TemporaryEvent> filteredList = (ArrayList<TemporaryEvent>) filteredResult.values;
                // Items are replaced only when there is at least one match, so typing "zz" with no
                // matching names leaves the previous suggestions on screen.
                if (filteredResult != null && filteredResult.count > 0) {
                    clear();
                    for (TemporaryEvent c : filteredList) {
                        add(c);
                        notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as is; only a missing one is inflated.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.auto_complete_list_item, parent, false);
        }

        try {

            // Rows come from the adapter's items, the last non-empty result publishResults kept.
            TemporaryEvent currentDiplayedFriendInfo = getItem(position);
            ((TextView) convertView.findViewById(R.id.name_field)).setText(currentDiplayedFriendInfo.getName());

            ImageView imageView = (ImageView) convertView.findViewById(R.id.profile_image);
            // The profile image is hidden in every suggestion row, so rows show the name alone.
            imageView.setVisibility(View.GONE);

        } catch (Exception e) {
        }

        return convertView;
    }
}

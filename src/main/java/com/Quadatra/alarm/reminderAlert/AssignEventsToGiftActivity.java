package com.Quadatra.alarm.reminderAlert;

import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.adapter.SelectEventsListAdapter;
import com.Quadatra.alarm.reminderAlert.helper.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the events a gift is meant for. The events whose ids come in "preSelectedEvents" start
 * checked; the send item returns the checked ids as "selectedEvents" with RESULT_OK.
 */
public class AssignEventsToGiftActivity extends BaseSelectionActivity {

    @Override
    public SelectEventsListAdapter buildEventList() {
        SelectEventsListAdapter adapter = super.buildEventList();
        int[] preSelected = getIntent().getIntArrayExtra("preSelectedEvents");
        List<Integer> preSelectedIds = Helper.intArrayToList(preSelected != null ? preSelected : new int[0]);
        for (Event event : SelectEventsListAdapter.allEvents) {
            if (preSelectedIds.contains(event.getId())) {
                SelectEventsListAdapter.selectedEvents.add(event);
            }
        }
        return adapter;
    }

    @Override
    public void performAction() {
        List<Integer> selectedIds = new ArrayList<>();
        for (Event event : SelectEventsListAdapter.selectedEvents) {
            selectedIds.add(event.getId());
        }
        Intent result = new Intent();
        result.putExtra("selectedEvents", Helper.intListToArray(selectedIds));
        setResult(RESULT_OK, result);
        finish();
    }
}

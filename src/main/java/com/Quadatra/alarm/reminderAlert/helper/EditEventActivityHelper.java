/*
 * Opens EditEventActivity for an event, passing the event id in the "eventToUpdateId" extra.
 * Before that it checks the permissions the event needs. If they are missing, it asks the
 * PermissionManagementActivity to request them under the EDIT_EVENT code.
 * openEditScreenPermissionGranted is the entry point that opens the screen without checking,
 * skipping a null event.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.Quadatra.alarm.reminderAlert.EditEventActivity;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.permissions.Permission;
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity;

public class EditEventActivityHelper {

    /**
     * Id of the event to edit.
     */
    public static int eventToEditId;

    private static void openEditScreen(Activity activity, Event eventToEdit){
        //start edit_event_activity
        Intent i = new Intent (activity.getApplicationContext(), EditEventActivity.class);

        //store id of event
        Bundle b = new Bundle();
        // Only the id is passed, so the edit screen has to find the event itself by that id.
        b.putInt("eventToUpdateId", eventToEdit.getId());
        i.putExtras(b);

        //edit event
        activity.startActivity(i);
    }

    public static void openEditScreenPermissionGranted(Activity activity, Event eventToEdit){
        // A null event is skipped silently instead of starting the activity.
        if(eventToEdit != null){
            openEditScreen(activity, eventToEdit);
        }
    }

    /**
     * eventToEdit must not be null here, because getSource() is called on it before any check.
     */
    public static void processOpenEditScreenButtonClicked(PermissionManagementActivity activity, Event eventToEdit){
        //prepare permissions - events from the phonebook additionally need READ_CONTACTS
        Permission[] permissions = new Permission[]{Permission.WRITE_EXTERNAL_STORAGE};
        if(eventToEdit.getSource() == Source.PHONEBOOK){
            permissions = new Permission[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_CONTACTS};
        }

        //check if the permissions are already granted
        boolean writePermissionGranted = activity.hasPermissions(activity.createStringArray(permissions));
        // The flag covers every permission in the array, including READ_CONTACTS for phonebook
        // events, not only storage.
        if(writePermissionGranted){
            openEditScreen(activity, eventToEdit);
        }else{
            //ask for permissions
            activity.requestPermissions(PermissionManagementActivity.EDIT_EVENT, permissions);
        }
    }
}

/*
 * Removes phone-book events that duplicate another by name, matching date and event type, and
 * marks the cleanup done in settings. deleteDuplicatesFromPhoneBookWithSameName finds events that
 * have a twin via findDuplicate and keeps one representative of each group in a deletion list.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.database.EventDao;

import java.util.ArrayList;

public class RepairClass {
    /**
     * Adds the event unless the list already holds it by id or holds an entry with equal name,
     * date and type; for twins A and B, A is added and B then returns early, so one event per
     * group is deleted.
     */
    private static void addToDeletionListIfFirstOccurrence(Event event, ArrayList<Event> listOfDuplicatedEvents) {
        for (Event currentEvent : listOfDuplicatedEvents) {
            if (currentEvent.getId() == event.getId()) return;
            if (!(currentEvent.getName().equals(event.getName())) || !Helper.doDatesMatch(currentEvent.getDate(), event.getDate()) || currentEvent.getEventType() != event.getEventType())
                continue;
            else
                return;
        }
        listOfDuplicatedEvents.add(event);
    }

    public static boolean deleteDuplicatesFromPhoneBookWithSameName() {
        ArrayList<Event> allPhoneBookEvents = EventDao.getAllPhoneBookEvents();
        ArrayList<Event> listOfDuplicatedEvents = new ArrayList();
        for (Event event : allPhoneBookEvents) {
            if (findDuplicate(event, allPhoneBookEvents) != null)
                addToDeletionListIfFirstOccurrence(event, listOfDuplicatedEvents);
        }
        boolean result = listOfDuplicatedEvents.size() > 0;
        for (Event duplicate : listOfDuplicatedEvents) {
            EventDao.deleteEvent(duplicate);
        }
        // The flag is set even when nothing was found.
        SettingsManager.instance.setPref(SettingsManager.Settings.CONTACT_DUPLICATES_CLEANED, true);
        LH.log("found: " + result);
        return result;
    }

    private static Event findDuplicate(Event toSearch, ArrayList<Event> events) {
        for (Event e : events) {
            if (e.getId() == toSearch.getId()) continue;
            if (!(e.getName().equals(toSearch.getName())) || !Helper.doDatesMatch(e.getDate(), toSearch.getDate()) || e.getEventType() != toSearch.getEventType())
                continue;
            else
                return e;
        }
        return null;
    }

}

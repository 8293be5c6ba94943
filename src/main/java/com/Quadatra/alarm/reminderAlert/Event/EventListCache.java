package com.Quadatra.alarm.reminderAlert.Event;

import com.Quadatra.alarm.reminderAlert.database.EventDao;

import java.util.ArrayList;

/**
 * Keeps every activated event of the database in memory, in EventDao's sorted order, until
 * invalidate() is called after a change. inUseEventList is the list a screen currently shows.
 */
public class EventListCache {
    public static final EventListCache instance = new EventListCache();

    private ArrayList<Event> allEventList;
    private ArrayList<Event> inUseEventList;

    private EventListCache() {
    }

    /**
     * Loads the events from the database on the first call after invalidate().
     */
    public synchronized ArrayList<Event> getAllEventList() {
        if (allEventList == null) {
            allEventList = EventDao.getEventsSortedFromDatabase(null);
        }
        return allEventList;
    }

    public synchronized void invalidate() {
        allEventList = null;
    }

    public ArrayList<Event> getInUseEventList() {
        return inUseEventList;
    }

    public void setInUseEventList(ArrayList<Event> inUseEventList) {
        this.inUseEventList = inUseEventList;
    }

    /**
     * Looks in the cached list first, then in the database; null when there is no such event.
     */
    public Event getEventById(int id) {
        for (Event event : getAllEventList()) {
            if (event.getId() == id) {
                return event;
            }
        }
        return EventDao.INSTANCE.getEventById(id);
    }

    /**
     * Events imported from Facebook, with those already joined to a phone contact unless
     * onlyUnconnected.
     */
    public ArrayList<Event> getFacebookEvents(boolean onlyUnconnected) {
        ArrayList<Event> facebookEvents = new ArrayList<>();
        for (Event event : getAllEventList()) {
            if (event.getSource() == Source.FACEBOOK
                    || !onlyUnconnected && event.getSource() == Source.FACEBOOK_WITH_PHONE_CONTACT) {
                facebookEvents.add(event);
            }
        }
        return facebookEvents;
    }

    public int getVIPAmount() {
        int amount = 0;
        for (Event event : getAllEventList()) {
            if (event.isFavorite()) amount++;
        }
        return amount;
    }

    /**
     * Events linked to a phone-book contact.
     */
    public int countPhoneContactEvents() {
        return countEventsFrom(Source.PHONEBOOK) + countEventsFrom(Source.FACEBOOK_WITH_PHONE_CONTACT);
    }

    public int countManuallyAddedEvents() {
        return countEventsFrom(Source.LOCALLY_CREATED);
    }

    private int countEventsFrom(Source source) {
        int amount = 0;
        for (Event event : getAllEventList()) {
            if (event.getSource() == source) amount++;
        }
        return amount;
    }
}

/*
 * Holds the details of an event taken from a phone-book contact: name, contact id, photo URI,
 * lookup key, date and type. Each constructor chains to the next shorter one, so all start with
 * deactivatedFromFilter false and type BIRTHDAY, and each longer form only adds its own fields.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.net.Uri;

import com.Quadatra.alarm.reminderAlert.Event.EventType;

import java.util.GregorianCalendar;

public class TemporaryEvent {
    /**
     * id is the id of the contact from the phone book.
     */
    private String id;
    private String name;
    private Uri imageUri;
    private GregorianCalendar eventDate;
    /**
     * Stays BIRTHDAY unless the six-argument constructor is used.
     */
    private EventType eventType = EventType.BIRTHDAY;
    /**
     * Nothing in this class sets it to true; every constructor leaves it false.
     */
    private boolean deactivatedFromFilter;
    private String lookupKey;

    public TemporaryEvent(String name, String id, Uri imageUri) {
        this.name = name;
        this.id = id;
        this.imageUri = imageUri;
        deactivatedFromFilter = false;
    }

    public TemporaryEvent(String name, String id, Uri imageUri, String lookupKey) {
        this(name, id, imageUri);
        this.lookupKey = lookupKey;
    }

    public TemporaryEvent(String name, String id, Uri imageUri, String lookupKey, GregorianCalendar eventDate) {
        this(name, id, imageUri, lookupKey);
        this.eventDate = eventDate;
    }

    /**
     * Choosing this overload sets the type to ANNIVERSARY; isAnniversary only selects the overload
     * and its value is not read.
     */
    public TemporaryEvent(String name, String id, Uri imageUri, String lookupKey, GregorianCalendar eventDate, boolean isAnniversary) {
        this(name, id, imageUri, lookupKey, eventDate);
        this.eventType = EventType.ANNIVERSARY;
    }

    public GregorianCalendar getEventDate() {
        return eventDate;
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * id is the id of the contact from the phone book.
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public String getName() {
        return name;
    }

    public boolean isDeactivatedFromFilter() {
        return deactivatedFromFilter;
    }

    public void setEventDate(GregorianCalendar eventDate) {
        this.eventDate = eventDate;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}

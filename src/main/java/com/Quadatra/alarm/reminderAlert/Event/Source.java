package com.Quadatra.alarm.reminderAlert.Event;

/**
 * Where an event came from. The events table stores the constant's name (toString).
 */
public enum Source {
    LOCALLY_CREATED, PHONEBOOK, FACEBOOK, FACEBOOK_WITH_PHONE_CONTACT, XING;

    /**
     * A null or unknown name maps to LOCALLY_CREATED, so this never throws.
     */
    public static Source getFromName(String name) {
        for (Source source : values()) {
            if (source.name().equals(name)) {
                return source;
            }
        }
        return LOCALLY_CREATED;
    }
}

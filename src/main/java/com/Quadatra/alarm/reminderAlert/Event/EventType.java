package com.Quadatra.alarm.reminderAlert.Event;

public enum EventType {
    //0=birthday; 1=anniversary; 2=any other occasion (its name and emoji are stored with the event)
    BIRTHDAY(0), ANNIVERSARY(1), OTHERS(2);

    private int id;

    EventType(int id) {
        this.id = id;
    }

    /**
     * 0 and any unknown id map to BIRTHDAY, so this never throws.
     */
    public static EventType getFromId(int id) {
        switch (id) {
            case 1: {
                return ANNIVERSARY;
            }
            case 2: {
                return OTHERS;
            }
            default: {
                return BIRTHDAY;
            }
        }
    }

    public int getId() {
        return id;
    }
}

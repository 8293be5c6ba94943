/*
 * Carries one event's raw data. The first and last names and the photo uri are fixed at
 * construction, while the note, date and type can still be changed. Each constructor calls the
 * next smaller one and then sets one more field. type starts as BIRTHDAY.
 */
package unnamed;

import android.net.Uri;

import com.Quadatra.alarm.reminderAlert.Event.EventType;

import java.util.GregorianCalendar;

public final class EventRecord {
    public final String firstName;
    public GregorianCalendar date;
    public String note;
    public final Uri photoUri;
    public EventType type = EventType.BIRTHDAY;
    public final String lastName;

    public EventRecord(Uri photoUri, String fName, String lName) {
        this.firstName = fName;
        this.lastName = lName;
        this.photoUri = photoUri;
    }

    public EventRecord(Uri photoUri, String fName, String lName, String note) {
        this(photoUri, fName, lName);
        this.note = note;
    }

    public EventRecord(String fName, String lName, Uri photoUri, String note, GregorianCalendar date) {
        this(photoUri, fName, lName, note);
        this.date = date;
    }

    /**
     * Records built with this six-argument constructor always get type ANNIVERSARY. Every other
     * constructor leaves the BIRTHDAY default.
     */
    public EventRecord(String fName, String lName, Uri photoUri, String note, GregorianCalendar date, int type) {
        this(fName, lName, photoUri, note, date);
        this.type = EventType.ANNIVERSARY;
    }
}

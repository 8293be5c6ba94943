/*
 * Holds one dated reminder entry, such as a birthday, with its contact details, notes, image and
 * import source, and writes chosen fields back to the events table. The next and previous yearly
 * occurrences are worked out from date on first request and then cached; the day counts and the
 * age are built on them. dateUniformed keeps the same month and day in year 2012 for comparisons
 * that ignore the year. The caller keeps it in step with date through updateDateUniformed or
 * recalculateDateUniformed. Each update…InDatabase method runs one parameterised UPDATE keyed by
 * id.
 */
package com.Quadatra.alarm.reminderAlert.Event;

import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.Quadatra.alarm.reminderAlert.database.BasisDao;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.database.EventTable;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.widgets.WidgetManager;
import kotlin.text.StringsKt;

public class Event {
    private boolean isAnniversary = false;
    private boolean activated = true;
    private boolean pastEvent = false;
    private String comparisonKey;
    private String eventTypeName;
    private String eventEmoji;
    private int id;
    private String name;
    private EventType eventType;
    private GregorianCalendar date;
    /**
     * Lazy caches: once set they are never cleared, so later changes to date, or the day changing,
     * do not update them for this instance.
     */
    private GregorianCalendar nextDateOccurrence, lastDateOccurrence;
    private String dateString;
    // uniformed to 2012 (e.g. for sorting and comparing dates)
    private GregorianCalendar dateUniformed;
    private String imagePath;
    private String notes;
    private ImageType imageType;
    private boolean isFavorite;
    private Source source;
    /**
     * Either a single id or two ids joined by sourceIdDivider; getSourceId and getFacebookSourceId
     * split it, and getAssembledSourceId returns it whole.
     */
    private String sourceId;
    private ZodiacSign starSign;
    private String contactInformation;
    private String uid;

    public Event() {
    }

    public Event(int id, String name, EventType eventType, GregorianCalendar date,
                 GregorianCalendar dateUniformed, String imagePath, ImageType imageType, String notes,
                 boolean isFavorite, Source source, String sourceId, ZodiacSign sign,
                 String contactInformation, boolean activated) {
        super();
        this.id = id;
        // the name is stored as given; queries bind it as a parameter
        this.name = name;
        this.eventType = eventType;
        this.date = date;
        this.dateUniformed = dateUniformed;
        this.imagePath = imagePath;
        this.imageType = imageType;
        this.notes = notes;
        this.isFavorite = isFavorite;
        this.source = source;
        this.sourceId = sourceId;
        // The zodiac sign is derived from dateUniformed here, not from the sign argument.
        this.starSign = ZodiacSign.getFromDate(dateUniformed);
        this.contactInformation = contactInformation;
        this.activated = activated;
    }

    public Event(int id, String name, String dateString, String imagePath) {
        super();
        this.id = id;
        this.name = name;
        this.dateString = dateString;
        this.imagePath = imagePath;
    }

    /**
     * Builds an event that has no id yet. activated starts true, the zodiac sign comes from date,
     * and dateUniformed is a clone of date moved to 2012. Because 2012 is a leap year, a 29
     * February date keeps its day.
     */
    public static Event getBluePrint(String name, EventType eventType,
                                     GregorianCalendar date, String imagePath, ImageType imageType,
                                     boolean isFavorite, Source source, String sourceId,
                                     String contactInformation, String uid,
                                     String comparisonKey, String eventTypeName, String eventEmoji) {
        Event result = new Event();
        result.name = name;
        result.eventType = eventType;
        result.date = date;
        result.imagePath = imagePath;
        result.imageType = imageType;
        result.isFavorite = isFavorite;
        result.source = source;
        result.sourceId = sourceId;
        result.starSign = ZodiacSign.getFromDate(date);
        result.contactInformation = contactInformation;
        result.date = date;
        result.activated = true;
        result.uid = uid;
        result.comparisonKey = comparisonKey;
        result.eventTypeName = eventTypeName;
        result.eventEmoji = eventEmoji;
        GregorianCalendar dateUniformed = (GregorianCalendar) date.clone();
        dateUniformed.set(GregorianCalendar.YEAR, DateFormatHelper.leapYearDatabase);
        result.dateUniformed = dateUniformed;
        return result;
    }

    /**
     * Used as a regex by String.split, but none of its characters are regex-special, so it matches
     * literally.
     */
    public static final String sourceIdDivider = "##!##";

    public String getAssembledSourceId() {
        return this.sourceId;
    }

    public String getComparisonKey() {
        return comparisonKey;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public GregorianCalendar getDate() {
        return date;
    }

    public String getDateString() {
        return dateString;
    }

    public GregorianCalendar getDateUniformed() {
        return dateUniformed;
    }

    /**
     * Whole days from today at midnight back to the last occurrence, rounded so that a day shortened
     * by a clock change still counts. An occurrence today gives 0.
     */
    public int getDaySinceLastDateOccurrence() {
        GregorianCalendar now = (GregorianCalendar) Calendar.getInstance();
        DateFormatHelper.clearAccuracy(now);
        double diff = (now.getTimeInMillis() - getLastDateOccurrence().getTimeInMillis())
                / (double) (1000 * 60 * 60 * 24);
        return (int) Math.round(diff);
    }

    public String getEventEmoji() {
        return eventEmoji;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    /**
     * For "A##!##B" this returns "B", the second part; without the divider the whole sourceId is
     * returned.
     */
    public String getFacebookSourceId() {
        String unsplittedSourceId = sourceId;
        String splittedSourceId;
        boolean fbEventIsContact = unsplittedSourceId.contains(sourceIdDivider);
        if (fbEventIsContact) {
            String sources[] = unsplittedSourceId.split(sourceIdDivider);
            splittedSourceId = sources[1];
        } else {
            splittedSourceId = unsplittedSourceId;
        }
        return splittedSourceId;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        // Paths saved under the lowercase package name are rewritten to the current package name,
        // and the rewritten value is stored back in the field.
        if (imagePath.contains("com.birthdays.alarm.reminderAlertv1"))
            imagePath = imagePath.replace("com.birthdays.alarm.reminderAlertv1",
                    "com.Quadatra.alarm.reminderAlert");
        return imagePath;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public GregorianCalendar getLastDateOccurrence() {

        if (lastDateOccurrence == null) {
            lastDateOccurrence = calculateLastDateOccurrence();
        }

        return lastDateOccurrence;
    }

    /**
     * Moves date into the current year and steps back one year if that falls after today midnight.
     * Example: date 10 March, today 5 January 2024 gives 10 March 2023.
     */
    private GregorianCalendar calculateLastDateOccurrence() {
        GregorianCalendar now = (GregorianCalendar) Calendar.getInstance();
        DateFormatHelper.clearAccuracy(now);

        // Cloned so that changing the year never alters the stored date.
        GregorianCalendar lastDateOccurrence = (GregorianCalendar) date.clone();

        lastDateOccurrence.set(GregorianCalendar.YEAR, now.get(Calendar.YEAR));

        if (lastDateOccurrence.getTimeInMillis() > now.getTimeInMillis()) {
            lastDateOccurrence.set(GregorianCalendar.YEAR, now.get(Calendar.YEAR) - 1);
        }

        this.lastDateOccurrence = lastDateOccurrence;

        return this.lastDateOccurrence;
    }


    public String getName() {
        return this.name;
    }

    /**
     * Always uses a freshly computed next occurrence, not the cache. The millisecond gap is cut to
     * whole days by long division, then divided by 365.25 and rounded. Example: born 1 June 2000,
     * next occurrence 1 June 2025, giving 9131 days, 24.999 years, rounded to 25.
     */
    public int getNextBirthdayAge() {
        long ageInMilliSeconds = (calculateNextDateOccurrence().getTime().getTime() - this
                .getDate().getTime().getTime());
        double durationInYears = ageInMilliSeconds / 1000 / 60 / 60 / 24 / 365.25;
        return (int) Math.round(durationInYears);
    }

    public GregorianCalendar getNextDateOccurrence() {

        if (nextDateOccurrence == null) {
            nextDateOccurrence = calculateNextDateOccurrence();
        }

        return nextDateOccurrence;
    }

    /**
     * Moves date into the current year and moves it forward one year if it falls before today
     * midnight, so an occurrence today counts as next rather than past.
     */
    private GregorianCalendar calculateNextDateOccurrence() {

        GregorianCalendar now = (GregorianCalendar) Calendar.getInstance();
        DateFormatHelper.clearAccuracy(now);

        GregorianCalendar nextDateOccurrence = (GregorianCalendar) date.clone();

        nextDateOccurrence.set(GregorianCalendar.YEAR, now.get(Calendar.YEAR));

        if (nextDateOccurrence.getTimeInMillis() < now.getTimeInMillis()) {
            nextDateOccurrence.set(GregorianCalendar.YEAR, now.get(Calendar.YEAR) + 1);
        }

        this.nextDateOccurrence = nextDateOccurrence;

        return this.nextDateOccurrence;
    }

    /**
     * Notes are expected as a JSON object whose "content" array holds objects with a "text" field.
     * If parsing fails before the array is allocated, the result is null. If it fails inside the
     * loop, the array comes back with its later slots null.
     */
    public String[] getNoteTexts() {

        String noteTexts[] = null;

        try {
            JSONObject obj = new JSONObject(getNotes());
            JSONArray arr = obj.getJSONArray("content");
            noteTexts = new String[arr.length()];

            for (int i = 0; i < arr.length(); i++) {
                JSONObject noteObj = (JSONObject) arr.get(i);
                noteTexts[i] = noteObj.getString("text");
            }
        } catch (JSONException e) {
            //reminder note is poorly formatted, prevent crashing
        }

        return noteTexts;
    }

    /**
     * Joins the note texts as "- " lines separated by newlines, with no newline after the last
     * one.
     */
    public String getNoteTextsAsList() {

        StringWriter writer = new StringWriter();

        String[] noteTexts = getNoteTexts();

        for (int i = 0; noteTexts != null && i < noteTexts.length; i++) {
            writer.append("- " + noteTexts[i]);
            if (i < noteTexts.length - 1) {
                writer.append("\n");
            }
        }

        return writer.toString();
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Days from today midnight to the next occurrence. The fraction is dropped unless the value is
     * within 0.1 below the next whole number. Example: 4.95 becomes 5, while 4.5 becomes 4.
     */
    public int getRemainingDaysTillNextDateOccurrence() {

        GregorianCalendar now = (GregorianCalendar) Calendar.getInstance();
        DateFormatHelper.clearAccuracy(now);

        double diff = (getNextDateOccurrence().getTimeInMillis() - now.getTimeInMillis())
                / (double) (1000 * 60 * 60 * 24);

        if ((int) diff < diff) {
            int round = (int) diff + 1;
            if (round - diff < 0.1) {
                diff = round;
            }
        }

        return (int) diff;
    }

    public Source getSource() {
        return this.source;
    }

    /**
     * For "A##!##B" this returns "A", the first part; without the divider the whole sourceId is
     * returned.
     */
    public String getSourceId() {
        String unsplittedSourceId = this.sourceId;
        String splittedSourceId;
        boolean fbEventIsContact = unsplittedSourceId.contains(sourceIdDivider);
        if (fbEventIsContact) {
            String sources[] = unsplittedSourceId.split(sourceIdDivider);
            splittedSourceId = sources[0];
        } else {
            splittedSourceId = unsplittedSourceId;
        }
        return splittedSourceId;
    }

    public String getUID() {
        return uid;
    }

    public ZodiacSign getZodiacSign() {
        return starSign;
    }

    public boolean hasNoYear() {
        // A date stored with year 9999 is what this check treats as having no year.
        return this.getDate().get(Calendar.YEAR) == DateFormatHelper.yearWhenNoYearIsSet;
    }

    public boolean isActivated() {
        return this.activated;
    }

    public boolean isAnniversary() {
        return isAnniversary;
    }

    public boolean isDateOccurenceToday() {
        // The next occurrence is never before today, so 0 remaining days means the occurrence is
        // today.
        return getRemainingDaysTillNextDateOccurrence() == 0;
    }

    public boolean isFacebookEvent() {
        return Source.FACEBOOK == getSource() || Source.FACEBOOK_WITH_PHONE_CONTACT == getSource();
    }

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public boolean isPastEvent() {
        return pastEvent;
    }

    /**
     * True only when notes are a non-empty JSON object whose "content" array has at least one
     * element; malformed JSON counts as no notes.
     */
    public boolean notesAvailable() {

        boolean notesAvailable = getNotes() != null && !getNotes().equals("");

        if (notesAvailable) {

            try {
                JSONObject obj = new JSONObject(getNotes());
                JSONArray arr = obj.getJSONArray("content");
                notesAvailable = arr.length() > 0;
            } catch (JSONException e) {
                notesAvailable = false;
            }
        }

        return notesAvailable;
    }

    /**
     * Rebuilds dateUniformed from the current date field, moved to 2012, and replaces it with a
     * new calendar.
     */
    public void recalculateDateUniformed(GregorianCalendar newDate) {
        GregorianCalendar dateUniformed = (GregorianCalendar) date.clone();
        dateUniformed.set(GregorianCalendar.YEAR, DateFormatHelper.leapYearDatabase);
        this.setDateUniformed(dateUniformed);
    }

    /**
     * Stores the favourite flag as "1" or "0", then refreshes the widgets; the other update
     * methods do not refresh.
     */
    public void addToDatabase() {
        EventDao.saveEventToDatabase(this);
    }

    /**
     * Writes the image path and type back to the events table.
     */
    public void updateEventImage() {
        EventDao.updateImagePath(this);
    }

    public void saveVipStateInDatabase() {
        String query = "UPDATE events SET " + EventTable.FAVORITE + " = ? " + "WHERE "
                + EventTable.ID + " = ?";
        BasisDao.executeUpdate(query, true, isFavorite() ? "1" : "0", getId() + "");
        WidgetManager.updateWidgets();
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setAnniversary(boolean isAnniversary) {
        this.isAnniversary = isAnniversary;
    }

    public void setComparisonKey(String comparisonKey) {
        this.comparisonKey = comparisonKey;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    /**
     * Keeps the zodiac sign in step with the new date; dateUniformed and the cached occurrences
     * are not touched here.
     */
    public void setDate(GregorianCalendar date) {
        this.date = date;
        this.starSign = ZodiacSign.getFromDate(date);
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDateUniformed(GregorianCalendar dateUniformed) {
        this.dateUniformed = dateUniformed;
    }

    public void setEventEmoji(String eventEmoji) {
        this.eventEmoji = eventEmoji;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPastEvent(boolean pastEvent) {
        this.pastEvent = pastEvent;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStarSign(ZodiacSign starSign) {
        this.starSign = starSign;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "id: " + id + " name: " + getName() + " eventType: " + getEventType().name()
                + " dateString: " + getDateString() + " date: " + getDate().getTimeInMillis()
                + " imagePath: " + getImagePath() + " imageType: " + getImageType().name()
                + " notes: " + getNotes() + " isFavorite: " + isFavorite() + " source: "
                + getSource().name() + " sourceId: " + getSourceId() + " contactInformation: "
                + getContactInformation() + " comparisonKey: " + getComparisonKey()
                + " eventTypeName: " + getEventTypeName() + " eventEmoji: " + getEventEmoji();
    }

    public void updateContactInformationInDatabase() {
        String query = "UPDATE events SET "
                + EventTable.CONTACT_INFORMATION + " = ? WHERE " + EventTable.ID + " = ?";

        BasisDao.executeUpdate(query, true, getContactInformation(), String.valueOf(getId()));
    }

    /**
     * Copies month and day into the existing dateUniformed in place, keeping its year, so it must
     * already be set.
     */
    public void updateDateUniformed() {
        dateUniformed.set(Calendar.MONTH, date.get(Calendar.MONTH));
        dateUniformed.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The arguments must follow the column order in the query, with id last for the WHERE clause.
     * The activated flag goes to STATUS as "1" or "0", sourceId is written in full, and a null
     * comparisonKey is stored as an empty string.
     */
    public void updateEditScreenChangesInDatabase() {
        String query = StringsKt.trimIndent("\n        UPDATE events \n        SET " + EventTable.NAME + " = ?, "
                + EventTable.DATE + " = ?, " + EventTable.DATE_UNIFORMED + " = ?, \n            "
                + EventTable.STAR_SIGN + " = ?, " + EventTable.IMAGE_PATH + " = ?, "
                + EventTable.IMAGE_TYPE + " = ?, \n            " + EventTable.SOURCE + " = ?, "
                + EventTable.SOURCE_ID + " = ?, " + EventTable.STATUS + " = ?, \n            "
                + EventTable.CONTACT_INFORMATION + " = ?, " + EventTable.EVENT_TYPE_NAME
                + " = ?, \n            " + EventTable.EVENT_EMOJI + " = ?, " + EventTable.EVENT_TYPE
                + " = ?, \n            " + EventTable.COMPARISON_KEY + " = ? \n        WHERE "
                + EventTable.ID + " = ?\n        ");

        String name = getName();
        // Both dates go through the same default date format, so the stored date and
        // dateUniformed share one text layout.
        String date = DateFormatHelper.formatDateDefault(getDate());
        String dateUniformed = DateFormatHelper.formatDateDefault(getDateUniformed());
        String starSign = getZodiacSign().toString();
        String imagePath = getImagePath();
        String imageType = String.valueOf(getImageType().getId());
        String source = getSource().toString();
        String sourceId = getAssembledSourceId();
        String activated = isActivated() ? "1" : "0";
        String contactInformation = getContactInformation();
        String eventTypeName = getEventTypeName();
        String eventEmoji = getEventEmoji();
        String eventType = String.valueOf(getEventType().getId());
        String comparisonKey = getComparisonKey();

        String id = String.valueOf(getId());

        BasisDao.executeUpdate(query, true,
                name, date, dateUniformed,
                starSign, imagePath, imageType,
                source, sourceId, activated,
                contactInformation, eventTypeName, eventEmoji,
                eventType, comparisonKey != null ? comparisonKey : "", id
        );
    }

    public void updateImagePathInDatabase() {
        // Path and type are written together so the stored image type always belongs to the stored
        // path.
        String query = "UPDATE events SET " + EventTable.IMAGE_PATH
                + " = ?, " + EventTable.IMAGE_TYPE + " = ? WHERE " + EventTable.ID + " = ?";
        BasisDao.executeUpdate(query, true, getImagePath(),
                String.valueOf(getImageType().getId()), String.valueOf(getId()));
    }

    public void updateNameInDatabase() {
        String query = "UPDATE events SET " + EventTable.NAME + " = ?" + " WHERE " + EventTable.ID + " = ?";
        BasisDao.executeUpdate(query, true, getName(), String.valueOf(getId()));
    }

    public void updateNoteInDatabase() {
        BasisDao.executeUpdate("UPDATE events SET " + EventTable.NOTE +
                " = ?" + " WHERE " + EventTable.ID + " = ?", true, getNotes(), String.valueOf(getId()));
    }
}

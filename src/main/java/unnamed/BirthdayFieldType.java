/*
 * Markers for which phone or date fields a record has.
 */
package unnamed;

public enum BirthdayFieldType {
    HAS_PHONE_NUMBER,
    HAS_BIRTHDAY,
    HAS_ANNIVERSARY,
    HAS_DATE_OTHER,
    HAS_DATE_CUSTOM;

    BirthdayFieldType() {
    }
}

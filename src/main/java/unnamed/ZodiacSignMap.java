/*
 * Builds a lookup from each ZodiacSign ordinal to a fixed case number, so that a switch over signs
 * can branch on map[sign.ordinal()].
 */
package unnamed;

import com.Quadatra.alarm.reminderAlert.Event.ZodiacSign;

public abstract class ZodiacSignMap {
    // Maps each zodiac sign's ordinal to its case index for switch statements
    public static final int[] $SwitchMap$com$Birthdays$alarm$reminderAlert$Event$ZodiacSign;

    static {
        // Sized from values() so every ordinal indexes in range. Unlisted slots keep 0, while
        // Aquarius through Capricorn get 1 to 12 in that order, whatever their ordinals are.
        int[] map = new int[ZodiacSign.values().length];
        // Each assignment has its own NoSuchFieldError catch. A sign that is missing from the enum
        // at runtime therefore leaves its slot at 0, and the rest of the table still fills.
        try {
            map[ZodiacSign.AQUARIUS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.PISCES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.ARIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.TAURUS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.GEMINI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.CANCER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.LEO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.VIRGO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.LIBRA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.SCORPIO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.SAGITTARIUS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[ZodiacSign.CAPRICORN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$Birthdays$alarm$reminderAlert$Event$ZodiacSign = map;
    }
}

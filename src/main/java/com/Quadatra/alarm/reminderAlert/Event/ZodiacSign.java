/*
 * Maps a calendar date to one of twelve zodiac signs, each carrying a numeric id and a hex key
 * color. getFromDate picks a sign from month and day ranges, getFromId restores a sign from a
 * stored id, and getName and getKeyColor turn a sign into a display name and a color.
 */
package com.Quadatra.alarm.reminderAlert.Event;

import android.content.Context;
import android.graphics.Color;

import com.Quadatra.alarm.reminderAlert.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public enum ZodiacSign {
    AQUARIUS(0, "#375DB0"),
    PISCES(1, "#0066B6"),
    ARIES(2, "#62351D"),
    TAURUS(3, "#f26343"),
    GEMINI(4, "#b9d57e"),
    CANCER(5, "#FFDF62"),
    LEO(6, "#f24e42"),
    VIRGO(7, "#C6BC55"),
    LIBRA(8, "#FD666F"),
    SCORPIO(9, "#649a44"),
    SAGITTARIUS(10, "#484543"),
    CAPRICORN(11, "#3B93D7");

    /**
     * getName uses this id as an index into the star_signs string array, so that array must list
     * the names in id order, with Aquarius at index 0.
     */
    private int id;
    private String keyColor;

    private ZodiacSign(int id, String keyColor) {
        this.id = id;
        this.keyColor = keyColor;
    }

    public static ZodiacSign getFromDate(GregorianCalendar date) {
        // Calendar.MONTH is zero-based, so adding one gives 1 to 12 to match the ranges below; for
        // example, 21 March gives month 3 and day 21, which falls into Aries.
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        if(month == 10 && day == 29) {
            System.currentTimeMillis();
        }
        // Capricorn spans the year boundary, so its test covers both late December and early
        // January; every range is inclusive at both ends.
        if (month == 12 && day >= 22 && day <= 31 || month == 1 && day >= 01 && day <= 20) { //capricorn
            return CAPRICORN;
        } else if (month == 1 && day >= 21 && day <= 31 || month == 2 && day >= 01 && day <= 19) {//aquarius
            return AQUARIUS;
        } else if (month == 2 && day >= 20 && day <= 29 || month == 3 && day >= 01 && day <= 20) { //pisces
            return PISCES;
        } else if (month == 3 && day >= 21 && day <= 31 || month == 4 && day >= 1 && day <= 20) {//aries
            return ARIES;
        } else if (month == 4 && day >= 21 && day <= 30 || month == 5 && day >= 1 && day <= 20) { //taurus
            return TAURUS;
        } else if (month == 5 && day >= 21 && day <= 31 || month == 6 && day >= 1 && day <= 21) { //gemini
            return GEMINI;
        } else if (month == 6 && day >= 22 && day <= 30 || month == 7 && day >= 1 && day <= 22) { //cancer
            return CANCER;
        } else if (month == 7 && day >= 23 && day <= 31 || month == 8 && day >= 1 && day <= 23) { //leo
            return LEO;
        } else if (month == 8 && day >= 24 && day <= 31 || month == 9 && day >= 1 && day <= 23) { //virgo
            return VIRGO;
        } else if (month == 9 && day >= 24 && day <= 30 || month == 10 && day >= 1 && day <= 23) { //libra
            return LIBRA;
        } else if (month == 10 && day >= 24 && day <= 31 || month == 11 && day >= 1 && day <= 22) {//scorpio
            return SCORPIO;
        } else if (month == 11 && day >= 23 && day <= 30 || month == 12 && day >= 1 && day <= 21) { //sagittarius
            return SAGITTARIUS;
        } else {
            return CAPRICORN;
        }
    }

    /**
     * Scans all twelve values in order; an id that matches none, such as -1 or 12, yields Aquarius
     * rather than null.
     */
    public static ZodiacSign getFromId(int id) {
        for (ZodiacSign sign : ZodiacSign.values()) {
            if (id == sign.getId()) {
                return sign;
            }
        }
        //return Aquarius by default
        return AQUARIUS;
    }

    public int getId() {
        return id;
    }

    /**
     * Parses the hex string on each call into an opaque ARGB int that Android drawing APIs accept.
     */
    public int getKeyColor() {
        return Color.parseColor(keyColor);
    }

    public String getName(Context context) {
        return context.getResources().getStringArray(R.array.star_signs)[this.id];
    }
}

/*
 * Static date utilities built on Calendar and SimpleDateFormat. They zero the time of day, copy
 * dates, parse and format with a given pattern and locale, compare by milliseconds, and build
 * relative phrases such as "in x days" from string resources. The parse and format methods replace
 * the shared simpleDateformat field on every call. The year constants are shared with other
 * classes, for example the no-year sentinel that BirthdaysDateDialog reads.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.Context;

import com.Quadatra.alarm.reminderAlert.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class DateFormatHelper {

    public static final String defaultDateFormat = "yyyy-MM-dd";
    private static SimpleDateFormat simpleDateformat = new SimpleDateFormat(defaultDateFormat);

    /**
     * A year holding this value means the date has no year. BirthdaysDateDialog writes it when no
     * year or age is given and shows an empty year field when it reads it back.
     */
    public static final int yearWhenNoYearIsSet = 9999;
    /**
     * Both leapYearCreateEvent and leapYearDatabase are leap years.
     */
    public static final int leapYearCreateEvent = 2016;
    public static final int leapYearDatabase = 2012;

    /**
     * This clears the time part of a Calendar so that only the dates are compared.
     */
    public static Calendar clearAccuracy(Calendar c){
        // This mutates and returns the same instance passed in, rather than a copy.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static GregorianCalendar copyDate(GregorianCalendar dateToCopy){
        // Only the year, month and day are copied. The new calendar keeps the current time of day
        // and the default time zone, so call clearAccuracy() on the result when comparing by day.
        GregorianCalendar newDate = (GregorianCalendar) Calendar.getInstance();
        newDate.set(Calendar.YEAR, dateToCopy.get(GregorianCalendar.YEAR));
        newDate.set(Calendar.MONTH, dateToCopy.get(GregorianCalendar.MONTH));
        newDate.set(Calendar.DAY_OF_MONTH, dateToCopy.get(GregorianCalendar.DAY_OF_MONTH));
        return newDate;
    }

    public static Calendar getDateFromString(String date, String pattern) throws ParseException {
        return getDateFromString(date, pattern, Locale.getDefault());
    }

    public static Calendar getDateFromString(String date, String pattern, Locale locale) throws ParseException {
        // A new formatter is built for every call and stored in the shared static field. A text
        // that does not match the pattern throws ParseException to the caller.
        simpleDateformat = new SimpleDateFormat(pattern, locale);
        java.util.Date parsed = simpleDateformat.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(parsed.getTime());
        return cal;
    }

    public static Calendar getDateFromDefaultDateString(String date) throws ParseException {
        return getDateFromString(date, defaultDateFormat, Locale.getDefault());
    }

    public static String formatDate(Calendar date, String format){
        return formatDate(date, format, Locale.getDefault());
    }

    public static String formatDate(Calendar date, String format, Locale locale){
        simpleDateformat = new SimpleDateFormat(format, locale);
        return simpleDateformat.format(date.getTime());
    }

    public static String formatDateDefault(Calendar date) {
        return formatDate(date, defaultDateFormat);
    }

    public static boolean isC1AfterC2(Calendar c1, Calendar c2){
        // The comparison is strict, so two equal instants give false. isC1AfterOrEqualToC2 gives
        // true for the same pair.
        if(c1.getTime().getTime() > c2.getTime().getTime()){
            return true;
        }
        return false;
    }

    public static boolean isC1AfterOrEqualToC2(Calendar c1, Calendar c2){
        if(c1.getTime().getTime() >= c2.getTime().getTime()){
            return true;
        }
        return false;
    }

    /**
     * Worked values: 0 gives today, 1 gives tomorrow, 2 to 27 give "in x days", and 28 gives "in
     * one month". Above 28, the number of months is offsetDays / 30.5 rounded, so 45 gives 1.48,
     * which rounds to 1 and reads "in one month", while 46 gives 1.51, which rounds to 2 and reads
     * "in 2 months". Negative offsets fall into the "in x days" branch.
     */
    public static String getRemainingTimeString(Context context, int offsetDays, boolean removeNewlines) {
        String offsetString = "";
        //today
        if (offsetDays == 0) {
            offsetString = context.getString(R.string.today);
        } else {
            //only for tomorrow
            if (offsetDays == 1) {
                offsetString = context.getString(R.string.tomorrow);

                //up to four weeks
            } else if (offsetDays < 28) {
                offsetString = String.format(context.getString(R.string.in_x_days), offsetDays);

                //exactly a month
            } else if (offsetDays == 28) {
                offsetString = context.getString(R.string.in_one_month);

                //more than a month
            } else {
                String stringToInput = context.getString(R.string.in_x_months);
                int months = (int) Math.round(offsetDays / 30.5);
                if (months== 1) {
                    offsetString = context.getString(R.string.in_one_month);
                } else {
                    offsetString = String.format(stringToInput, months);
                }

            }
        }
        if(removeNewlines){
            // Some resource strings contain line breaks, and these are replaced with spaces for
            // single-line use.
            offsetString = offsetString.replace("\n", " ");
        }
        return offsetString;
    }

    public static String getReadableDate(GregorianCalendar date){
        // The pattern is fixed at day/month/year regardless of locale. Only month and day names,
        // if any, would follow the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return sdf.format(date.getTime());
    }

    public static String getReadableDate(Context context, GregorianCalendar date, boolean noYear){
        return getReadableDate(context, date, noYear, false);
    }

    public static String getReadableDate(Context context, GregorianCalendar date, boolean noYear, boolean withWeekday){
        // The pattern comes from string resources, so each translation can set its own order. With
        // noYear the no-year pattern replaces the full one, still chosen by withWeekday.
        String dateString = context.getString(withWeekday ? R.string.birth_date_format_with_weekday : R.string.birth_date_format);
        if (noYear) {
            dateString = context.getString(withWeekday ? R.string.birth_date_format_no_year_with_weekday : R.string.birth_date_format_no_year);
        }
        return formatDate(date, dateString);
    }
}

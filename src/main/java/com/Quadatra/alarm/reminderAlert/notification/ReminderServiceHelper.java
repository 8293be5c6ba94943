/*
 * Works out whether the daily reminder check has run recently, using the date string stored under
 * "last_reminder_check" in preferences. isReminderOn treats the check as on when no date is
 * stored, or when the stored string equals today's or yesterday's formatted date. Otherwise it
 * fills the two static counters: the days since the last check, and how many events had a yearly
 * occurrence in that gap. wasDateInBetween does the per-event test at day accuracy.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReminderServiceHelper {
	
		
	/**
	 * Shared results, refreshed only when isReminderOn finds the check off; read them after that
	 * call returns false.
	 */
	public static int missedBirthdaysWhileReminderWasOff=0;
	/**
	 * Starts at 1 and keeps its last value whenever the stored date cannot be parsed.
	 */
	public static int daysWhereReminderWasOff=1;
	
	/**
	 * Both calendars go through clearAccuracy before subtracting, so the count covers whole days
	 * between the last check and today.
	 */
	public static int getDaysWhereReminderWasOff(){
		String reminderDate=SettingsManager.instance.getPrefs().getString("last_reminder_check",null);
		try{
			Calendar lastReminderCheck=DateFormatHelper.getDateFromDefaultDateString(reminderDate);
			DateFormatHelper.clearAccuracy(lastReminderCheck);
			Calendar now=Calendar.getInstance();
			DateFormatHelper.clearAccuracy(now);
			LH.log(""+(now.getTimeInMillis()-lastReminderCheck.getTimeInMillis()));
			// 86400000 ms is one day, so three days apart gives 259200000 / 86400000 = 3. A span
			// that lost an hour to a clock change falls short of a whole day, so the quotient
			// is rounded to the nearest whole day.
			daysWhereReminderWasOff= (int) Math.round((now.getTimeInMillis()-lastReminderCheck.getTimeInMillis())/86400000.0);
		}catch(ParseException e){
		}
		
		return daysWhereReminderWasOff;
	}
	
	
	/**
	 * An event counts when its occurrence, moved to its latest anniversary, lies between the last
	 * check and now, both ends inclusive. An unparsable date gives 0.
	 */
	public static int getMissedBirthdaysWhileReminderWasOff(){
		int missedBirthdays=0;
		String reminderDate=SettingsManager.instance.getPrefs().getString("last_reminder_check",null);
		try{
			Calendar lastReminderCheck=DateFormatHelper.getDateFromDefaultDateString(reminderDate);
			Calendar now=Calendar.getInstance();
			for (Event event : EventListCache.instance.getAllEventList()) {
				Calendar occurrence= event.getNextDateOccurrence();
				if(wasDateInBetween(occurrence,lastReminderCheck,now)){
					missedBirthdays++;
				}
			}
		}catch(ParseException e){
		}
		return missedBirthdays;
	}
	
	
	public static boolean isReminderOn(){
		String reminderDate=SettingsManager.instance.getPrefs().getString("last_reminder_check",null);
		if(reminderDate==null){
			return true;
		}else{
			Calendar now=Calendar.getInstance();
			String currentDate=DateFormatHelper.formatDateDefault(now);
			now.add(Calendar.DAY_OF_MONTH,-1);
			String yesterday=DateFormatHelper.formatDateDefault(now);
			LH.log(currentDate+" -- "+yesterday+" === "+reminderDate);

			// A check stored for today or yesterday counts as on. For example, a check from two
			// days ago counts as off.
			boolean reminderOn= (reminderDate.equalsIgnoreCase(currentDate) || reminderDate.equalsIgnoreCase(yesterday));
			if(!reminderOn){
				missedBirthdaysWhileReminderWasOff=getMissedBirthdaysWhileReminderWasOff();
				daysWhereReminderWasOff=getDaysWhereReminderWasOff();
			}
			return reminderOn;
		}
	}
	
	/**
	 * clearAccuracy is applied to before and now in place, so the caller's calendars are changed.
	 * Only query is copied first.
	 */
	public static boolean wasDateInBetween(Calendar query, Calendar before, Calendar now){
		Calendar start= DateFormatHelper.copyDate((GregorianCalendar) query);
		DateFormatHelper.clearAccuracy(start);
		DateFormatHelper.clearAccuracy(before);
		DateFormatHelper.clearAccuracy(now);

		// Moves the occurrence to its latest anniversary not after today. Query 10 March with now
		// on 5 March 2024 gives 10 March 2024, which is after now, so it becomes 10 March 2023.
		start.set(Calendar.YEAR,now.get(Calendar.YEAR));
		if(start.getTimeInMillis()>now.getTimeInMillis()){
			start.add(Calendar.YEAR,-1);
		}
		
		if(before.getTimeInMillis()<=start.getTimeInMillis() && start.getTimeInMillis()<=now.getTimeInMillis()){
			return true;
		}
		return false;
	}
	

}

/*
 * Orders events by the millisecond value of getDateUniformed(), earliest first.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import com.Quadatra.alarm.reminderAlert.Event.Event;

import java.util.Comparator;

public class EventComparator implements Comparator<Event>{

    @Override
    public int compare(Event e1, Event e2){
        // Direct comparisons return 0, 1 or -1 without casting a long difference to an int.
        if(e1.getDateUniformed().getTime().getTime() == e2.getDateUniformed().getTime().getTime()){
            return 0;
        }
        if(e1.getDateUniformed().getTime().getTime() > e2.getDateUniformed().getTime().getTime()){
            return 1;
        }
        return -1;
    }
}

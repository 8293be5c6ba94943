/*
 * Binds one calendar cell. bind stores the day, creates a CalendarBinder around dayView on first
 * use, then styles the cell's number and its event dot. The styling depends on the day's type,
 * today's date, the fragment's selected date, and the max date and per-day event map held on the
 * owner's ActivityBinding. dayView must be set before the first bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.R;

import java.time.LocalDate;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class CalendarDayBinder {
    public View dayView;
    public CalendarBinder viewContainer;
    public Object day;
    public final CalendarHost host;

    public CalendarDayBinder(CalendarHost calendarHost) {
        this.host = calendarHost;
    }

    public final void bind(Object obj) {
        CalendarOwner calendarOwner = this.host.owner;

        this.day = obj;
        // The CalendarBinder is created once and reused on later binds. The owner must be an
        // ActivityBinding whose fragment is a CalendarFragment.
        if (this.viewContainer == null) {
            View containerView = this.dayView;
            if (containerView == null) {
                Assertions.throwUninitialized("dayView");
                throw null;
            }
            ActivityBinding ownerBinding = (ActivityBinding) calendarOwner;
            this.viewContainer = new CalendarBinder((CalendarFragment) ownerBinding.fragment, containerView);
        }
        View view = this.dayView;
        if (view == null) {
            Assertions.throwUninitialized("dayView");
            throw null;
        }

        if (obj instanceof CalendarDay) {
            CalendarDay calendarDay = (CalendarDay) obj;
            LocalDate localDate = calendarDay.date;
            // The tag is the date's hash, so cells for the same date carry the same tag.
            view.setTag(Integer.valueOf(localDate.hashCode()));
            CalendarBinder calendarBinder = this.viewContainer;
            if (calendarBinder == null) {
                Assertions.throwUninitialized("viewContainer");
                throw null;
            }
            ActivityBinding binding = (ActivityBinding) calendarOwner;
            CalendarFragment calendarFragment = (CalendarFragment) binding.fragment;

            View view2 = (View) calendarBinder.itemView;
            calendarBinder.day = calendarDay;
            CalendarDay boundDay = calendarBinder.getDay();
            TextView textView2 = (TextView) calendarBinder.dayText;
            View view3 = (View) calendarBinder.dotView;
            LocalDate lineLocalDate = boundDay.date;
            textView2.setText(String.valueOf(lineLocalDate.getDayOfMonth()));

            CalendarDayType calendarDayType = boundDay.type;
            // Only day types mapped to case 1 get full styling; every other type hides both the
            // number and the dot.
            switch (CalendarSwitchMaps.$SwitchMap$unnamed$CalendarDayType[calendarDayType.ordinal()]) {
                case 1: {
                    textView2.setVisibility(0);
                    LocalDate today = calendarFragment.today;
                    // A day is disabled if it is before today within today's month and year, or
                    // after maxDate. Earlier days in past months stay enabled.
                    boolean pastInCurrentMonth = lineLocalDate.compareTo(today) < 0 && lineLocalDate.getMonth() == today.getMonth() && lineLocalDate.getYear() == today.getYear();
                    boolean afterLastDate = lineLocalDate.compareTo((LocalDate) binding.maxDate) > 0;
                    if (!pastInCurrentMonth && !afterLastDate) {
                        view2.setEnabled(true);
                        boolean isToday = lineLocalDate.equals(today);
                        LocalDate selectedDate = calendarFragment.selectedDate;
                        // Today gets the current-date background only when it is also selected;
                        // otherwise it shows accent-colored text only. Its dot is INVISIBLE (4),
                        // keeping its space, rather than GONE (8).
                        if (isToday) {
                            if (lineLocalDate.equals(selectedDate)) {
                                textView2.setTextColor(-1);
                                textView2.setBackgroundResource(R.drawable.round_corners_week_current_date);
                            } else {
                                LocalDate localDate2 = AppBootstrap.today;
                                Context context = textView2.getContext();
                                context.getClass();
                                textView2.setTextColor(AppBootstrap.resolveThemeColor(context, R.attr.colorAccent));
                                textView2.setBackground(null);
                            }
                            view3.setVisibility(4);
                            return;
                        }
                        // A selected day other than today gets primary-colored text on the
                        // selected background, and its dot is removed from the layout.
                        if (lineLocalDate.equals(selectedDate)) {
                            LocalDate localDate3 = AppBootstrap.today;
                            Context context2 = textView2.getContext();
                            context2.getClass();
                            textView2.setTextColor(AppBootstrap.resolveThemeColor(context2, R.attr.colorPrimary));
                            textView2.setBackgroundResource(R.drawable.round_corners_week_selected);
                            view3.setVisibility(8);
                            return;
                        }
                        LocalDate localDate4 = AppBootstrap.today;
                        Context context3 = textView2.getContext();
                        context3.getClass();
                        textView2.setTextColor(AppBootstrap.resolveThemeColor(context3, R.attr.titleTextColor));
                        textView2.setBackground(null);
                        LinkedHashMap eventsMap = (LinkedHashMap) binding.eventsByDay;
                        // Events are keyed by day of month and Month name, such as "5-MARCH", with
                        // no year, so a date's dot shows in every year.
                        List events = (List) eventsMap.get(lineLocalDate.getDayOfMonth() + "-" + lineLocalDate.getMonth());
                        // A missing key counts as having no events.
                        Collection collection = (Collection) (events == null ? EmptyListHolder.instance : events);
                        view3.setVisibility(collection.isEmpty() ? 8 : 0);
                        return;
                    }
                    // Disabled days use a fixed color instead of a theme attribute.
                    view2.setEnabled(false);
                    textView2.setTextColor(-7829368);
                    textView2.setBackground(null);
                    view3.setVisibility(4);
                    return;
                }
                default:
                    textView2.setVisibility(4);
                    view3.setVisibility(4);
                    return;
            }
        }
        // Any value that is not a CalendarDay is reported through ArgumentChecks.fail.
        ArgumentChecks.fail(obj, "Invalid day type: ");
    }
}

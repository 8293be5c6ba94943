/*
 * A widget provider that reports 8 cells, four across by two down, and inflates the widget_4_by_2
 * layout.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import com.Quadatra.alarm.reminderAlert.R;

public class Widget4x2 extends WidgetBase {
    @Override
    public final int getEventAmountToDisplay() {
        return 8;
    }

    @Override
    public final int getWidgetResId() {
        return R.layout.widget_4_by_2;
    }
}

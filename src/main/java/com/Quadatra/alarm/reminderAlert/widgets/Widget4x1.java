/*
 * A widget provider that reports a cell count of 4 and inflates the widget_4_by_1 layout,
 * overriding WidgetBase.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import com.Quadatra.alarm.reminderAlert.R;

public class Widget4x1 extends WidgetBase {
    @Override
    public final int getEventAmountToDisplay() {
        return 4;
    }

    @Override
    public final int getWidgetResId() {
        return R.layout.widget_4_by_1;
    }
}

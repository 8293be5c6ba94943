/*
 * A widget provider that reports a single row and inflates the widget_2_by_1 layout, overriding
 * WidgetBase.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import com.Quadatra.alarm.reminderAlert.R;

public class Widget2x1 extends WidgetBase {
    @Override
    public final int getEventAmountToDisplay() {
        return 1;
    }

    @Override
    public final int getWidgetResId() {
        return R.layout.widget_2_by_1;
    }
}

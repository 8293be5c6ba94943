/*
 * A widget provider that reports a cell count of 4 and inflates the widget_4_by_1 layout,
 * overriding BaseWidgetProvider.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import com.Quadatra.alarm.reminderAlert.R;

import unnamed.BaseWidgetProvider;

public class Widget4x1 extends BaseWidgetProvider {
    @Override
    public final int getCellCount() {
        return 4;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.widget_4_by_1;
    }
}

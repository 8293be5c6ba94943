/*
 * A widget provider that reports 8 cells, four across by two down, and inflates the widget_4_by_2
 * layout.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import com.Quadatra.alarm.reminderAlert.R;

import unnamed.BaseWidgetProvider;

public class Widget4x2 extends BaseWidgetProvider {
    @Override
    public final int getCellCount() {
        return 8;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.widget_4_by_2;
    }
}

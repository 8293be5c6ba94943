/*
 * A home-screen widget provider that keeps all of BaseWidgetProvider's behavior unchanged.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import unnamed.BaseWidgetProvider;

public class Widget2x1 extends BaseWidgetProvider {
}

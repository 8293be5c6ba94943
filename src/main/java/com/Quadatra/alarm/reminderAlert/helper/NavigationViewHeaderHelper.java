/*
 * Declares a class with no fields or methods.
 */
package com.Quadatra.alarm.reminderAlert.helper;

public class NavigationViewHeaderHelper {
}

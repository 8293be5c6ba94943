/*
 * Starts RegistrationIntentService to fetch a push registration id, after first placing the
 * callback in the service's static lastCaller field.
 */
package com.Quadatra.alarm.reminderAlert.notification.push;

import android.app.Activity;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;

public class GCMHelper {
	
	
	

	public static void obtainGCMRegistrationId(Activity activity, NotificationRecipient callback) {
		RegistrationIntentService.lastCaller=callback;
		Intent intent = new Intent(activity, RegistrationIntentService.class);
		activity.startService(intent);
	}


	
	
	
	
}

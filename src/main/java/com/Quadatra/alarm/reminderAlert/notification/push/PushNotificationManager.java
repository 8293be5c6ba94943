/*
 * Singleton that starts push registration and holds the state the later steps use.
 * registerForPushReminders stores the activity and the test-dialog flag, then hands itself to
 * GCMHelper as the callback. A busy flag makes repeat calls do nothing while one is running.
 * registerOnServer reads the token from the static tempToken and builds the reminder time, time
 * zone id and device id, logging each. The success and failure steps use the stored activity for
 * their dialogs.
 */
package com.Quadatra.alarm.reminderAlert.notification.push;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.TimeZone;

public class PushNotificationManager implements NotificationRecipient{

	private static PushNotificationManager instance = new PushNotificationManager();
	/**
	 * When false, registration clears the busy flag at once instead of starting the service.
	 */
	private static boolean IS_PUSH_AVAILABLE=true;
	private boolean showTestReminderDialogAfter;
	/**
	 * Stays true after the service is started; further registration calls are ignored until it is
	 * cleared.
	 */
	public boolean currentlyChecking = false;
	private Activity activity;
	public static String tempToken;

	public static PushNotificationManager getInstance(){
		return instance;
	}

	public boolean isPushConfigured(){
		return true;
	}


	public void registerForPushReminders(Activity activity, boolean showTestReminderDialogAfter){
		if(!currentlyChecking){
			currentlyChecking=true;
			this.activity=activity;
			this.showTestReminderDialogAfter=showTestReminderDialogAfter;
			if(IS_PUSH_AVAILABLE){
				GCMHelper.obtainGCMRegistrationId(activity,this);
			}else{
				currentlyChecking=false;
			}
		}
	}

	public void savePushSuccessfullyConfigured(){
		// commit writes the flag synchronously before returning.
		SettingsManager.instance.getPrefs().edit().putBoolean("configuredPushServiceOnServer",true).commit();
	}

	private void registerOnServer(){
		LH.log("GCM: obtained token");

		String token=PushNotificationManager.tempToken;
		int hour= NotificationHelper.getReminderHour();
		int minute= NotificationHelper.getReminderMinute();
		// Hour 7 and minute 5 become "07:05:00".
		String time= String.format("%02d",hour)+":"+String.format("%02d",minute)+":"+"00";
		String timezone= TimeZone.getDefault().getID();
		String deviceId= com.Quadatra.alarm.reminderAlert.helper.SecurityManager.getXDeviceId();
		LH.log(token);
		LH.log(time);
		LH.log(timezone);
		LH.log(deviceId);
	}

	private void registerOnServerFailed(){
		DialogHelper.showNoInternetConnectionDialog(activity);
	}

	private void registerOnServerSuccessful() {
		// The positive button shows a test notification through the activity stored at
		// registration.
		new MaterialDialog.Builder(activity)
				.title(R.string.dialog_notification_test_title)
				.content(R.string.dialog_notification_test_body)
				.positiveText(R.string.dialog_okay)
				.negativeText(R.string.dialog_cancel)
				.positiveColor(ContextCompat.getColor(activity,R.color.colorAccent))
				.negativeColor(ContextCompat.getColor(activity,R.color.colorAccentLight))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						NotificationHelper.showTestNotification(PushNotificationManager.this.activity);
					}
				})
				.build()
				.show();
	}

	
	@Override
	public void notifyDataReady(NotificationCode requestCode) {
	}
	
}

/*
 * An IntentService whose worker is named "ObtainToken" unless a caller passes another name through
 * the second constructor.
 */
package com.Quadatra.alarm.reminderAlert.notification.push;

import android.app.IntentService;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;

public class RegistrationIntentService extends IntentService {
    /**
     * The last caller of GCMHelper.obtainGCMRegistrationId.
     */
    public static NotificationRecipient lastCaller;

    public RegistrationIntentService() {
        super("ObtainToken");
    }

    public RegistrationIntentService(String name) {
        super(name);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
    }

}

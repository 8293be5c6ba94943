/*
 * Receives broadcasts and either posts a server-defined push notification or falls back to the
 * daily due-event reminder. onReceive parses the "message" extra as JSON and passes the same
 * intent to showPushNotification when its "type" is "displayNotification". showPushNotification
 * filters by intendedLanguages and picks localized headline and body texts. It then posts a
 * notification whose tap opens MainActivity on top of its declared parent activities, carrying the
 * message's destination as an extra.
 */
package com.Quadatra.alarm.reminderAlert.notification.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.notification.DailyEventReminder;
import com.Quadatra.alarm.reminderAlert.notification.NotificationHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPushReceiver extends BroadcastReceiver {
    /**
     * Throws JSONException when message, intendedLanguages, headline, body, their "default" keys
     * or destination are absent; onReceive's catch turns that into the due-event reminder instead.
     */
    public static void showPushNotification(Context context, Intent intent) throws JSONException {
        JSONObject message = new JSONObject(intent.getStringExtra("message"));
        JSONArray languages = message.getJSONArray("intendedLanguages");
        isLanguageSupported(languages);
        // An unsupported language returns normally, so onReceive also skips the due-event reminder
        // and nothing is shown at all.
        if (!isLanguageSupported(languages))
            return;

        JSONObject headline = message.getJSONObject("headline");
        JSONObject body = message.getJSONObject("body");
        // The three-letter ISO 639-2 code of the current locale, such as "eng", is the key looked
        // up in both text objects.
        String userLanguage = MyApplication.appContext.getResources().getConfiguration().locale.getISO3Language();
        // With userLanguage "fra" and a headline of {"default":"Hi"} that lacks "fra", headlineText becomes
        // "Hi"; the body text falls back the same way.
        String headlineText = headline.has(userLanguage) ? headline.getString(userLanguage) : headline.getString("default");
        String bodyText = body.has(userLanguage) ? body.getString(userLanguage) : body.getString("default");
        String destination = message.getString("destination");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating a channel with an existing id does not duplicate it, so this can run on
        // every push.
        notificationManager.createNotificationChannel(new NotificationChannel("birthdays_channel_1", NotificationHelper.name, NotificationManager.IMPORTANCE_HIGH));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "birthdays_channel_1");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(headlineText);
        builder.setContentText(bodyText);
        builder.setAutoCancel(true);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(bitmap);

        Bundle extras = new Bundle();
        extras.putString("destination", destination);
        Intent resultIntent = new Intent(context, MainActivity.class);
        // A unique action per push keeps this intent from matching an earlier one under
        // Intent.filterEquals, so the PendingIntent carries this push's destination rather than
        // reusing older extras.
        resultIntent.setAction(Long.toString(System.currentTimeMillis()));
        resultIntent.putExtras(extras);

        // Builds the back stack of parent activities, like TaskStackBuilder
        ArrayList<Intent> intentList = new ArrayList<>();
        ComponentName component = new ComponentName(context, MainActivity.class);
        // insertAt stays 0, so each parent found goes before the previous one: if MainActivity's
        // parent is A and A's parent is B, the list becomes [B, A], then [B, A, resultIntent].
        int insertAt = intentList.size();
        try {
            // Walks up the parent metadata until no further parent intent is returned.
            for (Intent parentIntent = NavUtils.getParentActivityIntent(context, component); parentIntent != null; parentIntent = NavUtils.getParentActivityIntent(context,
                    parentIntent.getComponent())) {
                intentList.add(insertAt, parentIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
        // The target activity goes last so it sits on top of the rebuilt stack.
        intentList.add(resultIntent);
        if (!intentList.isEmpty()) {
            Intent[] intents = intentList.toArray(new Intent[0]);
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            builder.setContentIntent(PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_IMMUTABLE, null));
            // The fixed id 23 makes each new push replace the previously shown push notification
            // instead of adding another.
            notificationManager.notify(23, builder.build());
            return;
        }
        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
    }

    /**
     * An empty array means every language is targeted; otherwise an entry must equal the locale's
     * three-letter code ignoring case, so "ENG" matches "eng".
     */
    public static boolean isLanguageSupported(JSONArray languages) throws JSONException {
        if (languages.length() == 0)
            return true;
        String appLanguage = MyApplication.appContext.getResources().getConfiguration().locale.getISO3Language();
        for (int i = 0; i < languages.length(); i++) {
            if (languages.getString(i).equalsIgnoreCase(appLanguage))
                return true;
        }
        return false;
    }

    public DailyPushReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context returns before any work, so neither the push nor the due-event reminder
        // runs.
        if (context == null) return;
        try {
            if (intent.getExtras() != null && intent.hasExtra("message")) {
                JSONObject json = new JSONObject(intent.getStringExtra("message"));
                String type = json.getString("type");
                if (type.equals("displayNotification")) {
                    showPushNotification(context, intent);
                    return;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached for a missing message extra, any other type, or any exception from parsing or
        // showing the push, because the catch swallows them all.
        DailyEventReminder.notifyDueEvents(context);
    }
}

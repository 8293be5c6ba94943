/*
 * Builds and posts the app's notifications (event reminders, the reminder-off notice and an
 * ongoing permanent notification) and schedules the daily alarm that wakes DailyEventReminder. All
 * settings come from SettingsPrefs.INSTANCE, and every channel is registered with the
 * NotificationManager before any notify call that uses it. showEventNotification is the main path:
 * it turns an Event into a title, a message from buildNotificationMessage, an avatar, an optional
 * big-text note and three tap targets whose extras come from createEventBundle. The permanent
 * notification uses the fixed id 55 in three places, so showPermanentNotification,
 * restorePermanentNotification and setPermanentNotificationEnabled must keep that id in step.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.EventDetailActivity;
import com.Quadatra.alarm.reminderAlert.LaterButtonActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.notification.DailyEventReminder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.StringWriter;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Has only static members; being abstract, it cannot be created directly.
 */
public abstract class NotificationHelper {

    public static final int[] zeroIds = new int[]{0};

    /**
     * Read once when the class is first loaded, so MyApplication.appContext must already be set by
     * then; it also serves as the visible name of every channel created here.
     */
    public static final String appName = MyApplication.appContext.getString(R.string.app_name);

    /**
     * Gives every notification tap target the same extras: the event id and fromNotification=true.
     * directOpenGifts is added only when asked for, so a receiver that finds the key missing sees
     * false.
     */
    public static Bundle createEventBundle(Event event, boolean directOpenGifts) {
        Bundle bundle = new Bundle();
        bundle.putInt("eventId", event.getId());
        bundle.putBoolean("fromNotification", true);
        if (directOpenGifts) {
            bundle.putBoolean("directOpenGifts", true);
        }
        return bundle;
    }

    /**
     * Picks one of eight strings: birthday or not (every other EventType uses the anniversary
     * strings), year known or not, and whether the date is today. For example, a birthday with a
     * known year that is three days away uses the birthday prewarn string with
     * getNextBirthdayAge() and 3. If the same event falls today, only the age is filled in.
     * Anniversaries also take getNextBirthdayAge() as their count.
     */
    public static String buildNotificationMessage(Event event) {
        if (EventType.BIRTHDAY == event.getEventType()) {
            if (event.hasNoYear()) {
                if (event.isDateOccurenceToday()) {
                    // Even with no arguments, the string still passes through String.format, so
                    // format escapes such as %% in the resource are resolved.
                    return String.format(MyApplication.appContext.getString(R.string.notification_birthday_no_year_set_message));
                }
                return String.format(MyApplication.appContext.getString(R.string.notification_birthday_prewarn_no_year_message), event.getRemainingDaysTillNextDateOccurrence());
            }
            if (event.isDateOccurenceToday()) {
                return String.format(MyApplication.appContext.getString(R.string.notification_birthday_message), event.getNextBirthdayAge());
            }
            return String.format(MyApplication.appContext.getString(R.string.notification_birthday_prewarn_message), event.getNextBirthdayAge(), event.getRemainingDaysTillNextDateOccurrence());
        } else {
            if (event.hasNoYear()) {
                if (event.isDateOccurenceToday()) {
                    return String.format(MyApplication.appContext.getString(R.string.notification_anniversary_no_year_set_message));
                }
                return String.format(MyApplication.appContext.getString(R.string.notification_anniversary_prewarn_no_year_message), event.getRemainingDaysTillNextDateOccurrence());
            }
            if (event.isDateOccurenceToday()) {
                return String.format(MyApplication.appContext.getString(R.string.notification_anniversary_message), event.getNextBirthdayAge());
            }
            return String.format(MyApplication.appContext.getString(R.string.notification_anniversary_prewarn_message), event.getNextBirthdayAge(), event.getRemainingDaysTillNextDateOccurrence());
        }
    }

    /**
     * Plays the sound stored under customNotificationSound, or the system default notification
     * sound if nothing is stored. Any exception is caught and printed, so this method never throws
     * to its caller.
     */
    public static void playNotificationSound(Context context) {
        try {
            Uri notification = null;
            String customSoundString = SettingsPrefs.INSTANCE.prefs.getString("customNotificationSound", (String) null);
            if (customSoundString != null) {
                notification = Uri.parse(customSoundString);
            }
            Ringtone r;
            if (notification == null) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                r = RingtoneManager.getRingtone(context, notification);
            } else {
                r = RingtoneManager.getRingtone(context, notification);
                // getRingtone returns null when the stored uri cannot be opened as a ringtone; in
                // that case the default notification sound is used instead.
                if (r == null) {
                    notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    r = RingtoneManager.getRingtone(context, notification);
                }
            }
            r.play();
            // new Handler() uses the calling thread's Looper, so TaskRunnable2 gets the playing
            // Ringtone and runs on that thread 5000 ms after playback starts.
            new Handler().postDelayed(new TaskRunnable2(r, (byte) 22), 5000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the permanent notification again only if the saved flag is true; if the key is
     * missing, the flag defaults to false and nothing is shown.
     */
    public static void restorePermanentNotification(Context context) {
        if (SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.EVENT_PERMANENT_NOTIFICATION_ACTIVATED.getKey(), false)) {
            showPermanentNotification(context);
        }
    }

    /**
     * Posts a high-importance, auto-cancelling notice on birthdays_channel_1. Tapping it opens
     * MainActivity with destination=notificationOff. The sound is then also played directly
     * through playNotificationSound.
     */
    public static void showReminderOffNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("birthdays_channel_1", appName, NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, "birthdays_channel_1");
        notificationBuilder.notification.icon = R.drawable.ic_notifications;
        notificationBuilder.contentTitle = NotificationBuilder.formatText(context.getString(R.string.notification_reminder_off_title));
        notificationBuilder.contentText = NotificationBuilder.formatText(context.getString(R.string.notification_reminder_off_body));
        notificationBuilder.addFlags(Notification.FLAG_AUTO_CANCEL);
        Bundle bundle = new Bundle();
        bundle.putString("destination", "notificationOff");
        Intent myIntent = new Intent(context, MainActivity.class);
        myIntent.setAction("notificationOff");
        myIntent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.contentIntent = pendingIntent;
        // A fixed id, so posting the notice again replaces the earlier one and does not stack a
        // second copy.
        int notifyId = 56;
        manager.notify(notifyId, notificationBuilder.build());
        playNotificationSound(context);
    }

    /**
     * Builds the notification for one event. It marks that a notification has fired, creates or
     * reuses the app's event channel, fills in text, an avatar and optional notes, and then
     * attaches a tap target that opens EventDetailActivity on top of its declared parent
     * activities. Two action buttons are added. If the parent lookup throws NameNotFoundException,
     * the method returns without posting anything.
     */
    public static void showEventNotification(Context context, Event event) {
        Log.d("showNotificationFor", "Called");
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        // Recorded before anything else, so the flag is set even when the method later returns
        // early on a failed parent lookup.
        settingsPrefs.putBooleanKey("firstNotificationFired", true);
        String customSoundString = settingsPrefs.prefs.getString("customNotificationSound", (String) null);
        Uri customSound = null;
        if (customSoundString != null) {
            customSound = Uri.parse(customSoundString);
        }
        final String channelId;
        // The channel id is made once from a random UUID with its hyphens removed (32 hex
        // characters), saved, and reused on every later call, so all event notifications share one
        // channel.
        String temp = settingsPrefs.prefs.getString("channel_id", null);
        if (temp == null) {
            LocalDate referenceDate = DateHelper.referenceDate;
            String uuid = java.util.UUID.randomUUID().toString();
            channelId = uuid.replace("-", "");
            settingsPrefs.prefs.edit().putString("channel_id", channelId).apply();
        } else {
            channelId = temp;
        }
        Log.d("showNotificationFor", "ChannelId: " + channelId);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
        // With no custom sound saved, customSound stays null and the channel is given a null
        // sound. Android keeps the sound of a channel that already exists, so this setting only
        // applies when the channel is first created under this id.
        channel.setSound(customSound, audioAttributes);
        manager.createNotificationChannel(channel);

        NotificationBuilder notificationBuilder = new NotificationBuilder(context, channelId);
        notificationBuilder.notification.icon = R.drawable.ic_notifications;
        notificationBuilder.contentTitle = NotificationBuilder.formatText(event.getName());
        notificationBuilder.contentText = NotificationBuilder.formatText(buildNotificationMessage(event));
        notificationBuilder.addFlags(Notification.FLAG_AUTO_CANCEL);

        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.avatar_default
        );
        // The avatar starts as avatar_default. A photo is tried only when an image type is set;
        // the path is loaded scaled to 200, and the default is used if that load returns null.
        if (event.getImageType() != ImageType.NO_IMAGE_SET) {
            Bitmap avatarBitmap = ContactPhotoUtils.loadScaledBitmap(200, event.getImagePath());
            bitmap = avatarBitmap == null ? BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.avatar_default
            ) : avatarBitmap;
        }
        Bitmap avatar = IconUtils.createAvatarBitmap(bitmap);
        // If IconUtils returns null, the notification simply has no large icon.
        IconCompat avatarIcon = (avatar == null) ? null : IconCompat.createWithBitmap(avatar);
        notificationBuilder.largeIcon = avatarIcon;

        BigTextStyle bigTextStyle;
        // The expanded text is the same message, followed by a blank line, the note label and the
        // note texts joined by ", " when there are any. For example, notes {"Cake", "Call"} give
        // "<message>\n\n<label> Cake, Call".
        if (event.notesAvailable()) {
            StringWriter bigTextStringWriter = new StringWriter();
            bigTextStringWriter.append(buildNotificationMessage(event));

            if (event.getNoteTexts() != null && event.getNoteTexts().length > 0) {
                bigTextStringWriter.append("\n\n");
                bigTextStringWriter.append(MyApplication.appContext.getString(R.string.notification_note_available) + " ");
                bigTextStringWriter.append(TextUtils.join(", ", event.getNoteTexts()));
            }
            bigTextStyle = new BigTextStyle();
            bigTextStyle.bigText = NotificationBuilder.formatText(bigTextStringWriter.toString());
            notificationBuilder.setStyle(bigTextStyle);
        }

        Bundle bundle = createEventBundle(event, false);
        // One-click congratulation is offered only on the day itself, only for events from the
        // phonebook or Facebook sources, and only when the user has turned it on.
        if (event.isDateOccurenceToday() && (Source.PHONEBOOK == event.getSource() || Source.FACEBOOK == event.getSource() || Source.FACEBOOK_WITH_PHONE_CONTACT == event.getSource())) {
            if (settingsPrefs.prefs.getBoolean(PrefKey.ONE_CLICK_NOTIFICATION_ACTIVATED.getKey(), false)) {
                bundle.putBoolean("oneClickCongratulation", true);
            }
        }

        Intent myIntent = new Intent(context, EventDetailActivity.class);
        // The current time is used as the action so that each intent differs from earlier ones
        // under Intent.filterEquals. That way getActivities below builds a new PendingIntent and
        // does not match an older one still holding another event's extras.
        myIntent.setAction(Long.toString(System.currentTimeMillis()));
        myIntent.putExtras(bundle);
        ArrayList<Intent> intentList = new ArrayList<>();
        ComponentName mainComponent = new ComponentName(context, MainActivity.class);
        // The list is still empty, so this is 0. Each ancestor found later is inserted at index 0,
        // which places the farthest ancestor first. The walk starts at MainActivity's declared
        // parent, not at MainActivity itself.
        int intentOffset = intentList.size();
        try {
            // Parent activities go in front of the detail intent, nearest parent last
            for (Intent parentIntent = TaskStackUtils.getParentActivityIntent(context, mainComponent); parentIntent != null;
                    parentIntent = TaskStackUtils.getParentActivityIntent(context, parentIntent.getComponent())) {
                intentList.add(intentOffset, parentIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is logged and passed to ErrorUtils, and then no notification is posted for
            // this event.
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            ErrorUtils.handleException(e);
            return;
        }
        intentList.add(myIntent);
        if (!intentList.isEmpty()) {
            Intent[] intents = intentList.toArray(new Intent[0]);
            // Only the bottom intent of the stack is copied and flagged. Tapping therefore clears
            // any existing task and starts a new one above the home screen, with the detail screen
            // on top.
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // Request code 0 is shared by every event. The unique action set above is what keeps
            // these PendingIntents apart.
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_IMMUTABLE, null);
            notificationBuilder.contentIntent = pendingIntent;
            // On the event day, the first button opens the details screen. It gets a fresh bundle
            // built with the same one-click rule as the tap target.
            if (event.isDateOccurenceToday()) {
                bundle = createEventBundle(event, false);
                if (event.isDateOccurenceToday() && (Source.PHONEBOOK == event.getSource() || Source.FACEBOOK == event.getSource() || Source.FACEBOOK_WITH_PHONE_CONTACT == event.getSource())) {
                    if (settingsPrefs.prefs.getBoolean(PrefKey.ONE_CLICK_NOTIFICATION_ACTIVATED.getKey(), false)) {
                        bundle.putBoolean("oneClickCongratulation", true);
                    }
                }

                myIntent = new Intent(context, EventDetailActivity.class);
                myIntent.putExtras(bundle);
                // The event id is used as the request code. Together with the target class, this
                // keeps each event's button intents separate, and FLAG_CANCEL_CURRENT replaces an
                // older one for the same event and class.
                PendingIntent openEventAction = PendingIntent.getActivity(context, event.getId(), myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.actions.add(new NotificationAction(R.drawable.ic_notification_transparent, context.getString(R.string.notification_button_open_details_on_event_day), openEventAction));
            } else {
                // Before the event day, the first button opens MainActivity with
                // directOpenGifts=true.
                myIntent = new Intent(context, MainActivity.class);
                myIntent.putExtras(createEventBundle(event, true));
                PendingIntent openEventAction = PendingIntent.getActivity(context, event.getId(), myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.actions.add(new NotificationAction(R.drawable.ic_notification_transparent, context.getString(R.string.notification_button_find_gift), openEventAction));
            }
            myIntent = new Intent(context, LaterButtonActivity.class);
            myIntent.putExtras(createEventBundle(event, false));
            PendingIntent laterAction = PendingIntent.getActivity(context, event.getId(), myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.actions.add(new NotificationAction(R.drawable.ic_notification_transparent, context.getString(R.string.notification_button_later), laterAction));
            // The event id is used as the notification id, so each event has at most one visible
            // notification, and showing it again replaces the old one.
            manager.notify(event.getId(), notificationBuilder.build());
        } else {
            Assertions.fail("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
    }

    /**
     * Builds the ongoing notification from the permanent_notification layout with
     * PermanentNotificationStyle. Tapping it opens MainActivity with destination=notificationTips.
     */
    public static void showPermanentNotification(Context context) {
        RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.permanent_notification);
        // The collapsed and expanded views are built from the same layout, so expanding the
        // notification shows the same content.
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.permanent_notification);

        NotificationBuilder notificationBuilder = new NotificationBuilder(context, "birthdays_channel_1");
        notificationBuilder.notification.icon = R.drawable.ic_perm_notification;
        notificationBuilder.setStyle(new PermanentNotificationStyle());
        notificationBuilder.customContentView = collapsedView;
        notificationBuilder.customBigContentView = expandedView;
        notificationBuilder.channelId = "birthdays_channel_1";
        // The ongoing flag is added so the notification stays in place when tapped.
        notificationBuilder.addFlags(Notification.FLAG_ONGOING_EVENT);

        Bundle bundle = new Bundle();
        bundle.putString("destination", "notificationTips");
        Intent myIntent = new Intent(context, MainActivity.class);
        myIntent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.contentIntent = pendingIntent;

        // The same id is cancelled in setPermanentNotificationEnabled, so both places must use the
        // same value.
        int PERM_NOTIFY_ID = 55;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("birthdays_channel_1", appName, NotificationManager.IMPORTANCE_HIGH);
        // The channel is created before notify because on Android 8.0 and later a notification
        // posted to a channel that does not exist is not shown.
        manager.createNotificationChannel(channel);
        manager.notify(PERM_NOTIFY_ID, notificationBuilder.build());
    }

    /**
     * Sets one RTC_WAKEUP alarm that broadcasts to DailyEventReminder, daysFromToday days from now
     * at the saved notifier time. If resetLastCheckDate is true, the saved last-check marker is
     * removed first.
     */
    public static void scheduleDailyReminder(int daysFromToday, boolean resetLastCheckDate) {
        if (resetLastCheckDate) {
            SettingsPrefs.INSTANCE.removeKey(PrefKey.LAST_NOTIFICATION_CHECK);
        }
        AlarmManager alarmManager = (AlarmManager) MyApplication.appContext.getSystemService(Context.ALARM_SERVICE);
        boolean canScheduleExactAlarms = true;
        // On Android 12 and later, exact alarms can be blocked by the user. Below that, they are
        // treated as always allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
        }

        Calendar reminderTime = Calendar.getInstance();
        reminderTime.add(Calendar.DAY_OF_YEAR, daysFromToday);
        // The notifier time is saved as hour#minute. For example, "19#30" with daysFromToday=1
        // gives tomorrow at 19:30:00, and a missing value uses 08:00. Milliseconds keep the
        // current value. A value that is not a number throws NumberFormatException out of this
        // method. A time that is already past makes the alarm fire right away.
        reminderTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(SettingsPrefs.INSTANCE.prefs.getString(PrefKey.EVENT_NOTIFIER_TIME.getKey(), "08#00").split("#")[0]));
        reminderTime.set(Calendar.MINUTE, Integer.parseInt(SettingsPrefs.INSTANCE.prefs.getString(PrefKey.EVENT_NOTIFIER_TIME.getKey(), "08#00").split("#")[1]));
        reminderTime.set(Calendar.SECOND, 0);
        int id = 101;

        Intent intent = new Intent(MyApplication.appContext, DailyEventReminder.class);
        // The request code and intent are fixed, so each call gets the same PendingIntent.
        // AlarmManager then replaces the previous alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                MyApplication.appContext,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // When exact alarms are not allowed, the inexact set() is used, and the system may deliver
        // it later than reminderTime.
        if (canScheduleExactAlarms) {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    reminderTime.getTimeInMillis(),
                    pendingIntent);
        } else {
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    reminderTime.getTimeInMillis(),
                    pendingIntent);
        }
    }

    /**
     * Turns the permanent notification on or off, logs the change through analytics.a, and saves
     * the result under EVENT_PERMANENT_NOTIFICATION_ACTIVATED with a synchronous commit. That
     * saved flag is the one restorePermanentNotification reads.
     */
    public static void setPermanentNotificationEnabled(Context context, boolean shouldBeActive, FirebaseAnalytics analytics) {
        if (shouldBeActive) {
            // When turning on, today's date is saved as yyyy-MM-dd under
            // reminder_has_been_off_date.
            SettingsPrefs.INSTANCE.prefs.edit().putString("reminder_has_been_off_date", DateFormatter.format(Calendar.getInstance(), "yyyy-MM-dd")).commit();
            analytics.a(null, "perm_notification_on");
            showPermanentNotification(context);
            // The flag is written only after showPermanentNotification returns, so if posting
            // throws, the flag stays unset.
            SettingsPrefs.INSTANCE.prefs.edit().putBoolean(PrefKey.EVENT_PERMANENT_NOTIFICATION_ACTIVATED.getKey(), true).commit();
        } else {
            analytics.a(null, "perm_notification_off");
            NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int PERM_NOTIFY_ID = 55;
            // The same fixed id as in showPermanentNotification, so this removes the notification
            // that method posted.
            nManager.cancel(PERM_NOTIFY_ID);
            SettingsPrefs.INSTANCE.prefs.edit().putBoolean(PrefKey.EVENT_PERMANENT_NOTIFICATION_ACTIVATED.getKey(), false).commit();
        }
    }
}

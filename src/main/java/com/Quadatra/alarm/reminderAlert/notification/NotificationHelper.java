/*
 * Posts the app's notifications and schedules the daily reminder check. Event reminders share one
 * pipeline: getNotificationMessage picks the body, getNotificationProfileImage builds a circular
 * icon, notes become expandable big text, a tap opens the event details, and two action buttons
 * are added before the notification is posted under the event's id. The reminder time is stored as
 * hour and minute joined by "#", and each scheduling method turns it into a Calendar for today
 * plus a day offset. All members are static, and loading the class reads MyApplication.appContext,
 * which must already be set.
 */
package com.Quadatra.alarm.reminderAlert.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.EventDetailActivity;
import com.Quadatra.alarm.reminderAlert.LaterButtonActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.Utils;
import com.Quadatra.alarm.reminderAlert.helper.AlarmHelper;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.RingtoneHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.StringWriter;
import java.util.Calendar;

public class NotificationHelper {
    /**
     * Request code of the daily reminder broadcast. startNotificationService and the legacy path
     * both pass 101 together with DailyEventReminder.
     */
    private static final int NOTIFIER_REQUEST_CODE = 101;
    /**
     * Notification id of the permanent notification. It is public so that code outside this class
     * can cancel it, as togglePermanentNotification does here.
     */
    public static final int PERMANENT_NOTIFICATION_REQUEST_CODE = 55;
    /**
     * Notification id of the reminder-off notice, so showing it again replaces the earlier one
     * instead of stacking.
     */
    private static final int NOTIFICATION_OFF_REQUEST_CODE = 56;
    /**
     * Job id for JobScheduler. Scheduling a job with an id that is already pending replaces that
     * job, so only the latest doJobSchedulerScheduling call stays in effect.
     */
    private static final int JOB_SCHEDULER_REQUEST_CODE = 1;

    /**
     * Edge length in pixels of the square bitmap loaded from the event's image path before it is
     * cropped to a circle.
     */
    private static final int notificationLargeIconSize=200;

    /**
     * Separator in the stored reminder time. String.split treats it as a regex, and "#" has no
     * special meaning there, so it matches itself.
     */
    public static String hourMinutesDivider = "#";
    /**
     * Used when no reminder time is stored, and it parses to hour 8 and minute 0.
     */
    public static String defaultTimeString = "08#00";
    public static int[] defaultPreWarningInterval={0};

    /**
     * Channel used by every notification in this class except showNotificationForNew, which uses
     * its own persisted channel id.
     */
    static String CHANNEL_ID="birthdays_channel_1";
    /**
     * Evaluated once at class load from MyApplication.appContext, so that context must exist
     * before any member of this class is touched.
     */
    public static final CharSequence name = MyApplication.appContext.getString(R.string.app_name);
    /**
     * High importance lets these notifications appear as heads-up alerts with sound.
     */
    private static final int importance = NotificationManager.IMPORTANCE_HIGH;

    /**
     * Shows a demo notification with demo notes.
     */
    public static void showTestNotification(Context context) {
        // Creating a channel whose id already exists does not reset it. Calling this on each use
        // only makes sure the channel exists before notify.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,name,importance));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(context.getString(R.string.demo_notification_name))
                .setContentText(context.getString(R.string.demo_notification_message))
                .setAutoCancel(true)
                .setLargeIcon(getDemoNotificationProfileImage(context));
        // Swaps the one-line text for expandable text that holds the demo message and the demo
        // notes.
        addDemoNotes(builder);

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(12345, builder.build());
        // Plays the user's chosen ringtone on top of the channel's own sound and stops it after
        // five seconds.
        playSoundIfActivated(context);
    }

    /**
     * Builds the same shape of big text as addNotesToNotificationIfAvailable: the message, a blank
     * line, the notes label and then the notes, all taken from fixed demo strings.
     */
    public static void addDemoNotes(NotificationCompat.Builder builder) {
        StringWriter notificationBigText = new StringWriter();
        notificationBigText.append(MyApplication.appContext.getString(R.string.demo_notification_message));
        notificationBigText.append("\n\n");
        notificationBigText.append(MyApplication.appContext.getString(R.string.notification_note_available) + " ");
        notificationBigText.append(MyApplication.appContext.getString(R.string.demo_notification_notes));

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBigText.toString()));
    }

    /**
     * Shows a remote push message. A tap opens MainActivity with the given destination in the
     * "destination" extra, and a later call with the same id replaces this notification.
     */
    public static void showPushMessageNotification(Context context, String title, String message, String destination, int id) {
        LH.log("received notification DISPLAYED");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,name,importance));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        Bundle bundle = new Bundle();
        bundle.putString("destination", destination);

        Intent MainIntent = new Intent(context, MainActivity.class);
        // PendingIntent matching ignores extras. Without a per-call action, a new push with
        // request code 0 would get back the earlier PendingIntent, and FLAG_IMMUTABLE would keep
        // that PendingIntent's old destination.
        MainIntent.setAction(Long.toString(System.currentTimeMillis()));
        MainIntent.putExtras(bundle);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Puts the parent activities declared for MainActivity beneath it, so Back from the opened
        // screen goes through them.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(MainIntent);

        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE));

        notificationManager.notify(id, builder.build());
    }

    /**
     * Posts an event reminder on the shared CHANNEL_ID and records that a first notification has
     * fired. The ringtone is played by the app after posting.
     */
    public static void showNotificationFor(Context context, Event event) {
        SettingsManager.instance.setPref("firstNotificationFired",true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,name,importance));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(event.getName())
                .setContentText(getNotificationMessage(event))
                .setAutoCancel(true)
                .setLargeIcon(getNotificationProfileImage(event,context));

        // Runs before the buttons are added. When the event has no notes it leaves the plain
        // content text in place.
        addNotesToNotificationIfAvailable(event,builder);

        defineClickBehaviour(event,context,builder);

        // The first button depends on whether the event is today, and the second is always
        // "later". The order of the calls sets their left-to-right order.
        initializeFirstButton(context,event,builder);
        initializeSecondButton(context,event,builder);

        // The event id serves as the notification id, so a second reminder for the same event
        // replaces the first, and hideNotification with that id removes it.
        notificationManager.notify(event.getId(), builder.build());
        playSoundIfActivated(context);
    }

    /**
     * Builds the same notification as showNotificationFor, but the sound is attached to a
     * dedicated channel instead of being played by the app.
     */
    public static void showNotificationForNew(Context context, Event event) {
        Log.d("showNotificationFor","Called");
        SettingsManager settings = SettingsManager.instance;
        settings.setPref("firstNotificationFired",true);

        Uri soundToBeUsed = RingtoneHelper.instance.getSelectedRingtoneUri();
        String channelId = settings.getSPref("channel_id", null);

        // The channel id is generated only when none is stored. It is then saved with apply, so
        // later calls reuse the same channel.
        if(channelId==null) {
            channelId = Utils.INSTANCE.generateChannelId();
            settings.setPrefApply("channel_id",channelId);
            //true only the first time when we generate uniqueId for the channelId, then this will be persisted too.
        }
        Log.d("showNotificationFor","ChannelId: "+channelId);

        // Marks the channel sound as a notification sonification, so it plays on the notification
        // audio stream.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // The platform keeps the sound a channel had when it was first created. Later calls under
        // the same stored id therefore leave the sound unchanged, and the ringtone set here
        // applies only when the id is new.
        NotificationChannel channel = new NotificationChannel(channelId,name,importance);
        channel.setSound(soundToBeUsed,attributes);
        notificationManager.createNotificationChannel(channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(event.getName())
                .setContentText(getNotificationMessage(event))
                .setAutoCancel(true)
                .setLargeIcon(getNotificationProfileImage(event,context));
        addNotesToNotificationIfAvailable(event,builder);
        defineClickBehaviour(event,context,builder);
        initializeFirstButton(context,event,builder);
        initializeSecondButton(context,event,builder);
        notificationManager.notify(event.getId(), builder.build());
        //notification sound is not played here as the channel already carries the sound.
    }

    /**
     * The style is replaced only when notesAvailable is true. The big text starts with the same
     * message as the collapsed text, and the label and the comma-joined notes are added only for a
     * non-null, non-empty array. For example, notes {"cake","call"} give the message, a blank
     * line, the label, and "cake, call".
     */
    public static void addNotesToNotificationIfAvailable(Event e, NotificationCompat.Builder builder) {
        if(e.notesAvailable()) {
            StringWriter notificationBigText = new StringWriter();
            notificationBigText.append(getNotificationMessage(e));

            if (e.getNoteTexts() != null && e.getNoteTexts().length > 0) {
                notificationBigText.append("\n\n");
                notificationBigText.append(MyApplication.appContext.getString(R.string.notification_note_available) + " ");
                notificationBigText.append(TextUtils.join(", ", e.getNoteTexts()));
            }
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBigText.toString()));
        }
    }

    private static Bitmap getDemoNotificationProfileImage(Context context) {
        return ImageHelper.getCircularCroppedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.demo_notification_image));
    }

    /**
     * Starts from the default avatar. A stored image replaces it only when the image type is set
     * and loading returns a bitmap, so a missing or unreadable file falls back to the avatar. The
     * chosen bitmap is then cropped to a circle.
     */
    private static Bitmap getNotificationProfileImage(Event event, Context context) {
        //load default
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);

        //load provided image if available
        if(event.getImageType()!= ImageType.NO_IMAGE_SET) {
            Bitmap bitmapFromPath = FileHelper.getSquaredBitmapFromPath(event.getImagePath(), notificationLargeIconSize);
            if(bitmapFromPath!=null) {
                bitmap = bitmapFromPath;
            }
        }
        //transform image
        return ImageHelper.getCircularCroppedBitmap(bitmap);
    }
    /**
     * Chooses one of eight templates by three tests: birthday or any other type, year known or
     * not, and date today or not. Any event type other than BIRTHDAY gets the anniversary texts.
     * For a birthday with a known year, turning 30 in 3 days, the prewarn template is formatted
     * with 30 and 3.
     */
    private static String getNotificationMessage(Event e) {
        String notificationMessage;
        if(EventType.BIRTHDAY ==e.getEventType()) {
            // Without a year the templates take no age: the today text takes no arguments and the
            // prewarn text takes only the remaining days.
            if(e.hasNoYear()) {
                if(e.isDateOccurenceToday())
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_birthday_no_year_set_message));
                else
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_birthday_prewarn_no_year_message), e.getRemainingDaysTillNextDateOccurrence());
            } else {
                if (e.isDateOccurenceToday())
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_birthday_message), e.getNextBirthdayAge());
                else
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_birthday_prewarn_message), e.getNextBirthdayAge(), e.getRemainingDaysTillNextDateOccurrence());
            }
        } else {
            // Anniversaries also use getNextBirthdayAge as the count passed to their templates.
            if(e.hasNoYear()) {
                if(e.isDateOccurenceToday())
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_anniversary_no_year_set_message));
                else
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_anniversary_prewarn_no_year_message), e.getRemainingDaysTillNextDateOccurrence());
            } else {
                if(e.isDateOccurenceToday())
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_anniversary_message), e.getNextBirthdayAge());
                else
                    notificationMessage = String.format(MyApplication.appContext.getString(R.string.notification_anniversary_prewarn_message), e.getNextBirthdayAge(), e.getRemainingDaysTillNextDateOccurrence());
            }
        }
        return notificationMessage;
    }

    /**
     * a click on the notification opens the event details, in congratulation mode if activated
     */
    private static void defineClickBehaviour(Event event, Context context, NotificationCompat.Builder builder) {
        // Starts with eventId and fromNotification. directOpenGifts is left out, so the details
        // screen opens normally.
        Bundle bundle = getBundleComingFromNotification(event,false);
        //check if one click congratulation setting is active
        if(event.isDateOccurenceToday() && (Source.PHONEBOOK == event.getSource()||Source.FACEBOOK == event.getSource()|| Source.FACEBOOK_WITH_PHONE_CONTACT ==event.getSource()) &&
                SettingsManager.instance.getBPref(SettingsManager.Settings.ONE_CLICK_NOTIFICATION_ACTIVATED,false)) {
            bundle.putBoolean("oneClickCongratulation",true);
        }
        Intent detailsIntent = new Intent(context, EventDetailActivity.class);
        // A timestamp action keeps each content PendingIntent distinct, for the same reason as in
        // showPushMessageNotification.
        detailsIntent.setAction(Long.toString(System.currentTimeMillis()));

        detailsIntent.putExtras(bundle);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(detailsIntent);

        // Request code 0 together with FLAG_IMMUTABLE depends on the unique action above to carry
        // this event's extras.
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Initialize the first notification button depending on the event date. Includes:
     * correct text label and matching action for click event.
     *
     * Today: open details / congratulate
     * Else: "find a gift"
     */
    private static void initializeFirstButton(Context context, Event event, NotificationCompat.Builder builder) {
        // Asks the event whether it is today. On the event day the button opens the details, and
        // before it the button opens MainActivity for a gift.
        if(event.isDateOccurenceToday()) {
            initializeButtonCongratulate(context, event, builder);
        } else {
            initializeButtonFindGift(context, event, builder);
        }
    }
    private static void initializeSecondButton(Context context, Event event, NotificationCompat.Builder builder) {
        initializeButtonLater(context, event, builder);
    }

    /**
     * The event id is the request code for every button. Each button targets a different activity,
     * so the buttons of one notification do not match each other. FLAG_CANCEL_CURRENT drops an
     * earlier PendingIntent for the same event and activity, in step with the notification id that
     * replaces the earlier notification.
     */
    private static void initializeButtonLater(Context context, Event event, NotificationCompat.Builder builder) {
        Intent laterIntent = new Intent(context, LaterButtonActivity.class);
        laterIntent.putExtras(getBundleComingFromNotification(event,false));
        PendingIntent laterPendingIntent = PendingIntent.getActivity(context, event.getId(), laterIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.ic_notification_transparent, context.getString(R.string.notification_button_later), laterPendingIntent);
    }
    /**
     * Opens MainActivity with directOpenGifts set. Only events that are not today get this button.
     */
    private static void initializeButtonFindGift(Context context, Event event, NotificationCompat.Builder builder) {
        Intent findGiftIntent = new Intent(context, MainActivity.class);
        findGiftIntent.putExtras(getBundleComingFromNotification(event,true));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, event.getId(), findGiftIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.ic_notification_transparent, context.getString(R.string.notification_button_find_gift), pendingIntent);
    }
    /**
     * Repeats the one-click check from defineClickBehaviour. The test for today has already passed
     * in the only caller. This intent has no action, so it stays distinct from the content intent,
     * which has a timestamp action.
     */
    private static void initializeButtonCongratulate(Context context, Event event, NotificationCompat.Builder builder) {
        Bundle bundle = getBundleComingFromNotification(event,false);
        //check if one click congratulation setting is active
        if(event.isDateOccurenceToday() && (Source.PHONEBOOK == event.getSource()||Source.FACEBOOK == event.getSource()|| Source.FACEBOOK_WITH_PHONE_CONTACT ==event.getSource()) &&
                SettingsManager.instance.getBPref(SettingsManager.Settings.ONE_CLICK_NOTIFICATION_ACTIVATED,false)) {
            bundle.putBoolean("oneClickCongratulation",true);
        }
        Intent detailsIntent = new Intent(context, EventDetailActivity.class);
        detailsIntent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, event.getId(), detailsIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.ic_notification_transparent, context.getString(R.string.notification_button_open_details_on_event_day), pendingIntent);
    }

    /**
     * Every bundle carries eventId and fromNotification=true. directOpenGifts is added only when
     * requested, so receivers find it absent rather than false.
     */
    private static Bundle getBundleComingFromNotification(Event event, boolean directOpenGifts) {
        Bundle bundle = new Bundle();
        bundle.putInt("eventId", event.getId());
        bundle.putBoolean("fromNotification",true);
        if(directOpenGifts) {
            bundle.putBoolean("directOpenGifts",true);
        }
        return bundle;
    }

    /**
     * For "21#30" the split gives {"21","30"} and this returns 21, and "08" parses to 8. A stored
     * value without a number before the divider throws NumberFormatException.
     */
    public static int getReminderHour() {
        String RemiderString = getReminderTimeString();
        String[] parts = RemiderString.split(hourMinutesDivider);

        return Integer.parseInt(parts[0]);
    }
    /**
     * Reads and splits the stored string again on each call. A value without the divider throws
     * ArrayIndexOutOfBoundsException, because parts has only one element.
     */
    public static int getReminderMinute() {
        String RemiderString = getReminderTimeString();
        String[] parts = RemiderString.split(hourMinutesDivider);

        return Integer.parseInt(parts[1]);
    }
    public static String getReminderTimeString() {
        SettingsManager            settings            = SettingsManager.instance;
        return settings.getSPref(SettingsManager.Settings.EVENT_NOTIFIER_TIME, NotificationHelper.defaultTimeString);
    }

    /**
     * Schedules the daily reminder job via the JobScheduler at the time given by the user.
     */
    public static void doJobSchedulerScheduling(int offset) {
        // An offset of 0 targets today's reminder time and 1 targets tomorrow's. The seconds are
        // zeroed, but the milliseconds of the current time remain.
        LH.log("JOB scheduler STARTED");
        /* User designates a notification time */
        Calendar userNotificationTimeCalendar = Calendar.getInstance();
        userNotificationTimeCalendar.add(Calendar.DAY_OF_YEAR, offset);
        userNotificationTimeCalendar.set(Calendar.HOUR_OF_DAY, getReminderHour());
        userNotificationTimeCalendar.set(Calendar.MINUTE, getReminderMinute());
        userNotificationTimeCalendar.set(Calendar.SECOND, 0);

        LH.log("job scheduler for " + userNotificationTimeCalendar.getTimeInMillis());
        long minLatencyMillis = userNotificationTimeCalendar.getTimeInMillis() - System.currentTimeMillis();
        // A time already past gives a negative delay, which is clamped to 0 so the job may run at
        // once. For example, at 09:00 with a reminder at 08:00 and offset 0, the delay is 0.
        if (minLatencyMillis < 0) minLatencyMillis = 0;

        long intervalMillis = 5000;
        // Allows a five-second window. At 07:00 with a reminder at 08:00, the minimum latency is
        // 3,600,000 ms and the deadline is 3,605,000 ms.
        long overrideDeadlineMillis = minLatencyMillis + intervalMillis;

        // set the job parameters
        ComponentName serviceComponent = new ComponentName(MyApplication.appContext, DailyReminderJobScheduler.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_SCHEDULER_REQUEST_CODE, serviceComponent);
        builder.setMinimumLatency(minLatencyMillis);
        // maximum delay
        builder.setOverrideDeadline(overrideDeadlineMillis);

        // Schedule JobService
        JobScheduler scheduler = (JobScheduler) MyApplication.appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }

    /**
     * Removes alarmManager indent if existing.
     * And schedules alarm for time given by user.
     */
    public static void doLegacyAlarmManagerScheduling(int offset) {
        // Stops any existing alarm first, so turning the setting off leaves none scheduled. A new
        // alarm is set only when the setting is on, and it defaults to on.
        AlarmHelper.stopAlarmService(NOTIFIER_REQUEST_CODE, DailyEventReminder.class);
        if(SettingsManager.instance.getBPref(SettingsManager.Settings.EVENT_NOTIFIER_ACTIVATED,true)) {
            Calendar userNotificationTimeCalendar = Calendar.getInstance();
            userNotificationTimeCalendar.add(Calendar.DAY_OF_YEAR, offset);
            userNotificationTimeCalendar.set(Calendar.HOUR_OF_DAY, getReminderHour());
            userNotificationTimeCalendar.set(Calendar.MINUTE, getReminderMinute());
            userNotificationTimeCalendar.set(Calendar.SECOND, 0);
            AlarmHelper.scheduleAlarmFor(MyApplication.appContext, userNotificationTimeCalendar, NOTIFIER_REQUEST_CODE, DailyEventReminder.class);
            LH.log("LEGACY Service STARTED.");
        }
    }

    /**
     * Any exception while loading or playing the ringtone is printed and swallowed, so the
     * notification that was already posted is unaffected. The Handler uses the calling thread's
     * Looper and stops the ringtone after 5000 ms if it is still playing.
     */
    private static void playSoundIfActivated(Context context) {
        try {
            Ringtone r = RingtoneHelper.instance.getSelectedRingtone(context);
            r.play();

            //limits the played sound to 5 seconds
            final Ringtone ringtone = r;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (ringtone.isPlaying())
                            ringtone.stop();
                    } catch (Exception e) { }
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a notification telling that the reminder was off.
     */
    public static void showNotificationAfterRestartThatReminderWasOff(Context context) {
        // Posted under NOTIFICATION_OFF_REQUEST_CODE. A tap opens MainActivity with destination
        // "notificationOff".
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,name,importance));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(context.getString(R.string.notification_reminder_off_title))
                .setContentText(context.getString(R.string.notification_reminder_off_body))
                .setAutoCancel(true);

        Bundle bundle = new Bundle();
        bundle.putString("destination", "notificationOff");

        Intent MainIntent = new Intent(context, MainActivity.class);
        MainIntent.setAction("notificationOff");
        MainIntent.putExtras(bundle);

        // PendingIntent matching ignores extras but compares the action, so the distinct action
        // keeps this intent apart from the one in showPermanentNotification.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, MainIntent, PendingIntent.FLAG_CANCEL_CURRENT  | PendingIntent.FLAG_IMMUTABLE));

        notificationManager.notify(NOTIFICATION_OFF_REQUEST_CODE, builder.build());
        // Plays the chosen ringtone for up to five seconds, as the other CHANNEL_ID notifications
        // do.
        playSoundIfActivated(context);
    }

    public static void startNotificationService() {
        // Schedules today's reminder time and leaves the last-check setting untouched.
        startNotificationService(0, false);
    }
    public static void startNotificationService(int offset, boolean isOneTimeForDebugging) {
        if(isOneTimeForDebugging) {
            // The debug flag deletes the stored last-check value before the alarm is set.
            SettingsManager.instance.deletePref(SettingsManager.Settings.LAST_NOTIFICATION_CHECK);
        }

        AlarmManager alarmManager = (AlarmManager) MyApplication.appContext.getSystemService(Context.ALARM_SERVICE);
        boolean isExactAlarmScheduleAllowed = true;
        // canScheduleExactAlarms exists only from API 31. Earlier versions keep the default of
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isExactAlarmScheduleAllowed=alarmManager.canScheduleExactAlarms();
        }

        // With offset 0 and a reminder time already past today, the RTC time lies in the past, and
        // AlarmManager fires such alarms right away.
        Calendar userNotificationTimeCalendar = Calendar.getInstance();
        userNotificationTimeCalendar.add(Calendar.DAY_OF_YEAR, offset);
        userNotificationTimeCalendar.set(Calendar.HOUR_OF_DAY, getReminderHour());
        userNotificationTimeCalendar.set(Calendar.MINUTE, getReminderMinute());
        userNotificationTimeCalendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(MyApplication.appContext, DailyEventReminder.class);
        // The fixed code 101 and the same intent give back one PendingIntent each time.
        // FLAG_UPDATE_CURRENT keeps it, so a new call replaces the alarm set before.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.appContext, NOTIFIER_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if(isExactAlarmScheduleAllowed) {
            // setExactAndAllowWhileIdle fires at the given time even in idle mode. The plain set
            // fallback lets the system defer delivery.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, userNotificationTimeCalendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, userNotificationTimeCalendar.getTimeInMillis(), pendingIntent);
        }
        LH.log("Service Scheduled. Exact allowed: "+isExactAlarmScheduleAllowed);
    }

    /**
     * The id must equal the one passed to notify: the event id for reminders, or
     * PERMANENT_NOTIFICATION_REQUEST_CODE for the permanent notification.
     */
    public static void hideNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * For example, an event with id 42 gives "notif_42".
     */
    public static String getNotificationKeyForEvent(Event event) {
        return "notif_"+event.getId();
    }

    /**
     * Reposts the permanent notification only when its setting is on. The setting defaults to off.
     */
    public static void restartPermanentNotificationIfActivated(Context context) {
        if(SettingsManager.instance.getBPref(SettingsManager.Settings.EVENT_PERMANENT_NOTIFICATION_ACTIVATED,false)) {
            showPermanentNotification(context);
        }
    }

    /**
     * The notification is ongoing, so the user cannot swipe it away. The same layout is inflated
     * twice, for the collapsed and the expanded view. The channel is created just before notify,
     * so it exists even on the first post.
     */
    private static void showPermanentNotification(Context context) {
        RemoteViews simple = new RemoteViews(context.getPackageName(), R.layout.permanent_notification);
        RemoteViews expanded = new RemoteViews(context.getPackageName(), R.layout.permanent_notification);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_perm_notification)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(simple)
                .setCustomBigContentView(expanded)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setOngoing(true);

        Bundle bundle = new Bundle();
        bundle.putString("destination", "notificationTips");

        Intent MainIntent = new Intent(context, MainActivity.class);
        MainIntent.setAction("notificationTips");
        MainIntent.putExtras(bundle);

        // Request code 0 with action "notificationTips" keeps this PendingIntent apart from the
        // reminder-off intent, which has the same code and activity.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, MainIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,name,importance));
        notificationManager.notify(PERMANENT_NOTIFICATION_REQUEST_CODE, builder.build());
    }

    /**
     * Turning it on posts the notification and then saves true with commit, which writes at once,
     * so a following restartPermanentNotificationIfActivated already sees the new value. Turning
     * it off cancels notification id 55 and saves false the same way. Both paths log an analytics
     * event first.
     */
    public static void togglePermanentNotification(final Context context, boolean checked, FirebaseAnalytics mFirebaseAnalytics) {
        if (checked) {
            SettingsManager.saveReminderWasOneTimeOff();
            AnalyticsHelper.logSimpleEvent(mFirebaseAnalytics,"perm_notification_on");
            showPermanentNotification(context);
            SettingsManager.instance.getPrefs().edit().putBoolean(SettingsManager.Settings.EVENT_PERMANENT_NOTIFICATION_ACTIVATED.getName(), true).commit();
        } else {
            AnalyticsHelper.logSimpleEvent(mFirebaseAnalytics,"perm_notification_off");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.cancel(PERMANENT_NOTIFICATION_REQUEST_CODE);

            SettingsManager.instance.getPrefs().edit().putBoolean(SettingsManager.Settings.EVENT_PERMANENT_NOTIFICATION_ACTIVATED.getName(), false).commit();

        }
    }
}

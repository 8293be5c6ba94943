/*
 * Handles a dialog choice by the index it receives, starting one separate action on the held
 * MainActivity for each index from 0 to 8. Those actions are the two stored actions, a demo
 * notification, the tips screen, a feedback mail, an info dialog, an order repair, onboarding, or
 * a voucher dialog. Any other index does nothing. Every case returns at once and none falls
 * through, so a new case needs its own return.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.NotificationTipsActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.onboarding.OnboardingActivity;

import java.io.StringWriter;
import java.text.SimpleDateFormat;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
   /**
    * Run only for index 0; it is the constructor's first argument.
    */
   public final VoidAction positiveAction;
   public final MainActivity activity;
   /**
    * Run only for index 8; it is the constructor's third argument.
    */
   public final VoidAction negativeAction;

   public DialogOptionClickListener(VoidAction voidAction, MainActivity mainActivity, VoidAction voidAction2) {
      this.positiveAction = voidAction;
      this.activity = mainActivity;
      this.negativeAction = voidAction2;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      IconCompat largeIcon = null;
      MainActivity activity = this.activity;
      AlertDialogBuilder builder;
      // Negative values, which the platform uses for dialog buttons, land in the default branch
      // and do nothing.
      switch (i) {
         case 0:
            this.positiveAction.invoke();
            return;
         case 1: {
            int[] values = NotificationHelper.values;
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
            // On Android 8 and later the channel must exist before notify is called. Importance 4
            // is the platform's high level. The channel is created again with the same id on every
            // tap.
            notificationManager.createNotificationChannel(new NotificationChannel("birthdays_channel_1", NotificationHelper.channelName, 4));
            NotificationBuilder notificationBuilder = new NotificationBuilder(activity, "birthdays_channel_1");
            notificationBuilder.notification.icon = R.drawable.ic_notifications;
            notificationBuilder.title = NotificationBuilder.trimText(activity.getString(R.string.demo_notification_name));
            notificationBuilder.text = NotificationBuilder.trimText(activity.getString(R.string.demo_notification_message));
            notificationBuilder.addFlag(16);
            // If converting the decoded image yields null, largeIcon keeps its initial null and
            // the notification has no large icon.
            Bitmap bitmap = BitmapUtils.toIconBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.demo_notification_image));
            if (bitmap != null) {
               largeIcon = new IconCompat(1);
               largeIcon.b = bitmap;
            }
            notificationBuilder.largeIcon = largeIcon;
            // Expanded text: message, then the demo notes
            StringWriter writer = new StringWriter();
            writer.append(MyApplication.appContext.getString(R.string.demo_notification_message));
            writer.append("\n\n");
            writer.append(MyApplication.appContext.getString(R.string.notification_note_available) + " ");
            writer.append(MyApplication.appContext.getString(R.string.demo_notification_notes));
            ExpandedTextStyle style = new ExpandedTextStyle();
            style.text = NotificationBuilder.trimText(writer.toString());
            notificationBuilder.setStyle(style);
            // With the fixed id 12345, a second demo replaces the one still shown rather than
            // adding another.
            notificationManager.notify(12345, notificationBuilder.build());
            NotificationHelper.afterDemoNotification(activity);
            return;
         }
         case 2:
            activity.startActivity(new Intent(activity, NotificationTipsActivity.class));
            return;
         case 3:
            PlatformUtils.sendFeedbackMail(activity, "", "");
            return;
         case 4:
            builder = new AlertDialogBuilder(activity);
            builder.setLayout(R.layout.dialog_fb_not_supported);
            builder.setPositiveButton(R.string.dialog_okay, new ClickAction((byte) 8));
            builder.show();
            return;
         case 5: {
            // The loader is shown on this thread before the repair starts. The same dialog goes to
            // the task, which runs on a new thread so this click handler returns at once.
            EventTypeDialog dialog = Util.showLoader(activity, activity.getString(R.string.dialog_loader_repair_order));
            new Thread(new RepairTask(activity, dialog, (byte) 21, false)).start();
            return;
         }
         case 6:
            activity.startActivity(new Intent(activity.getApplicationContext(), OnboardingActivity.class));
            return;
         case 7: {
            SimpleDateFormat dateFormat = DateFormatHolder.dateFormat;
            // getActiveNetworkInfo returns null when there is no active network. Both that case
            // and a network that is not connected show the toast and stop.
            NetworkInfo ni = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
            boolean connected = ni != null && ni.isConnected();
            if (!connected) {
               Toast.makeText(activity, activity.getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
               return;
            }
            // The activity is written into the shared singleton before the dialog appears, so that
            // state refers to this activity from then on.
            VoucherDialogState.INSTANCE.activity = activity;
            builder = new AlertDialogBuilder(activity);
            builder.setLayout(R.layout.dialog_voucher);
            builder.setTitle(R.string.dialog_voucher_title);
            builder.setMessage(R.string.dialog_voucher_message);
            // Cancel has no listener attached here. OK is handled by the ClickAction built with
            // kind 14.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok, new ClickAction((byte) 14));
            builder.show();
            return;
         }
         case 8:
            this.negativeAction.invoke();
            return;
         default:
            return;
      }
   }
}

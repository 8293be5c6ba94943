/*
 * Builds email intents for cancellation, feedback, translation offers and messages to an event's
 * contact, and hands them to the system. Each public method reads addresses and texts from string
 * resources, fills an intent's extras and starts an activity, mostly through a chooser. The
 * feedback overloads chain down to the three-argument form, which adds app and device details to
 * the subject. Contact mail flows from startMailSelection, which reads addresses from the event's
 * JSON, through an optional picker dialog to startMail.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.core.content.FileProvider;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailHelper {
    /**
     * Opens a chooser with an empty title; the message/rfc822 type narrows the list to apps that
     * accept that MIME type.
     */
    public static void createCancelEmail(Activity context) {
        String mail = context.getString(R.string.cancel_mail);
        String subject = context.getString(R.string.new_owner_part2_support_subject);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.setType("message/rfc822");
        context.startActivity(Intent.createChooser(i, ""));
    }

    /**
     * Delegates with an empty body and, through the next overload, empty additional info.
     */
    public static void createFeedbackMail(Activity context) {
        createFeedbackMail(context, "");
    }

    public static void createFeedbackMail(Activity context, String mailMessage) {
        createFeedbackMail(context, mailMessage, "");
    }

    public static void createFeedbackMail(Activity context, String mailMessage, String additionalInfo) {
        String mail = context.getString(R.string.feedback_mail);

        // Six slots, one per argument passed to the subject format; each starts empty so a failed
        // lookup still formats.
        String[] infoAboutApp = {"", "", "", "", "", ""};

        // If the package lookup throws, slot 0 stays empty and the mail is still built.
        try {
            infoAboutApp[0] = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        infoAboutApp[1] = Build.MODEL;
        infoAboutApp[2] = Integer.toString(Build.VERSION.SDK_INT);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        infoAboutApp[3] = tm.getNetworkCountryIso();
        // Slot 4 is always a dash; slot 5 is P when premium is unlocked, else a dash.
        infoAboutApp[4] = "-";
        infoAboutApp[5] = PremiumManagerKt.isPremiumUnlocked() ? "P" : "-";

        // The additional info and a closing parenthesis go after the formatted text, so with empty
        // additionalInfo the subject simply ends in ')'.
        String subject = String.format(context.getString(R.string.feedback_mail_subject),
                infoAboutApp[0], infoAboutApp[1], infoAboutApp[2], infoAboutApp[3],
                infoAboutApp[4], infoAboutApp[5]
        ) + additionalInfo + ")";

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, mailMessage);
        i.setType("message/rfc822");
        context.startActivity(Intent.createChooser(i, ""));
    }

    public static void createTranslationMail(Activity context) {
        // Language and display name come from the application context's locale, not from the
        // passed activity; a language code of de becomes [DE] in the subject.
        final String language = MyApplication.appContext.getResources().getConfiguration().locale.getLanguage();
        final String displayLanguage = MyApplication.appContext.getResources().getConfiguration().locale.getDisplayLanguage();

        final String feedbackMail = context.getString(R.string.feedback_mail);
        final String subject = "Translate Birthdays [" + language.toUpperCase() + "]";
        final String body = "Hello!" + "\n\n I would like to help translating Birthdays into my native language (" +
                displayLanguage
                + ")" + "\n\n" +
                "My name is:\nMy age is:\n\nPlease contact me.\n\nBest wishes!";

        // SENDTO with a mailto URI carries the address in the data instead of EXTRA_EMAIL, and it
        // is started directly, without a chooser.
        Uri data = Uri.parse("mailto:" + feedbackMail);
        Intent emailApp = new Intent(Intent.ACTION_SENDTO, data);
        emailApp.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailApp.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(emailApp);
    }

    /**
     * Collects the address field of each JSON object in order, so index i of the result matches
     * index i of the array.
     */
    private static String[] getMailLabels(JSONArray addresses) throws JSONException {
        String[] mailList = new String[addresses.length()];
        for (int i = 0; i < addresses.length(); i++) {
            mailList[i] = ((JSONObject) addresses.get(i)).getString("address");
        }
        return mailList;
    }

    /**
     * Sends a mail with the contact subject and birthday body to one address; when a picture path
     * is given, that file is attached as a stream.
     */
    private static void startMail(String address, Activity context, String attachedPicturePath) {
        final String subject = context.getString(R.string.detail_contact_mail_subject);
        final String body = context.getString(R.string.birthday_mail_body);
        Intent emailApp = new Intent(Intent.ACTION_SEND);
        emailApp.setType("message/rfc822");
        emailApp.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        emailApp.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailApp.putExtra(Intent.EXTRA_TEXT, body);

        if (attachedPicturePath != null) {
            // A content URI of the app's file provider: a file URI may not leave the app.
            emailApp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    "com.Quadatra.alarm.reminderAlert.provider", new File(attachedPicturePath)));
            // Lets the receiving app read the content URI carried by this intent.
            emailApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        context.startActivity(Intent.createChooser(emailApp, context.getString(R.string.send_mail_chooser)));
    }

    /**
     * Reads the event's contact JSON, takes the address array stored under the key named by a
     * string resource, and starts a mail to one of those addresses.
     */
    public static void startMailSelection(Event event, final Activity context, final String attachedPicturePath) {
        // Any JSONException while parsing ends the method with no mail and no message.
        try {
            JSONObject initialJSONObject = new JSONObject(event.getContactInformation());
            final JSONArray addresses = (JSONArray) initialJSONObject.get(context.getString(R.string.json_mail_addresses));

            // No address: nothing happens.
            if (addresses.length() == 0) {
                return;
            }

            // Exactly one address skips the dialog.
            if (addresses.length() == 1) {
                startMail(((JSONObject) addresses.get(0)).getString("address"), context, attachedPicturePath);
                return;
            }

            // Two or more: the dialog lists the addresses in array order, so the selected position
            // indexes the same array.
            new MaterialDialog.Builder(context)
                    .title(R.string.detail_contact_which_mail)
                    .items(getMailLabels(addresses))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // A JSON failure on selection is swallowed and no mail starts.
                            try {
                                startMail(((JSONObject) addresses.get(position)).getString("address"), context,
                                        attachedPicturePath
                                );
                            } catch (JSONException e) {
                            }
                        }
                    })
                    .show();
        } catch (JSONException e) {
        }
    }
}

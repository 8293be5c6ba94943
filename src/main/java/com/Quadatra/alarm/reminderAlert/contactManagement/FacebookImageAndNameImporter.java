package com.Quadatra.alarm.reminderAlert.contactManagement;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.helper.FacebookHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.facebook.AccessToken;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches each Facebook event's profile picture (and, with a Facebook log-in, its name) from the
 * Graph API and saves them on the event. Runs on the caller's thread; an event whose download
 * fails is skipped. The recipient hears FACEBOOK_PICTURES_IMPORTED on the UI thread when all are
 * done, but not after pictureDownloadAborted was set.
 */
public class FacebookImageAndNameImporter {

    /**
     * Set by the caller to stop downloading; the remaining events are left as they are.
     */
    public volatile boolean pictureDownloadAborted = false;

    private final ArrayList<Event> facebookEvents;
    private final Activity activity;
    private final NotificationRecipient recipient;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public FacebookImageAndNameImporter(ArrayList<Event> facebookEvents, Activity activity,
                                        NotificationRecipient recipient) {
        this.facebookEvents = facebookEvents;
        this.activity = activity;
        this.recipient = recipient;
    }

    public void startPictureDownload() {
        for (Event event : facebookEvents) {
            if (pictureDownloadAborted) {
                return;
            }
            String facebookId = event.getFacebookSourceId();
            // A picture the user chose or took from the phone book stays.
            if (event.getImageType() != ImageType.CUSTOM_IMAGE
                    && event.getImageType() != ImageType.IMPORTED_FROM_PHONEBOOK) {
                String imagePath = downloadPicture(facebookId);
                if (!imagePath.equals("")) {
                    event.setImagePath(imagePath);
                    event.setImageType(ImageType.FACEBOOK_IMAGE);
                }
            }
            String name = downloadName(facebookId);
            if (name != null && !name.isEmpty()) {
                event.setName(name);
            }
            event.updateEditScreenChangesInDatabase();
        }
        if (!pictureDownloadAborted) {
            activity.runOnUiThread(() -> recipient.notifyDataReady(
                    NotificationRecipient.NotificationCode.FACEBOOK_PICTURES_IMPORTED));
        }
    }

    /**
     * Returns the path of the saved picture, or "" when it could not be fetched or saved.
     */
    private String downloadPicture(String facebookId) {
        Request request = new Request.Builder().url(FacebookHelper.getAvatarUrl(facebookId)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null) {
                return "";
            }
            String path = FileHelper.getBirthdaysFolderPath() + "/" + UUID.randomUUID() + ".jpg";
            try (FileOutputStream fos = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            }
            return path;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Graph API gives a name only with a log-in; without one, or on failure, returns null.
     */
    private String downloadName(String facebookId) {
        try {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token == null) {
                return null;
            }
            Request request = new Request.Builder().url("https://graph.facebook.com/" + facebookId
                    + "?fields=name&access_token=" + token.getToken()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return new JSONObject(response.body().string()).optString("name", null);
            }
        } catch (Exception e) {
            return null;
        }
    }
}

package com.Quadatra.alarm.reminderAlert.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.app_widgets.WidgetsHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Helper class for event avatars: loads an event's picture into an image view and crops bitmaps
 * to squares and circles for widgets and notifications.
 */
public class ImageHelper {

    /**
     * Shows the event's picture in the image view. Events without an image (NO_IMAGE_SET or an
     * empty path) get the default avatar. Cloud images, and paths that carry a scheme such as
     * content://, load as a URI; every other type (phone book, custom, Facebook) loads as a local
     * file. The default avatar is the placeholder and the error image.
     */
    public static void loadEventImageToImageView(Event event, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (event == null || event.getImageType() == null || event.getImageType() == ImageType.NO_IMAGE_SET
                || TextUtils.isEmpty(event.getImagePath())) {
            imageView.setImageResource(R.drawable.avatar_default);
            return;
        }

        String imagePath = event.getImagePath();
        boolean loadAsUri = event.getImageType() == ImageType.CLOUD_IMAGE || imagePath.contains("://");
        try {
            RequestCreator request = loadAsUri
                    ? Picasso.get().load(Uri.parse(imagePath))
                    : Picasso.get().load(new File(imagePath));
            request.placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default)
                    .into(imageView);
        } catch (IllegalStateException e) {
            // Picasso is not initialised (no PicassoProvider context): decode local files directly.
            Bitmap bitmap = loadAsUri ? null : BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.avatar_default);
            }
        }
    }

    /**
     * Cuts the largest centred square out of the bitmap, e.g. 300x200 gives the middle 200x200.
     * A square bitmap is returned as it is; null stays null.
     */
    public static Bitmap cropSquaredBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == height) {
            return bitmap;
        }
        int size = Math.min(width, height);
        return Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
    }

    /**
     * Returns a new square bitmap with the centred square of the source drawn as a circle; the
     * corners are transparent. Null stays null.
     */
    public static Bitmap getCircularCroppedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return WidgetsHelper.INSTANCE.getRoundedBitmap(cropSquaredBitmap(bitmap));
    }
}

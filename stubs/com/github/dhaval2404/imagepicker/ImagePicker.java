// Stand-in for dhaval2404 ImagePicker (com.github.dhaval2404.imagepicker), which the Maven
// registry does not serve; written from the app's calls.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system's image picker (ACTION_GET_CONTENT, image/*) for a result with REQUEST_CODE;
 * the picked image's Uri comes back as the result Intent's data.
 */
public final class ImagePicker {

    public static final int REQUEST_CODE = 2404;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private float cropX;
        private float cropY;
        private boolean crop;
        private int maxWidth;
        private int maxHeight;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Asks for a crop with this aspect ratio (passed to pickers that honour crop extras). */
        public Builder crop(float x, float y) {
            this.crop = true;
            this.cropX = x;
            this.cropY = y;
            return this;
        }

        /** The system content picker offers stored images only, no camera. */
        public Builder galleryOnly() {
            return this;
        }

        /**
         * Largest wanted file size in KB. Not enforced: the system picker hands back the
         * original file.
         */
        public Builder compress(int maxSize) {
            return this;
        }

        /** Largest wanted width and height in pixels (crop output size for pickers that crop). */
        public Builder maxResultSize(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public void start() {
            activity.startActivityForResult(createIntent(), REQUEST_CODE);
        }

        private Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            if (crop) {
                intent.putExtra("crop", "true");
                if (cropX > 0 && cropY > 0) {
                    // Whole-number ratios; 1f:1f becomes 1:1.
                    int scale = 1;
                    while (scale < 1000 && (cropX * scale != Math.round(cropX * scale)
                            || cropY * scale != Math.round(cropY * scale))) {
                        scale *= 10;
                    }
                    intent.putExtra("aspectX", Math.round(cropX * scale));
                    intent.putExtra("aspectY", Math.round(cropY * scale));
                    if (maxWidth > 0 && maxHeight > 0) {
                        // Largest output of the crop's aspect ratio that fits the maximum size.
                        int width = maxWidth;
                        int height = Math.round(maxWidth * cropY / cropX);
                        if (height > maxHeight) {
                            height = maxHeight;
                            width = Math.round(maxHeight * cropX / cropY);
                        }
                        intent.putExtra("outputX", width);
                        intent.putExtra("outputY", height);
                    }
                }
            }
            return intent;
        }
    }
}

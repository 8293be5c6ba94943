package com.Quadatra.alarm.reminderAlert.cards;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawable resources at their pixel size. BitmapFactory.decodeResource normally scales a
 * bitmap from its resource density to the screen density; the card generator draws into canvases
 * of fixed pixel sizes and needs the original pixels.
 */
public final class UnscaledBitmapLoader {

    private UnscaledBitmapLoader() {
    }

    /**
     * @param options decode options to use, or null for defaults; inScaled is switched off either
     *                way.
     * @return the decoded bitmap, or null if the resource cannot be decoded as a bitmap.
     */
    public static Bitmap loadFromResource(Resources resources, int resId, BitmapFactory.Options options) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inScaled = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}

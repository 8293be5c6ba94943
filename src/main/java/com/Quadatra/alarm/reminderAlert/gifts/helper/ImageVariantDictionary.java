/*
 * Holds the image URLs for one product image in three sizes, as Moshi reads them from JSON.
 */
package com.Quadatra.alarm.reminderAlert.gifts.helper;

import com.squareup.moshi.Json;

public class ImageVariantDictionary {
    private UrlObject original;
    private UrlObject featured;
    /**
     * Maps the hyphenated JSON key, which is not a valid Java name, onto this field.
     */
    @Json(name = "thumbnail-m")
    private UrlObject thumbnailM;

    public ImageVariantDictionary(UrlObject original, UrlObject featured, UrlObject mthumb) {
        this.original = original;
        this.featured = featured;
        this.thumbnailM = mthumb;
    }

    public UrlObject getFeaturedImage() {
        return featured;
    }

    public UrlObject getOriginalImage() {
        return original;
    }

    public UrlObject getThumbnailMImage() {
        return thumbnailM;
    }
}

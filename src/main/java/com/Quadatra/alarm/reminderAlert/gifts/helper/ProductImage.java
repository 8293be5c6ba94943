/*
 * Describes one product image by id and order, with its URL variants in an ImageVariantDictionary;
 * plain data with getters only.
 */
package com.Quadatra.alarm.reminderAlert.gifts.helper;

public class ProductImage {
    private int id;
    private int order;
    private ImageVariantDictionary variants;

    public ProductImage(int id, int order, ImageVariantDictionary variants) {
        this.id = id;
        this.order = order;
        this.variants = variants;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public ImageVariantDictionary getVariants() {
        return variants;
    }
}

/*
 * Gift product record, filled either by Moshi from JSON, which matches snake_case field names such
 * as preview_url to the JSON keys, or by its constructors. Besides plain getters and setters, it
 * formats the price three ways and lazily picks a featured image URL, caching the result.
 */
package com.Quadatra.alarm.reminderAlert.gifts;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.gifts.helper.ProductImage;

import java.util.List;

public class Product {

    private int id;
    private String title;
    private String description;
    private String preview_url;
    private double price;
    private List<Category> categories;
    private int weight;
    private String partner_gift_id;
    private String partner_name;
    private String checkout_url;
    private boolean is_featured;
    private boolean is_visible;
    private boolean is_available;

    private List<ProductImage> images;
    /**
     * Cache for getFeaturedImage; once set, later changes to images or preview_url don't change
     * what it returns.
     */
    private String featuredImage;

    /**
     * Leaves price at 0 and categories and images null. getCategories then returns null, and
     * getFeaturedImage falls back to preview_url.
     */
    public Product(int id, String title, String description, String previewUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.preview_url = previewUrl;
    }

    /**
     * Fills every field except images and featuredImage, so products made this way get their
     * featured image from preview_url.
     */
    public Product(int id, String title, String description, String preview_url, double price, boolean is_featured, boolean is_available, boolean is_visible, String partner_name, String partner_gift_id, List<Category> categories, String checkout_url, int weight) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.preview_url = preview_url;
        this.price = price;
        this.is_featured = is_featured;
        this.is_available = is_available;
        this.is_visible = is_visible;
        this.partner_name = partner_name;
        this.partner_gift_id = partner_gift_id;
        this.categories = categories;
        this.checkout_url = checkout_url;
        this.weight = weight;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getCheckoutUrl() {
        return checkout_url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans images only while nothing is cached, taking the first image whose variants have a
     * featured image; if none does, or images is null, preview_url is cached instead. A null
     * preview_url leaves the cache empty, so the check repeats on the next call.
     */
    public String getFeaturedImage() {
        // Determine featured image
        if (featuredImage == null && images != null) {
            for (ProductImage p : images) {
                if (p.getVariants().getFeaturedImage() != null) {
                    this.featuredImage = p.getVariants().getFeaturedImage().getUrl();
                    break;
                }
            }
        }

        if (featuredImage == null) {
            featuredImage = preview_url;
        }
        return featuredImage;
    }

    public int getId() {
        return this.id;
    }

    public String getPartnerGiftId() {
        return partner_gift_id;
    }

    public String getPartnerName() {
        return partner_name;
    }

    public String getPreviewUrl() {
        return preview_url;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceCategory() {
        // Rounds up to whole euros after the localized circa text, so 19.20 gives that text
        // followed by " 20€".
        return MyApplication.appContext.getString(R.string.gift_card_circa) + " " + Integer.toString((int) Math.ceil(price)) + "€";
    }

    public String getPriceString() {
        // Two decimals in the default locale's format, so 19.2 becomes "19.20€", or "19,20€" under
        // a German locale.
        return String.format("%.2f", getPrice()) + "€";
    }

    public String getRoundedPriceString() {
        // Rounds up: 19.01 gives "20€", while 19.0 stays "19€".
        return (int)Math.ceil(getPrice()) + "€";
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isAvailable() {
        return is_available;
    }

    public boolean isFeatured() {
        return is_featured;
    }

    public boolean isVisible() {
        return is_visible;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAvailable(boolean is_available) {
        this.is_available = is_available;
    }

    public void setIsFeatured(boolean is_featured) {
        this.is_featured = is_featured;
    }

    public void setIsVisible(boolean is_visible) {
        this.is_visible = is_visible;
    }

    public void setPartnerGiftId(String partner_gift_id) {
        this.partner_gift_id = partner_gift_id;
    }

    public void setPartnerName(String partner_name) {
        this.partner_name = partner_name;
    }

    public void setPreviewUrl(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.Quadatra.alarm.reminderAlert.helper;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.gifts.Category;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;

/**
 * Requests to the gift product API. The base address is the "giftApiBaseUrl" setting, or the
 * gift_api_base_url resource (this machine) when the setting is unset. Every answer is JSON with a "status" and,
 * on success, a "data" object ("gifts" for lists, "gift" for one product).
 */
public class ApiHelper {

    private static String getBaseUrl() {
        return SettingsManager.instance.getPrefs().getString("giftApiBaseUrl",
                MyApplication.appContext.getString(R.string.gift_api_base_url));
    }

    public static ANRequest getAllProducts() {
        return AndroidNetworking.get(getBaseUrl() + "gifts").build();
    }

    public static ANRequest getCategory(Category category) {
        return AndroidNetworking.get(getBaseUrl() + "categories/" + category.getId()).build();
    }

    public static ANRequest getSingleGiftDetails(Product product) {
        return AndroidNetworking.get(getBaseUrl() + "gifts/" + product.getId()).build();
    }

    public static ANRequest getCheckoutDetails(Product product, String source) {
        return AndroidNetworking.get(getBaseUrl() + "gifts/" + product.getId() + "/checkout")
                .addQueryParameter("source", source)
                .build();
    }

    public static ANRequest saveBookmark(Product product) {
        return AndroidNetworking.post(getBaseUrl() + "gifts/" + product.getId() + "/bookmark").build();
    }
}

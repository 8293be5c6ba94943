/*
 * Static helpers for the gift screens: the buy button text with the price, parsing a single
 * product from JSON, opening the detail screen and reading whether the user was already asked
 * about Germany, plus shared filter bounds and the image used when loading fails.
 */
package com.Quadatra.alarm.reminderAlert.gifts;

import android.app.Activity;
import android.content.Intent;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.ProductDetailActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Locale;

// Helper class for anything related with gifts
public class GiftHelper {

    public static int imageLoadingFailedResId = R.drawable.ic_no_connection;

    public static int filterBoundariesMinValue = 0;
    /**
     * Also serves as the price dialog's "no upper limit" value, stored in place of its top 70€
     * tick.
     */
    public static int filterBoundariesMaxValue = 9999;

    public static Boolean giftsAvailable = null;

    public static boolean isGiftFeatureAvailable() {
        return false;
    }

    public static String getButtonPriceTextWithPartnerName(Product p) {
        String result = "";

        // An exact, case-sensitive match on "amazon" picks the partner-specific text; both
        // branches fill in the rounded price, so 12.01 ends up as "13€".
        if (p.getPartnerName().equals("amazon")) {
            result = String.format(MyApplication.appContext.getString(R.string.product_detail_button_buy_text_amazon), p.getRoundedPriceString());
        } else {
            result = String.format(MyApplication.appContext.getString(R.string.product_detail_button_buy_text_default), p.getRoundedPriceString());
        }

        return result;
    }

    private static boolean isUserInGermany() {
        try {
            if (giftsAvailable == null) {
                boolean deviceLocaleIsGerman = MyApplication.appContext.getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("de");
                boolean systemLanguageIsGerman = Locale.getDefault().getDisplayLanguage().contains("Deutsch");

                giftsAvailable = deviceLocaleIsGerman && systemLanguageIsGerman;
            }
            return giftsAvailable;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Moshi builds a reflection adapter that matches JSON keys to Product's field names; malformed
     * JSON throws IOException.
     */
    public static Product readSingleProductFromJson(String productStringJsonResponse) throws IOException {
        Moshi moshi = new Moshi.Builder().build();

        JsonAdapter<Product> jsonAdapterProduct = moshi.adapter(Product.class);
        return jsonAdapterProduct.fromJson(productStringJsonResponse);
    }

    public static void startProductDetailScreen(Activity activity, Product productToDisplay) {
        // The product is handed over through a static field instead of the intent
        ProductDetailActivity.productToDisplay = productToDisplay;

        // The static field is set first, so it already holds this product when the new activity is
        // started.
        Intent productDetailActivity = new Intent(activity, ProductDetailActivity.class);
        activity.startActivity(productDetailActivity);
    }

    public static boolean userAlreadyAskedIfHeIsInGermany() {
        // Defaults to false when the setting was never stored.
        return SettingsManager.instance.getBPref(SettingsManager.Settings.USER_ASKED_IF_HE_IS_FROM_GERMANY, false);
    }
}

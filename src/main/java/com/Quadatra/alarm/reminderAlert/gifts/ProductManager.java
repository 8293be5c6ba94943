/*
 * Fetches checkout details for one product and, once they arrive, opens the product's checkout URL
 * in a viewing activity or tells the user it is unavailable. checkoutProduct sends the request
 * with the current source, and the listener parses the reply into loadedProduct and routes it
 * through notifyDataReady to gotCheckoutDetails. Failures show a toast, and a load failure also
 * finishes the hosting activity.
 */
package com.Quadatra.alarm.reminderAlert.gifts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.ApiHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

public class ProductManager implements NotificationRecipient {

    private Product loadedProduct;
    private Activity activity;
    private String source = "";

    private ProductManager(Activity fragmentActivity) {
        activity = fragmentActivity;
    }

    /**
     * Returns a new manager on every call, each bound to the given activity for toasts and for
     * starting the checkout view.
     */
    public static ProductManager getInstance(Activity fragmentActivity) {
        return new ProductManager(fragmentActivity);
    }

    private StringRequestListener getLoadGiftStringRequestListener(final NotificationCode notificationCode) {
        return new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.getString("status").equals("success")) {
                        productNotAvailable(activity);
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");

                    // Stored in the field because notifyDataReady takes only a code and reads the
                    // product from here.
                    loadedProduct = GiftHelper.readSingleProductFromJson(data.getString("gift"));

                    // gotCheckoutDetails runs inside this try, so an exception while starting the
                    // checkout view also finishes the activity.
                    ProductManager.this.notifyDataReady(notificationCode);

                } catch (Exception e) {
                    loadingProductFailed(activity);
                }
            }

            @Override
            public void onError(ANError anError) {

                // An error body mentioning 422 is treated as product not available, which keeps
                // the activity open; any other error finishes it.
                if (anError.getErrorBody() != null && anError.getErrorBody().contains("422")) {
                    productNotAvailable(activity);

                } else {
                    loadingProductFailed(activity);
                }
            }
        };
    }

    private void gotCheckoutDetails(Product product) {
        if (product.isAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getCheckoutUrl()));
            activity.startActivity(intent);
        } else {
            productNotAvailable(activity);
        }
    }

    public static void loadingProductFailed(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.toast_product_could_not_be_loaded), Toast.LENGTH_LONG).show();
        // Closes the calling activity right after queuing the toast.
        activity.finish();
    }

    public static void productNotAvailable(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.toast_product_not_available), Toast.LENGTH_LONG).show();
    }


    public void checkoutProduct(Product product) {
        // Sends nothing when the network check fails.
        if (Helper.isNetworkAvailableIfNotShowToast(activity)) {
            ApiHelper.getCheckoutDetails(product, source).getAsString(getLoadGiftStringRequestListener(NotificationCode.LOADED_PRODUCT_FOR_CHECKOUT));
        }
    }

    @Override
    public void notifyDataReady(NotificationCode notificationCode) {
        if (NotificationCode.LOADED_PRODUCT_FOR_CHECKOUT == notificationCode) {
            gotCheckoutDetails(loadedProduct);
        }
    }

    /**
     * Returns this so it can be chained before checkoutProduct; the source is read only when the
     * request is built and stays empty if never set.
     */
    public ProductManager setSource(String source) {
        this.source = source;
        return this;
    }
}

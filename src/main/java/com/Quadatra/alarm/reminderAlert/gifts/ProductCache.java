/*
 * Holds the gift product list fetched from the API in one shared instance and derives two views
 * from it: a shuffled list of featured products and a stream list of the rest. loadProductsFromApi
 * fills the loaded list, sorted by weight, and reports the outcome to a NotificationRecipient. The
 * featured and stream lists are built lazily on first access and cached until invalidate clears
 * them. The stream list leaves out featured products only when the featured list was built before
 * it.
 */
package com.Quadatra.alarm.reminderAlert.gifts;

import com.Quadatra.alarm.reminderAlert.helper.ApiHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ProductCache {
    private List<Product> featuredProducts;
    private List<Product> streamProducts;

    private List<Product> loadedProducts;

    private ProductCache() {
    }

    public static ProductCache instance = new ProductCache();

    /**
     * Sorts in place by descending weight, so weights 1, 5, 3 become 5, 3, 1; equal weights
     * compare as 0 and, since Collections.sort is stable, keep their API order.
     */
    private void sortByWeight(List<Product> productlist) {
        Collections.sort(productlist, new Comparator<Product>() {
            @Override
            public int compare(Product p1, Product p2) {
                if (p1.getWeight() == p2.getWeight()) return 0;
                return p1.getWeight() < p2.getWeight() ? 1 : -1;
            }
        });
    }


    public List<Product> getFeaturesProducts() {
        if (featuredProducts == null) {
            featuredProducts = new ArrayList<>();
            // Reads loadedProducts directly, so call this only after a load has finished.
            for (Product product : loadedProducts) {
                if (product.isFeatured()) featuredProducts.add(product);
            }
            // Shuffled once when built; later calls return the same order until invalidate.
            Collections.shuffle(featuredProducts);
        }
        return featuredProducts;
    }

    public List<Product> getLoadedProducts() {
        return loadedProducts;
    }

    public List<Product> getStreamProducts() {
        if (streamProducts == null) {
            streamProducts = new ArrayList<>();
            if (loadedProducts == null)
                return streamProducts;

            streamProducts.addAll(loadedProducts);
            // Subtracts featured products only if that list already exists, so call
            // getFeaturesProducts first to keep them out of the stream.
            if (featuredProducts != null) streamProducts.removeAll(featuredProducts);
        }
        return streamProducts;
    }

    /**
     * Afterwards productsLoaded() returns false and the featured and stream lists are rebuilt on next access.
     */
    public void invalidate() {
        loadedProducts = null;
        featuredProducts = null;
        streamProducts = null;
    }

    public void loadProductsFromApi(final NotificationRecipient notificationRecipient) {
        ApiHelper.getAllProducts().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    if (!json.getString("status").equals("success")) {
                        notificationRecipient.notifyDataReady(NotificationRecipient.NotificationCode.LOADING_GIFTS_FAILED);
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");

                    Moshi moshi = new Moshi.Builder().build();
                    JsonAdapter<List<Product>> jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, Product.class));

                    // The gifts value is a JSON string that Moshi parses into Product objects; a
                    // parse error or missing key jumps to the catch block and reports failure.
                    loadedProducts = jsonAdapter.fromJson(data.getString("gifts"));
                    sortByWeight(loadedProducts);
                    // Cleared so the stream list is rebuilt from the new data on next access.
                    streamProducts = null;

                    // An empty list still makes productsLoaded return true, but falls through to
                    // the failure notification below.
                    if (loadedProducts.size() > 0) {
                        notificationRecipient.notifyDataReady(NotificationRecipient.NotificationCode.LOADING_GIFTS_SUCCESSFUL);
                        return;
                    }
                } catch (Exception e) {
                    LH.log(e.getMessage());
                }
                notificationRecipient.notifyDataReady(NotificationRecipient.NotificationCode.LOADING_GIFTS_FAILED);
            }

            @Override
            public void onError(ANError anError) {
                notificationRecipient.notifyDataReady(NotificationRecipient.NotificationCode.LOADING_GIFTS_FAILED);
                LH.log("error");

            }
        });
    }

    public boolean productsLoaded() {
        return loadedProducts != null;
    }

    /**
     * Shuffles the stream list in place, which exists only after getStreamProducts has run.
     */
    public void shuffleLoadedProducts() {
        Collections.shuffle(streamProducts);
    }
}

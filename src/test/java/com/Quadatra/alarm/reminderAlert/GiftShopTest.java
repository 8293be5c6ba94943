/*
 * Runs the gift shop against a local ProductServer that holds two products, each in its own
 * category. Before each test the server is started, the app's gift API base URL is pointed at it
 * and the product cache is dropped; after each test the server is stopped. One test browses a
 * category, opens the detail screen and checks the checkout intent. The other assigns a product to
 * an event through the detail screen's dialog and the event picker, then unassigns it. waitFor and
 * layOut let asynchronous loads finish and make RecyclerView rows exist.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.database.GiftDao;
import com.Quadatra.alarm.reminderAlert.gifts.CategoryCache;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.gifts.ProductCache;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient.NotificationCode;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import productservice.ProductServer;

public class GiftShopTest extends AppTestCase {

    private ProductServer server;

    static String product(int id, String title, int categoryId, String category) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"description\":\"About " + title + "\","
                + "\"preview_url\":\"http://localhost:1/none.png\",\"price\":25.0,\"is_featured\":false,"
                + "\"is_available\":true,\"is_visible\":true,\"partner_name\":\"amazon\",\"partner_gift_id\":\"p" + id + "\","
                + "\"categories\":[{\"id\":" + categoryId + ",\"title\":\"" + category + "\",\"weight\":1}],"
                + "\"checkout_url\":\"https://shop.example/" + id + "\",\"weight\":" + id + "}";
    }

    @Before
    public void startProductService() throws Exception {
        server = new ProductServer();
        // Teapot is the only product in category 7, and Novel the only one in category 8.
        server.addProduct(product(11, "Teapot", 7, "Kitchen"));
        server.addProduct(product(12, "Novel", 8, "Books"));
        // commit writes the pref synchronously, so the base URL is in place before anything loads.
        SettingsManager.instance.getPrefs().edit().putString("giftApiBaseUrl", server.baseUrl()).commit();
        // Invalidated so that no products from an earlier test remain.
        ProductCache.instance.invalidate();
    }

    @After
    public void stopProductService() {
        server.stop();
    }

    /**
     * Checks up to 200 times, 25 ms apart, idling the main looper each round so posted callbacks
     * run; after about five seconds the final assert fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void layOut(View view) {
        // Exact 1080 by 5000 specs give every row room, so view holders exist for all positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /**
     * Starts an API load, waits for the callback code and requires success.
     */
    Product loadProducts() throws InterruptedException {
        NotificationCode[] answer = new NotificationCode[1];
        ProductCache.instance.loadProductsFromApi(code -> answer[0] = code);
        waitFor(() -> answer[0] != null);
        assertEquals(NotificationCode.LOADING_GIFTS_SUCCESSFUL, answer[0]);
        // Returns the product at index 1, which the tests below expect to be Teapot, id 11.
        return ProductCache.instance.getLoadedProducts().get(1);
    }

    @Test
    public void categoryListsItsProductsAndTheDetailScreenChecksOut() throws Exception {
        loadProducts();
        CategoryCache.instance.loadCategoriesFromProductList(ProductCache.instance.getLoadedProducts());
        // The category screen reads the static selectedCategory, so the category with id 7 is set
        // before the screen is built.
        ProductCategoryActivity.selectedCategory = CategoryCache.instance.getCategories().stream()
                .filter(c -> c.getId() == 7).findFirst().get();
        ProductCategoryActivity category = Robolectric.buildActivity(ProductCategoryActivity.class,
                new Intent().putExtra("categoryId", 7)).setup().get();
        RecyclerView stream = category.findViewById(R.id.product_stream);
        layOut(stream);
        // Only Teapot belongs to category 7.
        assertEquals(1, stream.getAdapter().getItemCount());
        stream.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ProductDetailActivity.class.getName(),
                Shadows.shadowOf(category).getNextStartedActivity().getComponent().getClassName());

        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
        assertEquals("Teapot", ((TextView) detail.findViewById(R.id.tv_product_title)).getText().toString());
        // The checkout intent arrives asynchronously; after it does, the server log must show the
        // checkout request for product 11.
        detail.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent checkout = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, checkout.getAction());
        assertEquals("https://shop.example/11", checkout.getDataString());
        assertTrue(server.requests().contains("GET gifts/11/checkout"));
    }

    /**
     * Opens the picker with the given intent, clicks each row whose name equals the given event's
     * name to flip its check, sends, and returns the result intent, which must come with
     * RESULT_OK.
     */
    Intent pickEvents(Activity detail, Intent pickerIntent, Event toggle) {
        AssignEventsToGiftActivity picker = Robolectric.buildActivity(AssignEventsToGiftActivity.class, pickerIntent).setup().get();
        RecyclerView list = picker.findViewById(R.id.event_list);
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.tv_event_name)).getText().toString().equals(toggle.getName())) {
                row.itemView.performClick();
            }
        }
        Shadows.shadowOf(picker).clickMenuItem(R.id.toolbar_send);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        return Shadows.shadowOf(picker).getResultIntent();
    }

    Intent openPickerFromAssignDialog(ProductDetailActivity detail) {
        ViewGroup row = detail.findViewById(R.id.product_detail_assigned_events);
        // The last child of the assigned-events row opens the assign dialog, and the first cell of
        // its grid starts the picker.
        row.getChildAt(row.getChildCount() - 1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.getCustomView().findViewById(R.id.grid_layout)).getChildAt(0).performClick();
        return Shadows.shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void assigningAProductToAnEventSavesItAndUnassigningRemovesIt() throws Exception {
        Event grace = MainActivityTest.saveEvent("Grace Hopper", 4);
        MainActivityTest.saveEvent("Edsger Dijkstra", 9);
        ProductDetailActivity.productToDisplay = loadProducts();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();

        Intent pickerIntent = openPickerFromAssignDialog(detail);
        assertEquals(AssignEventsToGiftActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // Handing the picker's result back to the detail screen is what saves the assignment;
        // Edsger is never clicked and stays unassigned.
        Shadows.shadowOf(detail).receiveResult(pickerIntent, Activity.RESULT_OK, pickEvents(detail, pickerIntent, grace));
        List<Event> assigned = GiftDao.getAssignedEventsForProduct(ProductDetailActivity.productToDisplay);
        assertEquals(1, assigned.size());
        assertEquals("Grace Hopper", assigned.get(0).getName());
        assertEquals("Teapot", GiftDao.getAssignedProductsForEvent(assigned.get(0)).get(0).getTitle());
        // The bookmark request reaches the server asynchronously, hence the wait.
        waitFor(() -> server.requests().contains("POST gifts/11/bookmark"));

        // the picker starts with Grace checked; unchecking her removes the row
        pickerIntent = openPickerFromAssignDialog(detail);
        Shadows.shadowOf(detail).receiveResult(pickerIntent, Activity.RESULT_OK, pickEvents(detail, pickerIntent, grace));
        assertEquals(0, GiftDao.getAssignedEventsForProduct(ProductDetailActivity.productToDisplay).size());
    }
}

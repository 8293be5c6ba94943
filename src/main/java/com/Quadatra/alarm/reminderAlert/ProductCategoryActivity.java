/*
 * Shows a vertical list of products in one of two modes, chosen by the launching intent. In filter
 * mode the list holds the loaded products that fall in a min/max range, and the toolbar title
 * describes that range. In category mode it holds the products for a category id, titled from the
 * static selectedCategory, which must be set before launch. After the views are set up, category
 * mode also sends a category request. Back and up navigation set a static MainActivity flag before
 * closing.
 */
package com.Quadatra.alarm.reminderAlert;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.adapter.CategoryProductStreamAdapter;
import com.Quadatra.alarm.reminderAlert.gifts.Category;
import com.Quadatra.alarm.reminderAlert.gifts.CategoryCache;
import com.Quadatra.alarm.reminderAlert.gifts.GiftHelper;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.gifts.ProductCache;
import com.Quadatra.alarm.reminderAlert.helper.ApiHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.List;

public class ProductCategoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Set by the caller before this screen starts, and read only in category mode, for the toolbar
     * title and the category request.
     */
    public static Category selectedCategory;
    private RecyclerView productStream;
    private CategoryProductStreamAdapter adapter;
    private List<Product> categoryProducts;

    private int minValue; // only set if in filter mode
    private int maxValue; // only set if in filter mode
    private boolean isFilterMode = false;

    /**
     * Also used when the intent has no categoryId, so every exit path sets the flag before
     * finish().
     */
    private void finishCorrectly() {
        MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true;
        finish();
    }

    /**
     * The branch order matters: the check for both boundaries must come first, or that case would
     * get a one-sided title. Example: a minValue of 20 with maxValue at the upper boundary takes
     * the "from x" format filled with 20.
     */
    private String getToolbarTitleForFilter() {
        if (minValue == GiftHelper.filterBoundariesMinValue && maxValue == GiftHelper.filterBoundariesMaxValue) {
            return String.format(getString(R.string.toolbar_title_filtered_min_max));
        } else if (maxValue == GiftHelper.filterBoundariesMaxValue) {
            return String.format(getString(R.string.toolbar_title_filtered_from_x), minValue);
        } else if (minValue == GiftHelper.filterBoundariesMinValue) {
            return String.format(getString(R.string.toolbar_title_filtered_to_x), maxValue);
        } else {
            return String.format(getString(R.string.toolbar_title_filtered_from_to), minValue, maxValue);
        }
    }

    private void initializeProductStream() {
        productStream.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryProductStreamAdapter(this, categoryProducts);
        productStream.setAdapter(adapter);
    }

    private void initializeToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (isFilterMode) {
            toolbar.setTitle(getToolbarTitleForFilter());
        } else {
            toolbar.setTitle(selectedCategory.getTitle());
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initializeViews() {
        initializeToolbar();
        productStream = findViewById(R.id.product_stream);
    }

    private void loadCategory() {
        // response and errors are ignored
        ApiHelper.getCategory(selectedCategory)
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finishCorrectly();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);

        // Filter mode depends only on the "filterMin" key being present, so a missing "filterMax"
        // falls back to 9999.
        boolean hasFilter = getIntent().getExtras() != null && getIntent().getExtras().containsKey("filterMin");
        if (hasFilter) {
            isFilterMode = true;
            minValue = getIntent().getIntExtra("filterMin", 0);
            maxValue = getIntent().getIntExtra("filterMax", 9999);
            categoryProducts = CategoryCache.instance.getProductsInFilterRange(ProductCache.instance.getLoadedProducts(), minValue, maxValue);
        } else { // no filter: categoryId
            int categoryId = getIntent().getIntExtra("categoryId", -1);
            // -1 means no categoryId extra was passed, so there is nothing to list.
            if (-1 == categoryId) {
                finishCorrectly();
                // Returning here stops view setup on an activity that is already finishing.
                return;
            }
            categoryProducts = CategoryCache.instance.getProductsForCategory(ProductCache.instance.getLoadedProducts(), categoryId);
        }

        // This must run after the extras are read, because the toolbar title depends on
        // isFilterMode, minValue and maxValue, and the adapter needs categoryProducts.
        initializeViews();
        initializeProductStream();
        if (!isFilterMode) {
            loadCategory();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in initializeToolbar. It sets the same flag as
            // finishCorrectly but closes through Helper.finishActivity.
            case android.R.id.home:
                MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true;
                Helper.finishActivity(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

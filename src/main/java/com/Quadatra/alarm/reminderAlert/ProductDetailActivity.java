/*
 * Displays a single product held in the static productToDisplay: its preview image, with a
 * tap-to-open full-size overlay, its title, description, price-labelled buy button and a row of
 * bubbles for events assigned to it. When opened from the event detail page, the product is first
 * reloaded from the API and shown once notifyDataReady receives the load code; otherwise it is
 * shown at once and a detail request is sent. Event assignment goes through a dialog and
 * AssignEventsToGiftActivity. The returned selection is compared with preSelectedIds to add or
 * remove assignments through GiftDao, and then the row is rebuilt. Because preSelectedIds is
 * filled only by initAssignedEventsRow, that method must run before addAssignStatus or a pick
 * result is handled.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.database.GiftDao;
import com.Quadatra.alarm.reminderAlert.gifts.DialogHelper;
import com.Quadatra.alarm.reminderAlert.gifts.GiftHelper;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.gifts.ProductManager;
import com.Quadatra.alarm.reminderAlert.helper.AndroidVersionHelper;
import com.Quadatra.alarm.reminderAlert.helper.ApiHelper;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductDetailActivity extends AppCompatActivity implements NotificationRecipient {

    /**
     * Must be set before launch. A null value makes onCreate and onResume finish the activity, and
     * loadGiftInformationDefault replaces it with the product parsed from the API.
     */
    public static Product productToDisplay;

    private Toolbar toolbar;
    private TextView buyButtonText;
    private TextView productTitleTextView;
    private ImageView productImage;
    private TextView descriptionText;
    private Button buyButton;
    private RelativeLayout assignedEventsRow;
    private ScrollView scrollView;
    private RelativeLayout productImageLargeWrapper;
    private ImageView productImageLarge;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private int PICK_EVENTS = 1;

    /**
     * Each option carries a string name returned by toString(). fromName matches on that name and
     * falls back to SEND_TO_ADDRESS for any unknown or null name.
     */
    public enum JoidyCheckoutOptions {
        SEND_VIA_LINK("link"),
        SEND_TO_ADDRESS("address");

        private String name;

        JoidyCheckoutOptions(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        public static JoidyCheckoutOptions fromName(String name) {
            for (JoidyCheckoutOptions option : JoidyCheckoutOptions.values()) {
                if (option.toString().equals(name)) {
                    return option;
                }
            }
            return JoidyCheckoutOptions.SEND_TO_ADDRESS;
        }
    }

    /**
     * Ids of every assigned event at the last row build, including those beyond the bubbles shown.
     */
    private List<Integer> preSelectedIds;

    /**
     * The left margin is 28dp times (maxPreSelectEvents - i). With two bubbles, event 0 sits at
     * 56dp, event 1 at 28dp and the plus bubble (i = 2) at 0, so the bubbles step across the row.
     * currentEvent may be null only when plusIcon is true.
     */
    private View generateNewBubble(final Event currentEvent, int maxPreSelectEvents, int i, boolean plusIcon) {
        final FrameLayout newView = (FrameLayout) getLayoutInflater().inflate(R.layout.product_detail_assigned_event_bubble, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) Helper.dipToPixels(getApplicationContext(), 28.0F) * (maxPreSelectEvents - i), 0, 0, 0);
        newView.setLayoutParams(params);

        final ImageView imageView = (ImageView) newView.findViewById(R.id.iv_assigned_event_image);

        if (plusIcon) {
            imageView.setImageResource(R.drawable.ic_add_person);
            newView.setOnTouchListener(new View.OnTouchListener() {
                // Swaps in the pressed icon while a finger is down. Returning false lets the click
                // listener still receive the tap.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageView.setImageResource(R.drawable.ic_add_person_onclick);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imageView.setImageResource(R.drawable.ic_add_person);
                    }
                    return false;
                }
            });
            newView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.setImageResource(R.drawable.ic_add_person);
                    showAssignDialog();
                }
            });
        } else {
            ImageHelper.loadEventImageToImageView(currentEvent, imageView);
        }

        return newView;
    }

    /**
     * Does nothing when offline, and the response is not used.
     */
    private void getGiftDetails() {
        if (!Helper.isNetworkAvailable(getApplicationContext())) {
            return;
        }
        ANRequest request = ApiHelper.getSingleGiftDetails(productToDisplay);
        request.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /**
     * removeAllViews comes first so that repeated rebuilds do not stack bubbles. Null entries from
     * the DAO are dropped before counting. Example: five assigned events give maxBubbles 2, all
     * five ids in preSelectedIds, two event bubbles and a plus bubble. With zero events only the
     * plus bubble is added, at margin 0.
     */
    private void initAssignedEventsRow() {
        assignedEventsRow.removeAllViews();

        ArrayList<Event> assignedEventsDb = GiftDao.getAssignedEventsForProduct(productToDisplay);

        ArrayList<Event> assignedEvents = new ArrayList<>();
        for (Event assignedEvent : assignedEventsDb) {
            if (assignedEvent != null) {
                assignedEvents.add(assignedEvent);
            }
        }

        preSelectedIds = new ArrayList<>();
        int maxPreSelectEvents = 2;
        int numbOfEvents = assignedEvents.size();

        int maxBubbles;

        if (assignedEvents.size() < maxPreSelectEvents) {
            maxBubbles = assignedEvents.size();
        } else {
            maxBubbles = maxPreSelectEvents;
        }

        for (int i = 0; i < numbOfEvents; i++) {
            preSelectedIds.add(assignedEvents.get(i).getId());
            if (i < maxBubbles) {
                assignedEventsRow.addView(generateNewBubble(assignedEvents.get(i), maxBubbles, i, false));
            }
        }

        // Passing maxBubbles as both the count and the index gives the plus bubble a zero margin.
        assignedEventsRow.addView(generateNewBubble(null, maxBubbles, maxBubbles, true));
        // Tapping anywhere on the row, not only the plus bubble, opens the assign dialog.
        assignedEventsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAssignDialog();
            }
        });

    }

    private void initializeBuyButton() {
        buyButtonText.setText(GiftHelper.getButtonPriceTextWithPartnerName(productToDisplay).toUpperCase());
    }

    private void initializeToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The toolbar starts transparent and flat; the scroll listener below adds elevation.
        toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent)));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initializeViews() {
        initializeToolbar();
        productTitleTextView = findViewById(R.id.tv_product_title);
        productImage = findViewById(R.id.iv_product_image);
        productImageLarge = findViewById(R.id.iv_large_product_image);
        productImageLargeWrapper = findViewById(R.id.layout_large_product_image);
        descriptionText = findViewById(R.id.tv_product_description);
        buyButton = findViewById(R.id.btn_buy);
        assignedEventsRow = findViewById(R.id.product_detail_assigned_events);
        buyButtonText = findViewById(R.id.tv_btn_buy_line1);
        scrollView = findViewById(R.id.scrollView);

        FontHelper.setFontToTextView(productTitleTextView, "Roboto-Medium.ttf");
        FontHelper.setFontToTextView(descriptionText, "Roboto-Light.ttf");
        FontHelper.setFontToTextView(buyButtonText, "Roboto-Medium.ttf");

        FontHelper.setFontToTextView((TextView) findViewById(R.id.tv_btn_buy_line1), "Roboto-Medium.ttf");
        FontHelper.setFontToTextView((TextView) findViewById(R.id.tv_btn_buy_line2), "Roboto-Regular.ttf");

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout is tagged with the "detailPage" source before the product is passed on.
                ProductManager.getInstance(ProductDetailActivity.this).setSource("detailPage").checkoutProduct(productToDisplay);
            }
        });

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The toolbar stays flat within the first 5dp of scroll and gets 4dp elevation
                // beyond that.
                if (scrollView.getScrollY() < Helper.dipToPixels(5.0F)) {
                    AndroidVersionHelper.setElevation(toolbar, Helper.dipToPixels(0.0F));
                } else {
                    AndroidVersionHelper.setElevation(toolbar, Helper.dipToPixels(4.0F));
                }
            }
        });

        // The large-image overlay closes on tap with a 300ms fade-out; tapping the small image
        // below opens it with a matching fade-in.
        productImageLargeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                productImageLargeWrapper.setVisibility(View.GONE);
                productImageLargeWrapper.startAnimation(alphaAnimation);
            }
        });

        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(300);
                productImageLargeWrapper.setVisibility(View.VISIBLE);
                productImageLargeWrapper.startAnimation(alphaAnimation);
            }
        });
    }

    /**
     * A non-"success" status reports the product as unavailable. Otherwise the "gift" string under
     * "data" is parsed into productToDisplay and notifyDataReady is called with the given code.
     * Any exception while parsing reports a load failure, and on a network error only an error
     * body containing "422" counts as unavailable.
     */
    private void loadGiftInformationDefault(final NotificationCode notificationCode) {
        ANRequest request = ApiHelper.getSingleGiftDetails(productToDisplay);
        request.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    if (!status.equals("success")) {
                        ProductManager.productNotAvailable(ProductDetailActivity.this);
                        return;
                    }
                    productToDisplay = GiftHelper.readSingleProductFromJson(jsonObject.getJSONObject("data").getString("gift"));
                    notifyDataReady(notificationCode);
                } catch (Exception e) {
                    ProductManager.loadingProductFailed(ProductDetailActivity.this);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorBody() != null && anError.getErrorBody().contains("422")) {
                    ProductManager.productNotAvailable(ProductDetailActivity.this);
                } else {
                    ProductManager.loadingProductFailed(ProductDetailActivity.this);
                }
            }
        });
    }

    private void loadImage() {
        // Both the small and the large view load the same preview URL. A failure puts the shared
        // fallback image into the view that failed.
        Picasso.get().load(productToDisplay.getPreviewUrl()).fit().centerInside().into(productImage, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                productImage.setImageResource(GiftHelper.imageLoadingFailedResId);
            }
        });
        Picasso.get().load(productToDisplay.getPreviewUrl()).fit().centerInside().into(productImageLarge, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                productImageLarge.setImageResource(GiftHelper.imageLoadingFailedResId);
            }
        });
    }

    /**
     * The response is not used. onActivityResult sends one of these for each newly assigned event.
     */
    private void saveBookmark() {
        ANRequest request = ApiHelper.saveBookmark(productToDisplay);
        request.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    private void showAssignDialog() {
        DialogHelper.showAssignEventsToGiftDialog(this, productToDisplay);
    }

    private void showProduct() {
        loadImage();
        productTitleTextView.setText(productToDisplay.getTitle());
        descriptionText.setText(productToDisplay.getDescription());
        initializeBuyButton();
        initAssignedEventsRow();
    }

    /**
     * Sends the current preSelectedIds as an int array, so the picker opens with those events
     * already chosen.
     */
    public void addAssignStatus() {
        Intent newIntent = new Intent(getApplicationContext(), AssignEventsToGiftActivity.class);
        int[] preSelectedEvents = Helper.intListToArray(preSelectedIds);

        newIntent.putExtra("preSelectedEvents", preSelectedEvents);
        startActivityForResult(newIntent, PICK_EVENTS);
    }

    @Override
    public void notifyDataReady(NotificationCode notificationCode) {
        // Only the load code triggers display; any other code is ignored.
        if (NotificationCode.LOADED_PRODUCT_FOR_DISPLAYING == notificationCode) {
            showProduct();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && PICK_EVENTS == requestCode) {
            // The picker result is diffed against preSelectedIds in both directions. Example:
            // previously {1, 2}, now {2, 3}: event 1 is removed, event 3 is assigned and one
            // bookmark request is sent. The row is then rebuilt and the dialog reopened; a
            // cancelled pick also reopens it.
            int[] selectedEvents = data.getIntArrayExtra("selectedEvents");
            List<Integer> newlySelectedEvents = Helper.intArrayToList(selectedEvents);

            for (int preSelectedId : preSelectedIds) {
                if (!newlySelectedEvents.contains(preSelectedId)) {
                    GiftDao.removeAssignedEventFromProduct(productToDisplay, preSelectedId);
                }
            }
            for (int newId : newlySelectedEvents) {
                if (!preSelectedIds.contains(newId)) {
                    GiftDao.assignEventToProduct(productToDisplay, EventDao.INSTANCE.getEventById(newId));
                    saveBookmark();
                }
            }
            initAssignedEventsRow();
            showAssignDialog();
        } else if (RESULT_CANCELED == resultCode && PICK_EVENTS == requestCode) {
            showAssignDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same MainActivity flag as the up-arrow path before the default back handling.
        MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        AndroidVersionHelper.colorStatusBar(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_grey));
        initializeViews();
        // Views are initialised before this check, so the null case finishes with an inflated but
        // empty layout.
        if (productToDisplay == null) {
            finish();
            return;
        }
        // Coming from the event detail page requires a fresh load, so without a network the screen
        // closes instead of showing stale data.
        if (getIntent().getBooleanExtra("fromEventDetailPage", false)) {
            if (Helper.isNetworkAvailableIfNotShowToast(this)) {
                loadGiftInformationDefault(NotificationCode.LOADED_PRODUCT_FOR_DISPLAYING);
            } else {
                finish();
            }
        } else {
            showProduct();
            getGiftDetails();
        }
        Helper.isNetworkAvailableIfNotShowToast(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_product_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true;
                Helper.finishActivity(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also closes the screen if productToDisplay was cleared while another screen was in
        // front.
        if (productToDisplay == null) {
            finish();
        }
    }

    /**
     * Rebuilding the row afterwards keeps preSelectedIds in step with the stored assignments.
     */
    public void removeAssignStatus(Event thisEvent) {
        GiftDao.removeAssignedEventFromProduct(productToDisplay, thisEvent.getId());
        initAssignedEventsRow();
    }
}

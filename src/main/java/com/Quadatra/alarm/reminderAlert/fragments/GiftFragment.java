/*
 * Drives the gifts tab. When the tab becomes active it clears cached products and checks
 * connectivity; on first use it asks through a dialog whether the user is in Germany before
 * loading anything. Loading goes through ProductCache with this fragment as recipient, and results
 * come back through notifyDataReady: success builds a horizontal recommended list and a two-column
 * shuffled stream, while failure shows a toast and returns to the first tab. listOffset
 * accumulates the stream's vertical scroll and is the shared value from which the categories bar,
 * recommended area and stream card margins are recomputed on every scroll event. The scroll-to-top
 * and scroll-hint bubbles are driven from the same offset, and a persisted counter hides the hint
 * after repeated use.
 */
package com.Quadatra.alarm.reminderAlert.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.ProductCategoryActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.ProductCategoriesAdapter;
import com.Quadatra.alarm.reminderAlert.adapter.RecommendedProductsAdapter;
import com.Quadatra.alarm.reminderAlert.adapter.ShuffledProductStreamAdapter;
import com.Quadatra.alarm.reminderAlert.gifts.Category;
import com.Quadatra.alarm.reminderAlert.gifts.CategoryCache;
import com.Quadatra.alarm.reminderAlert.gifts.DialogHelper;
import com.Quadatra.alarm.reminderAlert.gifts.GiftHelper;
import com.Quadatra.alarm.reminderAlert.gifts.ProductCache;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.ScrollToTopBubble;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.helper.SpacesItemDecoration;
import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.OkHttpClient;

//------------------------------------------------------------------------------------------------------------------------------------------
//
// @desc: controls the gift fragment
//
public class GiftFragment extends Fragment implements View.OnClickListener, NotificationRecipient {

    //region VARIABLES
    private LinearLayout categoryButton;
    private ProductCategoriesAdapter productCategoriesAdapter;
    /**
     * Running sum of the stream's vertical scroll deltas in pixels, clamped at zero; reset in
     * startGiftFeature and cast to int wherever it becomes a margin.
     */
    private double listOffset = 0;
    private LinearLayout categoriesArea;
    private LinearLayout recommendedArea;
    private CardView streamCardView;
    private RecyclerView recommendedList;
    private RecommendedProductsAdapter recommendedListAdapter;
    private RecyclerView shuffledProductStream;
    private TextView mixTextView;
    private ShuffledProductStreamAdapter shuffledProductStreamAdapter;
    private RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(Helper.dipToPixels(4));
    /**
     * This is computed once when the class loads, so MyApplication.appContext must already
     * be set by then.
     */
    private static final int LAYOUT_CATEGORIES_HEIGHT = (int) Helper.dipToPixels(MyApplication.appContext, 58);
    /**
     * Top margin in pixels of the stream card when the stream is unscrolled; adjustCardView
     * subtracts the scroll offset from it, and like the height above it is fixed at class load.
     */
    private static final int STREAM_CARDVIEW_DEFAULT_TOP = (int) Helper.dipToPixels(MyApplication.appContext, 246);
    private RecyclerView.LayoutManager shuffledProductStreamLayoutManager;

    // Loader
    private LinearLayout loaderGifts;
    private RelativeLayout wrapper;

    // Bubble to scroll to top
    private ScrollToTopBubble scrollToTopBubble;
    /**
     * Set by scrollToTop and cleared by the next downward scroll event; passed to
     * ScrollToTopBubble.handleScrolling so scrolling that code started can be told apart from
     * scrolling by the user.
     */
    private boolean scrollingInitiatedByCode = false;
    /**
     * Read once when loadViews builds the ScrollToTopBubble; as an int it is passed by value, so
     * changing this field afterwards does not affect the bubble already built.
     */
    private int offsetWhereNoScrollToTopBubbleAppears = 200;

    // Scrollhint Bubble
    private LinearLayout scrollHintBubble;
    /**
     * Created once and kept, so the same instance can be removed before being re-added; this stops
     * repeated showGifts calls from stacking listeners on the activity's app bar.
     */
    private AppBarLayout.OnOffsetChangedListener scrollHintOffsetListener;
    /**
     * Only ever set to true, so the persisted scroll counter rises by at most one for the life of
     * this fragment object.
     */
    private boolean savedScrollingCount = false;
    //endregion VARIABLES

    //------------------------------------------------------------------------------------------------------------------------------------------
    // ON ACTIVE TAB
    //
    public void becomeActive() {

        // The hint stays hidden until initializeScrollHintBubble decides, after products are
        // shown, whether it should reappear.
        scrollHintBubble.setVisibility(View.GONE);

        // Reset the recommended list adapter
        recommendedList.setAdapter(null);
        // Dropping the old adapter means showGifts builds a fresh one from the reloaded cache
        // rather than showing stale items.
        recommendedListAdapter = null;

        LH.log("become active " + System.currentTimeMillis());

        // Invalidate the cache of the product loader to reload fresh data
        ProductCache.instance.invalidate();

        // If the user has internet connection
        if (Helper.isNetworkAvailableIfNotShowToast(getActivity())) {

            LH.log("conn");
            // Areas are made visible first; startGiftFeature then hides them as INVISIBLE while
            // the loader runs, so they keep their layout space.
            toggleElementsThatAreHiddenWhenNoInternetConnection(true);
            toggleGiftLoader(true);

            // If the user hasn't been asked yet if he is from Germany
            if (!GiftHelper.userAlreadyAskedIfHeIsInGermany()) {

                // The fragment is passed as the NotificationRecipient; the two answer codes are
                // handled in notifyDataReady, which starts loading or switches tabs.
                DialogHelper.showInitialGiftTabDialog((MainActivity) getActivity(), this);

                // If asked before, just load data
            } else {

                LH.log("start gift");
                startGiftFeature();
            }
        } else {

            LH.log("no conn");
            toggleElementsThatAreHiddenWhenNoInternetConnection(false);

            // Without a connection the tab cannot show anything, so the pager is sent back to page
            // 0.
            switchBackToBirthdaysListTab();
        }

        // The screen is logged on every activation, whichever branch ran above.
        AnalyticsHelper.logScreen(MainActivity.analytics, getActivity(), "screen_gift_page");
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // SWITCH BACK TO LIST TAB WHEN USER HAS NO INTERNET CONNECTION OR GIFT LOADING FAILED
    //
    private void switchBackToBirthdaysListTab() {

        // Any exception from changing pages or rebinding tabs is caught and only logged, so a late
        // call after the fragment has gone cannot crash the activity.
        try {

            // Prevent exception when fragment isn't added
            if (!isAdded()) {
                return;
            }

            if (getActivity() == null) {
                return;
            }

            ((MainActivity) getActivity()).viewPager.setCurrentItem(0);

            // Prevent exception when fragment isn't added anymore
            if (getActivity() == null) {
                return;
            }

            // Rebinding only happens when the activity has a tabLayout; the page change above does
            // not depend on it.
            if (((MainActivity) getActivity()).tabLayout != null) {
                ((MainActivity) getActivity()).tabLayout.setupWithViewPager(((MainActivity) getActivity()).viewPager);
            }

        } catch (Exception e) {
            LH.log("switchBackToBirthdaysListTab prevented");
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // SHOW / HIDE ELEMENTS THAT ARE GONE WHEN THERE IS NO INTERNET CONNECTION
    //
    private void toggleElementsThatAreHiddenWhenNoInternetConnection(boolean enabled) {

        // GONE removes the areas from layout entirely, unlike the INVISIBLE used while loading;
        // the stream card is left as it is.
        categoriesArea.setVisibility(enabled ? View.VISIBLE : View.GONE);
        recommendedArea.setVisibility(enabled ? View.VISIBLE : View.GONE);
        shuffledProductStream.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // START PRODUCT LOADING
    //
    private void startGiftFeature() {

        // Hide trending gifts
        listOffset = 0;
        // INVISIBLE keeps the areas' layout space so positions do not jump while the loader shows;
        // showElements later makes them VISIBLE. Resetting listOffset first lets showGifts place
        // the margins as if unscrolled.
        categoriesArea.setVisibility(View.INVISIBLE);
        recommendedArea.setVisibility(View.INVISIBLE);
        streamCardView.setVisibility(View.INVISIBLE);
        shuffledProductStream.setVisibility(View.INVISIBLE);

        startGiftFetching();
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // START PRODUCT LOADING
    //
    private void startGiftFetching() {

        // If products are already loaded from the cache
        if (ProductCache.instance.productsLoaded()) {

            // If the cache already holds products, they are shown at once with no network call.
            showGifts();

            // Otherwise run the loading process again
        } else {
            LH.log("load");
            // ProductCache reports back through notifyDataReady with a success or failure code,
            // which calls showGifts or showGiftLoadingFailed.
            ProductCache.instance.loadProductsFromApi(GiftFragment.this);
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // INITIALIZE USER INTERFACE
    //
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Connect times out after 4 seconds, and reads and writes after 10; each time the view is
        // created the networking library is reinitialised with this new client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        AndroidNetworking.initialize(getActivity(), okHttpClient);

        // loadViews must run first: it assigns shuffledProductStream, which
        // initializeScrollingBehaviour attaches its listener to.
        this.loadViews(inflater, container);
        initializeScrollingBehaviour();

        // The root was inflated with attachToRoot false, so it is returned here for the fragment
        // to place.
        return wrapper;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // ASSIGN ALL ITEMS FROM THE XML AND SET FONTS, ETC.
    //
    private void loadViews(LayoutInflater inflater, ViewGroup container) {

        // Inflated without attaching, as a fragment's onCreateView must return an unattached view.
        wrapper = (RelativeLayout) inflater.inflate(R.layout.fragment_gifts, container, false);

        loaderGifts = (LinearLayout) wrapper.findViewById(R.id.loader_gifts);
        categoriesArea = (LinearLayout) wrapper.findViewById(R.id.layout_category_button);
        categoryButton = (LinearLayout) wrapper.findViewById(R.id.category_bubble_wrapper);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategorySelection();
            }
        });
        recommendedArea = (LinearLayout) wrapper.findViewById(R.id.layout_recommended);
        recommendedList = (RecyclerView) wrapper.findViewById(R.id.recommended_list);
        shuffledProductStream = (RecyclerView) wrapper.findViewById(R.id.product_stream);
        streamCardView = (CardView) wrapper.findViewById(R.id.stream_cardview);

        // Mix button
        mixTextView = (TextView) wrapper.findViewById(R.id.tv_product_mix);
        mixTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mixUpShuffledStream();
            }
        });

        // SCROLL BUBBLES
        // Scroll to top bubble
        this.scrollToTopBubble = new ScrollToTopBubble(wrapper, shuffledProductStream, this, offsetWhereNoScrollToTopBubbleAppears);

        // Scroll Hint bubble
        this.scrollHintBubble = wrapper.findViewById(R.id.scroll_to_bottom_bubble);
        // The hint bubble reuses the scroll-to-top bubble's touch listener; its click goes to this
        // fragment's onClick, which routes its id to scrollBitDown.
        this.scrollHintBubble.setOnTouchListener(ScrollToTopBubble.getOnTouchListener());
        this.scrollHintBubble.setOnClickListener(this);

        // Set fonts
        FontHelper.setFontToTextView((TextView) wrapper.findViewById(R.id.headline_1), "Roboto-Medium.ttf");
        FontHelper.setFontToTextView((TextView) wrapper.findViewById(R.id.sub_headline_1), "Roboto-Regular.ttf");
        FontHelper.setFontToTextView((TextView) wrapper.findViewById(R.id.headline_2), "Roboto-Medium.ttf");
        FontHelper.setFontToTextView((TextView) wrapper.findViewById(R.id.tv_product_mix), "Roboto-Medium.ttf");
        FontHelper.setFontToTextView((TextView) wrapper.findViewById(R.id.tv_scroll_hint), "Roboto-Regular.ttf");
        FontHelper.setFontToTextView((TextView) wrapper.findViewById(R.id.tv_scroll_hint), "Roboto-Regular.ttf");
        // This text view is looked up inside the category button rather than the whole wrapper.
        FontHelper.setFontToTextView((TextView) categoryButton.findViewById(R.id.tv_button_title), "Roboto-Medium.ttf");
        FontHelper.setFontToTextView((TextView) wrapper.findViewById(R.id.tv_scroll_to_bottom_title), "Roboto-Bold.ttf");

        // Set a snap helper to the recommended product list
        GravitySnapHelper scollSnap = new GravitySnapHelper(Gravity.START);
        // Snaps the recommended list so that, after a fling, an item lines up with the start edge.
        scollSnap.attachToRecyclerView(recommendedList);

        // Loader
        ProgressWheel loader = (ProgressWheel) wrapper.findViewById(R.id.progress_wheel);
        // The wheel spins from view creation; whether it can be seen depends only on the
        // loaderGifts container's visibility.
        loader.spin();
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // MIX UP SHUFFLED STREAM (GIFT LIST STREAM)
    //
    private void mixUpShuffledStream() {

        // Reorders the cached products, then tells the stream adapter every item may have changed.
        // This relies on the adapter that initializeProductStream creates when gifts are shown.
        ProductCache.instance.shuffleLoadedProducts();
        shuffledProductStreamAdapter.notifyDataSetChanged();
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // LISTENER FOR ITEMS
    //
    @Override
    public void onClick(View v) {

        // Only the two ids below are handled; clicks on any other view do nothing.
        switch (v.getId()) {

            case R.id.btn_restore_backup:
                ((MainActivity) getActivity()).processBackupClicked(false);
                break;

            case R.id.scroll_to_bottom_bubble:
                scrollBitDown();
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // SHOW CATEGORY SELECTION POPUP
    //
    private void showCategorySelection() {

        // Categories are rebuilt from the currently loaded products each time the dialog opens, so
        // the list matches the cache at that moment.
        CategoryCache.instance.loadCategoriesFromProductList(ProductCache.instance.getLoadedProducts());

        // Names are stored in the same order as the category list, so the dialog's "which" index
        // points straight at the matching entry in openCategory.
        String[] categoryNames = new String[CategoryCache.instance.getCategories().size()];
        for (int i = 0; i < CategoryCache.instance.getCategories().size(); i++) {
            categoryNames[i] = CategoryCache.instance.getCategories().get(i).getTitle();
        }

        // Here we show the category list
        new MaterialDialog.Builder(getActivity())
                .title(R.string.btn_categories)
                .items(categoryNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        // The position tapped in the dialog is the index into CategoryCache's
                        // list.
                        openCategory(which);
                    }
                })
                .show();
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // SHOW ALL ELEMENTS IN THIS FRAGMENT
    //
    private void showElements() {

        categoriesArea.setVisibility(View.VISIBLE);
        recommendedArea.setVisibility(View.VISIBLE);
        streamCardView.setVisibility(View.VISIBLE);
        shuffledProductStream.setVisibility(View.VISIBLE);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // SHOW TOAST THAT GIFT LOADING FAILED
    //
    private void showGiftLoadingFailed() {

        // getString and the toast need an attached fragment; if the failure arrives after
        // detaching, nothing is shown and no tab switch happens.
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(R.string.toast_gift_loading_failed), Toast.LENGTH_LONG).show();
            switchBackToBirthdaysListTab();
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // OPEN CATEGORY PAGE
    //
    private void openCategory(int id) {

        Intent intent = new Intent(getActivity(), ProductCategoryActivity.class);
        // The chosen category reaches the activity twice, as a static field and as an id extra.
        // The index must still be valid for the category list built when the dialog opened.
        ProductCategoryActivity.selectedCategory = CategoryCache.instance.getCategories().get(id);

        intent.putExtra("categoryId", CategoryCache.instance.getCategories().get(id).getId());

        getActivity().startActivity(intent);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // INITIALIZE CATEGORY LIST
    //
    private void initializeCategoryList() {

        // Load categories
        CategoryCache.instance.loadCategoriesFromProductList(ProductCache.instance.getLoadedProducts());

        // Initialize category list
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        productCategoriesAdapter = new ProductCategoriesAdapter(this);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // INITIALIZE RECOMMENDED PRODUCT LIST
    //
    private void initializeRecommendedProductList() {

        // A new layout manager and adapter are created every time gifts are shown, matching
        // becomeActive discarding the previous adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendedList.setLayoutManager(layoutManager);

        recommendedListAdapter = new RecommendedProductsAdapter(this);
        recommendedList.setAdapter(recommendedListAdapter);

        recommendedList.scrollTo(0, 100);
        recommendedList.scrollTo(0, 0);

        // Adds horizontal over-scroll bounce to the recommended list.
        OverScrollDecoratorHelper.setUpOverScroll(recommendedList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // INITIALIZE PRODUCT STREAM (GIFT LIST STREAM)
    //
    private void initializeProductStream() {

        // Number of columns
        shuffledProductStreamLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; the manager is kept in a field because scrollToTop starts its
        // smooth scroll on it directly.
        shuffledProductStream.setLayoutManager(shuffledProductStreamLayoutManager);

        // Defines parameters for adding product to the stream
        shuffledProductStream.setItemAnimator(new DefaultItemAnimator());

        shuffledProductStreamAdapter = new ShuffledProductStreamAdapter(this);
        shuffledProductStream.setAdapter(shuffledProductStreamAdapter);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // SHOW LOADED GIFTS
    //
    private void showGifts() {

        // Order matters: areas become visible and both lists are built before margins are set.
        // With listOffset at 0 after startGiftFeature, the recommended area sits one categories
        // height down and the categories bar at 0. The loader is hidden last.
        showElements();
        initializeRecommendedProductList();
        initializeProductStream();

        // Offset trending gifts to stay visible by default
        adjustRecommendedArea();
        // With listOffset 0 the categories bar gets a top margin of 0, placing it at its resting
        // position.
        adjustCategoriesArea();

        // Display the appropriate scrolling bubble, if necessary
        initializeScrollHintBubble();

        toggleGiftLoader(false);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // INITIALIZE SCROLL HINT BUBBLE
    //
    private void initializeScrollHintBubble() {

        // Removing and then re-adding the same instance keeps exactly one registration, however
        // often showGifts runs.
        if (scrollHintOffsetListener == null) {
            scrollHintOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The app bar reports zero or negative offsets as it collapses, so negating
                    // gives the positive distance it has moved.
                    repositionScrollHintBubble(verticalOffset * -1);
                }
            };
        }
        ((MainActivity) getActivity()).appBarLayout.removeOnOffsetChangedListener(scrollHintOffsetListener);
        ((MainActivity) getActivity()).appBarLayout.addOnOffsetChangedListener(scrollHintOffsetListener);

        // Determine if the user has scrolled the gift tab two times and then disable this bubble only
        int scrollingGiftTabCount = SettingsManager.instance.getPrefs().getInt("scrolledOnGiftTabCount", 0);
        // The counter is stored by handleScrollHintBubble at most once per fragment object, so the
        // hint stops appearing once scrolling has been recorded on two occasions.
        if (scrollingGiftTabCount >= 2) {
            scrollHintBubble.setVisibility(View.GONE);
        } else {
            scrollHintBubble.setVisibility(View.VISIBLE);
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // REPOSITION SCROLL HINT BUBBLE
    //
    private void repositionScrollHintBubble(int verticalOffset) {

        // Keep the bubble 72 dip above the bottom, shifted by the app bar offset
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollHintBubble.getLayoutParams();
        // Example: if 72 dip is 216 px and the app bar has moved 100 px, the bottom margin becomes
        // 116 px, lowering the bubble by the same amount the bar collapsed.
        int newMargin = Helper.dipToPixels(72) - verticalOffset;
        layoutParams.bottomMargin = newMargin;
        scrollHintBubble.setLayoutParams(layoutParams);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // TOGGLE VIEWS
    //
    private void toggleGiftLoader(boolean enabled) {

        if (enabled) {

            loaderGifts.setVisibility(View.VISIBLE);

        } else {

            loaderGifts.setVisibility(View.GONE);
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // HANDLE NOTIFICATIONS
    //
    @Override
    public void notifyDataReady(final NotificationCode code) {

        // Show loaded products
        if (NotificationCode.LOADING_GIFTS_SUCCESSFUL == code) {
            // Success reaches showGifts through this callback whenever products had to be fetched
            // rather than read from the cache.
            showGifts();

            // Show error message when gifts couldn't be loaded
        } else if (NotificationCode.LOADING_GIFTS_FAILED == code) {
            showGiftLoadingFailed();

        } else if (NotificationCode.SCROLL_TO_TOP == code) {
            // ScrollToTopBubble is given this fragment as recipient in loadViews, and this is the
            // code that reaches scrollToTop.
            scrollToTop();

        } else if (NotificationCode.USER_CONFIRMED_HE_IS_IN_GERMANY == code) {

            // The answer is saved before loading starts; loading goes straight to startGiftFeature
            // without the connectivity check done in becomeActive.
            SettingsManager.instance.setPref(SettingsManager.Settings.USER_ASKED_IF_HE_IS_FROM_GERMANY, true);
            startGiftFeature();

        } else if (NotificationCode.USER_OUTSIDE_GERMANY == code) {

            // Only the page changes here; unlike switchBackToBirthdaysListTab, the tab layout is
            // not rebound and nothing is stored.
            if (getActivity() != null && ((MainActivity) getActivity()).viewPager != null) {
                // Switch to list tab
                ((MainActivity) getActivity()).viewPager.setCurrentItem(0);
            }

        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // SCROLL TO TOP
    //
    private void scrollToTop() {

        // Set before scrolling starts, so the upward scroll events this animation produces are
        // passed to the bubble as code-initiated until a downward event clears the flag.
        scrollingInitiatedByCode = true;
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {

            // SNAP_TO_START aligns item 0's top with the list's top, instead of scrolling only far
            // enough to bring it into view.
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(0);
        // Started on the stored layout manager, so this needs initializeProductStream to have run.
        shuffledProductStreamLayoutManager.startSmoothScroll(smoothScroller);

        // Hide bubble
        Helper.toggleScrollBubble(scrollToTopBubble.getScrollToTopBubbleView(), false);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // INITIALIZE SCROLLING BEHAVIOUR OF THE PRODUCT STREAM
    //
    private void initializeScrollingBehaviour() {

        shuffledProductStream.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward movement clears the flag, so the upward deltas of a code-started
                // scroll to the top keep it set.
                if (dy > 0) {
                    scrollingInitiatedByCode = false;
                }

                // Store new listview offset
                listOffset += dy;
                // Keeps the offset from going below zero: deltas of +30 then -45 leave it at 0,
                // not -15.
                if (listOffset < 0) {
                    listOffset = 0;
                }

                // Show/Hide scroll bubble
                scrollToTopBubble.handleScrolling(listOffset, dy, scrollingInitiatedByCode);

                // Adjust recommended area
                adjustRecommendedArea();
                // All three margin updates read the same listOffset, so the categories bar,
                // recommended area and card move up together. The card is only moved here, not in
                // showGifts.
                adjustCategoriesArea();
                adjustCardView();
                // Runs on every scroll event, but the stored counter is changed at most once per
                // fragment object because of savedScrollingCount.
                handleScrollHintBubble();
            }
        });
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // ADJUST RECOMMENDED AREA DURING SCROLLING
    //
    private void adjustRecommendedArea() {

        // The margin is the categories height minus the offset. If that height is 174 px, an
        // offset of 100 gives a margin of 74, and an offset of 300 gives -126, sliding the area
        // above its container's top.
        int scrollOffset = (int) listOffset - LAYOUT_CATEGORIES_HEIGHT;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recommendedArea.getLayoutParams();
        layoutParams.topMargin = scrollOffset * -1;
        recommendedArea.setLayoutParams(layoutParams);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // ADJUST CATEGORIES AREA DURING SCROLLING
    //
    private void adjustCategoriesArea() {

        // The margin is minus the offset, so the bar moves up pixel for pixel with the stream; 50
        // px scrolled gives a margin of -50.
        int scrollOffset = (int) listOffset;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoriesArea.getLayoutParams();
        layoutParams.topMargin = scrollOffset * -1;
        categoriesArea.setLayoutParams(layoutParams);
        // Requests a redraw of the bar after its margin changes.
        categoriesArea.invalidate();
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // ADJUST CARDVIEW CONTAINING THE GIFT STREAM
    //
    private void adjustCardView() {

        int scrollOffset = (int) listOffset;
        LH.log("ma is " + scrollOffset);

        // The margin is the default top minus the offset: if 246 dip is 738 px, an offset of 200
        // gives a margin of 538.
        int offset = scrollOffset - STREAM_CARDVIEW_DEFAULT_TOP;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) streamCardView.getLayoutParams();
        layoutParams.topMargin = offset * -1;
        streamCardView.setLayoutParams(layoutParams);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // ON ATTACH
    //
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops the activity's app bar from calling into this fragment's
        // views after they are destroyed; initializeScrollHintBubble adds it again when gifts are
        // next shown.
        if (scrollHintOffsetListener != null && getActivity() != null && ((MainActivity) getActivity()).appBarLayout != null) {
            ((MainActivity) getActivity()).appBarLayout.removeOnOffsetChangedListener(scrollHintOffsetListener);
        }
        super.onDestroyView();
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // DETERMINE IF THE SCROLL-HINT BUBBLE SHOULD BE SHOWN DEPENDING ON THE SETTINGS AND SCROLLING BEHAVIOUR
    //
    private void handleScrollHintBubble() {

        // User scrolled on gift tab
        if (listOffset > Helper.dipToPixels(20)) {

            // Once the stream has scrolled more than 20 dip, a visible hint is hidden through
            // Helper's toggle.
            if (scrollHintBubble.getVisibility() == View.VISIBLE) {
                Helper.toggleScrollBubble(scrollHintBubble, false);
            }

            // Then increment counter
            if (!savedScrollingCount) {

                // Read, increment and write back; commit writes the preference synchronously
                // before returning.
                int scrolledOnGiftTabCount = SettingsManager.instance.getPrefs().getInt("scrolledOnGiftTabCount", 0);
                scrolledOnGiftTabCount++;
                SettingsManager.instance.getPrefs().edit().putInt("scrolledOnGiftTabCount", scrolledOnGiftTabCount).commit();
                // Marks the increment as done so later scroll events on this fragment object do
                // not count again.
                savedScrollingCount = true;
            }
        }
    }

    public void scrollBitDown() {

        // Scrolls the stream down by 320 dip. The scroll listener then updates listOffset and the
        // margins, and handleScrollHintBubble records the scroll once the offset passes 20 dip.
        shuffledProductStream.smoothScrollBy(0, Helper.dipToPixels(320));

        // The hint is hidden right away, without waiting for the scroll listener to pass its
        // threshold.
        Helper.toggleScrollBubble(scrollHintBubble, false);
    }
}

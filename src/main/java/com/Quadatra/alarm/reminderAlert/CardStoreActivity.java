/*
 * Hosts a CardFragment for picking a card and relays in-app purchase results to it. onCreate sets
 * up the toolbar and adds the fragment, marked as opened from an event detail page, with its
 * header hidden and made active. On resume, MainActivity's static
 * openedBuyingDialogAndNotRefreshTabsAfter flag decides whether the stored productId is replayed
 * to the fragment. The static productId and analytics fields are shared at class level.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache;
import com.Quadatra.alarm.reminderAlert.fragments.CardFragment;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingListener;
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CardStoreActivity extends AppCompatActivity implements InAppBillingListener {
    private CardFragment fragment;

    /**
     * Read in onResume when replaying a purchase to the fragment; being static, it belongs to the
     * class and not to one activity instance.
     */
    public static String productId;
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.INSTANCE.applyTheme(this);

        setContentView(R.layout.activity_card_store);

        analytics = FirebaseAnalytics.getInstance(this);

        initializeToolbar();
        initializeFragment();

        // Logs the opening together with the action chosen in CardTemplateCache.
        AnalyticsHelper.logCardsActivityOpened(analytics, CardTemplateCache.instance.actionAfterwards);
    }

    @Override
    public void handleInAppBillingInitialized() {
    }

    private void initializeIAB() {
    }

    private void initializeFragment() {
        // The fragment is configured before it is added, so these settings already apply when its
        // transaction commits.
        fragment = new CardFragment();
        fragment.setFromEventDetailPage(true);
        fragment.hideHeader();
        fragment.becomeActive();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_wrapper, fragment).commit();
    }

    private void initializeToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.toolbar_title_choose_card));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            Helper.finishActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LH.log("resumed");
        // When the flag is set it is cleared, CardFragment.notForever is raised and the stored
        // productId is sent to the fragment with a null status; otherwise initializeIAB runs,
        // which does nothing.
        if (!MainActivity.openedBuyingDialogAndNotRefreshTabsAfter) {
            LH.log("IAB now with STORE");
            initializeIAB();
        } else {
            LH.log("notforever");
            MainActivity.openedBuyingDialogAndNotRefreshTabsAfter = false;
            CardFragment.notForever = true;
            fragment.handleInAppPurchaseSuccessful(productId, null);
        }
    }

    @Override
    public void handleInAppPurchaseSuccessful(String productId, InAppBillingRepository.PremiumStatus premiumStatus) {
        LH.log("was purchased: " + productId);
        // Only PREMIUM leaves the store, returning to MainActivity with CLEAR_TOP and a
        // proActivated extra; every other status, null included, goes to the fragment unchanged.
        if (premiumStatus == InAppBillingRepository.PremiumStatus.PREMIUM) {
            Intent goBackToMainActivity = new Intent(getApplicationContext(), MainActivity.class);
            goBackToMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goBackToMainActivity.putExtra("proActivated", true);
            startActivity(goBackToMainActivity);
            finish();
        } else if (premiumStatus == InAppBillingRepository.PremiumStatus.ALL_CARDS) {
            fragment.handleInAppPurchaseSuccessful(productId, premiumStatus);
        } else if (premiumStatus == InAppBillingRepository.PremiumStatus.PREMIUM_PLUS) {
            fragment.handleInAppPurchaseSuccessful(productId, premiumStatus);
        } else {
            fragment.handleInAppPurchaseSuccessful(productId, premiumStatus);
        }
    }
}

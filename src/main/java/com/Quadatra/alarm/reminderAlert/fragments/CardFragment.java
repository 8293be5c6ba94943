/*
 * Card store screen showing a two-column grid of cards, whose adapter is given this fragment.
 * Purchase results arrive in handleInAppPurchaseSuccessful. That method either refreshes the whole
 * list or unlocks one template and then notifies itemWithRecentPurchasedCard. The static flags are
 * shared by every instance. becomeActive shows an introductory dialog once, after a delay. Because
 * cardList and analytics are set in onCreateView, purchase handling relies on the view having been
 * created.
 */
package com.Quadatra.alarm.reminderAlert.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.CardsListAdapter;
import com.Quadatra.alarm.reminderAlert.cards.CardManager;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache;
import com.Quadatra.alarm.reminderAlert.decorations.CardSpacingDecoration;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CardFragment extends Fragment {

    /**
     * When true, the next unlockCard only marks the template purchased, skipping unlock and
     * analytics. It then resets to false, so it affects a single unlock.
     */
    public static boolean notForever = false;
    /**
     * onResume resets this to false; nothing else here reads it.
     */
    public static boolean tappedInEditorOnSend = false;

    /**
     * unlockCard calls this after every unlock, so it must be set before any purchase reaches that
     * method.
     */
    public NotificationRecipient itemWithRecentPurchasedCard;
    private FirebaseAnalytics analytics;

    private RecyclerView cardList;
    private LinearLayout wrapper;

    private boolean isFromEventDetailPage = false;

    private void initializeCardList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        cardList.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        cardList.addItemDecoration(new CardSpacingDecoration(spacing));
        CardsListAdapter adapter = new CardsListAdapter(this);
        cardList.setAdapter(adapter);
    }

    private void loadViews(LayoutInflater inflater, ViewGroup container) {
        wrapper = (LinearLayout) inflater.inflate(R.layout.fragment_card_store, container, false);
        cardList = (RecyclerView) wrapper.findViewById(R.id.card_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loadViews(inflater, container);
        initializeCardList();
        // analytics is assigned only here, so unlockCard's purchase logging needs onCreateView to
        // have run.
        analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        return wrapper;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tappedInEditorOnSend) {
            tappedInEditorOnSend = false;
        }
    }

    public void startPurchasingCard(String sku) {

    }

    public void hideHeader() {
    }

    private void showInitialDialog() {
        // The stored flag limits the dialog to one showing. commit writes synchronously, so a
        // later call reads true at once.
        if (!SettingsManager.instance.getPrefs().getBoolean("cardStoreInitialDialogShown", false)) {
            CardManager.instance.showInitialCardStoreDialog(getActivity());
            SettingsManager.instance.getPrefs().edit().putBoolean("cardStoreInitialDialogShown", true).commit();
        }
    }

    public void becomeActive() {
        LH.log("become active");
        // new Handler() binds to the calling thread's Looper. showInitialDialog runs 800 ms later
        // and uses getActivity() as it is at that moment.
        new Handler().postDelayed(() -> showInitialDialog(), 800L);
    }

    public void handleInAppPurchaseSuccessful(String cardSku, InAppBillingRepository.PremiumStatus status) {
        LH.log("Card Fragment purchased: " + cardSku);
        // PREMIUM leaves the list and cards untouched. ALL_CARDS or PREMIUM_PLUS redraws every
        // card. Any other status looks up the template for cardSku and unlocks only that one.
        if(status == InAppBillingRepository.PremiumStatus.PREMIUM) {
            return;
        }
        if (status == InAppBillingRepository.PremiumStatus.ALL_CARDS ||
                status == InAppBillingRepository.PremiumStatus.PREMIUM_PLUS) {
            cardList.getAdapter().notifyDataSetChanged();
        } else {
            CardTemplate cardTemplate = CardTemplateCache.instance.getCardTemplateBySku(cardSku, getContext());
            unlockCard(cardTemplate);
        }
    }

    public void unlockCard(CardTemplate cardTemplate) {
        LH.log("unlockCard");
        if (!notForever) {
            cardTemplate.unlock();
            AnalyticsHelper.logCardPurchased(analytics, cardTemplate.getSku(), cardTemplate.getPrice());
        } else {
            notForever = false;
            cardTemplate.setPurchased(true);
        }
        // Sent in both branches, so the recipient hears of every unlock.
        itemWithRecentPurchasedCard.notifyDataReady(NotificationRecipient.NotificationCode.GIFT_CARD_UNLOCKED);
    }

    public boolean isFromEventDetailPage() {
        return isFromEventDetailPage;
    }

    public void setFromEventDetailPage(boolean fromEventDetailPage) {
        isFromEventDetailPage = fromEventDetailPage;
    }



    public void notifyPricesReady() {
        // Price data can arrive before the view or adapter exists; in that case nothing happens.
        if (cardList == null || cardList.getAdapter() == null) return;
        cardList.getAdapter().notifyDataSetChanged();
    }

}

/*
 * A single shared holder for card purchase state and font names. It lists the SKUs of the cached
 * templates that are not dumps and stores each unlocked SKU as a boolean preference keyed by the
 * SKU. From billing purchases, it saves every purchased product whose SKU starts with
 * "unlock_card", then refreshes the purchased flag of each cached template from the preferences.
 * It also shows the card store intro dialog.
 */
package com.Quadatra.alarm.reminderAlert.cards;

import android.app.Activity;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class CardManager {


    public static CardManager instance = new CardManager();
    /**
     * File names under the assets fonts folder, read by CardGenerator the first time each font is
     * loaded.
     */
    public String textFontName = "AmaticSC-Bold.ttf";
    public String dateFontName = "Yellowtail-Regular.otf";

    private CardManager() {

    }

    public void initialize(Activity activity) {
    }

    public ArrayList<String> getAllCardSkus() {
        List<CardTemplate> templates = CardTemplateCache.instance.getLoadedCards(MyApplication.appContext);

        ArrayList<String> result = new ArrayList<String>();

        for (CardTemplate t : templates) {
            // Templates flagged as dumps are left out of the SKU list.
            if (!t.isDump()) {
                result.add(t.getSku());
            }
        }

        return result;
    }

    public boolean isCardUnlocked(String sku) {
        // The preference key is the SKU itself; a SKU that was never saved reads as locked.
        return SettingsManager.instance.getPrefs().getBoolean(sku, false);
    }

    @Deprecated
    public void loadOwnedCards() {

    }

    public void loadOwnedCardsNew(List<Purchase> purchases) {

        // With an empty purchase list nothing is saved and the template flags are not refreshed,
        // so they keep their earlier values.
        if(!purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                // Only purchases in the PURCHASED state unlock anything; pending and other states
                // are skipped.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                for (String sku : purchase.getProducts()) {
                    if (sku.startsWith("unlock_card")) {
                        saveCardUnlocked(sku);
                    }
                }
            }

            // Update unlocked cards
            for (CardTemplate t : CardTemplateCache.instance.getLoadedCards(MyApplication.appContext)) {
                // Flags come from the preferences, so cards unlocked in earlier sessions also end
                // up marked as purchased.
                t.setPurchased(CardManager.instance.isCardUnlocked(t.getSku()));
            }
        }
    }

    public void saveCardUnlocked(String cardSKU) {
        // commit writes the preference synchronously and does not return until it is stored.
        SettingsManager.instance.getPrefs().edit().putBoolean(cardSKU, true).commit();
    }

    public void showInitialCardStoreDialog(Activity activity) {

        new MaterialAlertDialogBuilder(activity)
                .setView(R.layout.dialog_introducing_card_store)
                .setPositiveButton(R.string.dialog_card_store_intro_button, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }
}

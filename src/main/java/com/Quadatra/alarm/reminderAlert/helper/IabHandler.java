package com.Quadatra.alarm.reminderAlert.helper;

import com.Quadatra.alarm.reminderAlert.helper.dialogs.PremiumDialog;

/**
 * An interface for handling the in-app billing events.
 */
public interface IabHandler {

    /**
     * Triggers after the iab helper initialized.
     */
    default void handleInAppBillingInitialized() {

    }

    /**
     * Called after a successful in-app purchase.
     * @param transactionId The transaction id of the purchase.
     * @param productTypeEnum The type of the purchased product.
     */
    void handleInAppPurchaseSuccessful(String transactionId, PremiumDialog.Product productTypeEnum);
}

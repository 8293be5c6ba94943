package com.Quadatra.alarm.reminderAlert.helper;

/**
 * Receives the events of {@link InAppBillingRepository}.
 */
public interface InAppBillingListener {

    /**
     * Called once the billing client is connected.
     */
    default void handleInAppBillingInitialized() {

    }

    /**
     * Called when the billing client could not connect, e.g. when no store is on the device.
     */
    default void handleInAppBillingUnavailable() {

    }

    /**
     * Called after a successful purchase.
     * @param productId The first product id of the purchase.
     * @param premiumStatus What the purchase unlocked.
     */
    void handleInAppPurchaseSuccessful(String productId, InAppBillingRepository.PremiumStatus premiumStatus);
}

package com.Quadatra.alarm.reminderAlert.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ContextWrapper
import android.util.Log
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Premium state of the user. The purchase flags are the ones InAppBillingRepository writes after a
 * purchase and when purchases are restored or re-checked; until then every check answers "not
 * paid".
 */
object PremiumManagerKt {

    private const val TAG = "PremiumManagerKt"

    @JvmStatic
    fun isPremiumUnlocked(): Boolean {
        return PremiumManager.isPremiumUnlocked()
    }

    @JvmStatic
    fun isAllCardsUnlocked(): Boolean {
        return PremiumManager.isAllCardsUnlocked()
    }

    @JvmStatic
    fun isSubscriber(): Boolean {
        return SettingsManager.instance.getBPref(SettingsManager.Settings.SUBSCRIPTION_ACTIVATED, false)
    }

    /**
     * The account icon leads to the account screen, which only matters for the cloud sync that
     * comes with the subscription. Signed-out subscribers still see it; tapping it offers the login.
     */
    @JvmStatic
    fun shouldShowAccountIcon(): Boolean {
        return isSubscriber()
    }

    /**
     * The purchase is logged only when both a product id and an analytics instance are given, so
     * restores and vouchers (which pass neither) are not counted as new purchases.
     */
    @JvmStatic
    fun activatePremium(
        productId: String? = null,
        firebaseAnalytics: FirebaseAnalytics? = null,
        purchaseSource: Int = PurchaseSource.DEFAULT.ordinal
    ) {
        logPurchase(productId, firebaseAnalytics, purchaseSource)
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, true)
        Log.d(TAG, "Premium Activated")
    }

    @JvmStatic
    fun deactivatePremium() {
        SettingsManager.instance.setPref(SettingsManager.Settings.PREMIUM_ACTIVATED, false)
        Log.d(TAG, "Premium Deactivated")
    }

    @JvmStatic
    fun activateAllCardsUnlocked(
        productId: String? = null,
        firebaseAnalytics: FirebaseAnalytics? = null,
        purchaseSource: Int = PurchaseSource.DEFAULT.ordinal
    ) {
        logPurchase(productId, firebaseAnalytics, purchaseSource)
        SettingsManager.instance.setPref(SettingsManager.Settings.ALL_CARDS_ACTIVATED, true)
        Log.d(TAG, "All Cards Activated")
    }

    @JvmStatic
    fun deactivateAllCardsUnlocked() {
        SettingsManager.instance.setPref(SettingsManager.Settings.ALL_CARDS_ACTIVATED, false)
        Log.d(TAG, "All Cards Deactivated")
    }

    @JvmStatic
    fun activateSubscription(
        productId: String? = null,
        firebaseAnalytics: FirebaseAnalytics? = null,
        purchaseSource: Int = PurchaseSource.DEFAULT.ordinal
    ) {
        logPurchase(productId, firebaseAnalytics, purchaseSource)
        SettingsManager.instance.setPref(SettingsManager.Settings.SUBSCRIPTION_ACTIVATED, true)
        Log.d(TAG, "Subscription Activated")
    }

    /**
     * Cloud syncing is part of the subscription, so it is switched off together with it.
     */
    @JvmStatic
    fun deactivateSubscription() {
        SettingsManager.instance.setPref(SettingsManager.Settings.SUBSCRIPTION_ACTIVATED, false)
        SettingsManager.instance.setPref(SettingsManager.Settings.SYNCING_ENABLE, false)
        Log.d(TAG, "Subscription Deactivated")
    }

    private fun logPurchase(productId: String?, firebaseAnalytics: FirebaseAnalytics?, purchaseSource: Int) {
        if (productId == null || firebaseAnalytics == null) {
            return
        }
        val source = PurchaseSource.values().getOrElse(purchaseSource) { PurchaseSource.DEFAULT }
        AnalyticsHelper.logPurchaseSuccessful(firebaseAnalytics, source, productId)
    }

    @JvmStatic
    fun isItTimeToShowDiscountDialog(): Boolean {
        return PremiumManager.isItTimeToShowDiscountDialog()
    }

    @JvmStatic
    fun showPremiumDialogSometimes(): Boolean {
        return PremiumManager.showPremiumDialogSometimes()
    }

    /**
     * Opens the premium purchase screen, SubscriptionActivity, telling it where it was opened from.
     */
    @JvmStatic
    fun showPremiumActivity(context: Context?, purchaseSource: PurchaseSource) {
        if (context == null) return
        val intent = Intent(context, SubscriptionActivity::class.java)
            .putExtra(SubscriptionActivity.EXTRA_PURCHASE_SOURCE, purchaseSource.ordinal)
        if (context.findActivity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun showProActivatedDialog(activity: Activity) {
        if (activity.isFinishing) {
            return
        }
        PremiumManager.showProActivatedDialog(activity)
    }

    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}

// Some Kotlin callers import these as top-level functions
// (import com.Quadatra.alarm.reminderAlert.helper.isSubscriber); they forward to PremiumManagerKt.

fun isPremiumUnlocked(): Boolean = PremiumManagerKt.isPremiumUnlocked()

fun isAllCardsUnlocked(): Boolean = PremiumManagerKt.isAllCardsUnlocked()

fun isSubscriber(): Boolean = PremiumManagerKt.isSubscriber()

fun shouldShowAccountIcon(): Boolean = PremiumManagerKt.shouldShowAccountIcon()

fun showPremiumActivity(context: Context?, purchaseSource: PurchaseSource) =
    PremiumManagerKt.showPremiumActivity(context, purchaseSource)

fun showProActivatedDialog(activity: Activity) = PremiumManagerKt.showProActivatedDialog(activity)

/*
 * Connects to Google Play Billing, loads details for one subscription and three one-time products,
 * builds the params needed to launch a purchase flow, and turns owned purchases into premium,
 * all-cards and subscription flags through PremiumManagerKt. startConnection must run first: it
 * builds the BillingClient, wires new purchase results to purchasesUpdatedListener and, on a
 * successful setup, notifies the listener and fills the product cache on an IO coroutine. Every
 * other query goes through billingClient and yields an empty list or null while it is null. Shared
 * state is the client, the cached product details, the listener and purchaseSource, which is
 * attached to analytics when a new purchase is recorded.
 */
package com.Quadatra.alarm.reminderAlert.helper

import android.content.Context
import android.util.Log
import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.cards.CardManager
import com.Quadatra.alarm.reminderAlert.contactManagement.AutoSyncerPhoneBook
import com.Quadatra.alarm.reminderAlert.widgets.WidgetManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.google.common.collect.ImmutableList
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context is used both for the Firebase Analytics instance and for building the BillingClient.
 */
class InAppBillingRepository(private val context: Context
) {

    /**
     * The product ids here are the ones queried and sold; owned purchases are instead matched
     * against the wider SKU arrays below.
     */
    companion object {
        private const val TAG = "InAppBillingHelper"

        // premium-subscription
        const val MONTHLY_PRODUCT_ID = "premium-subscription-base"
        const val YEARLY_PRODUCT_ID = "premium-subscription-yearly"
        /**
         * The only subscription product queried as SUBS; a purchase whose products contain this id
         * is treated as a subscriber everywhere in this class.
         */
        const val PREMIUM_SUBSCRIPTION_PRODUCT_ID = "premium_subscription"
        // only premium
        const val PREMIUM_PRODUCT_ID = "birthdays_premium_1"
        // premium plus
        const val PREMIUM_PLUS_PRODUCT_ID = "birthdays_premium_plus_0"
        //all cards only
        const val ALL_CARDS_PRODUCT_ID = "birthdays_unlock_all_cards_0"
        // existing premium user (current users who activated premium)
        const val EXISTING_PREMIUM_MONTHLY_OFFER_ID = "existing-premium-users-monthly"
        const val EXISTING_PREMIUM_PLUS_MONTHLY_OFFER_ID = "existing-premium-plus-users-monthly"
        const val EXISTING_PREMIUM_YEARLY_OFFER_ID = "existing-premium-users-yearly"
        const val EXISTING_PREMIUM_PLUS_YEARLY_OFFER_ID = "existing-premium-plus-users-yearly"
    }
    /**
     * Passed to PremiumManagerKt only when a new purchase arrives through
     * purchasesUpdatedListener, not when status is re-derived from owned purchases.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * A purchase that contains any of these ids counts as premium; the list includes the value of
     * PREMIUM_PRODUCT_ID, so the currently sold product is recognised as well.
     */
    private val allPremiumSkus = arrayOf(
        "com_birthdays_premium_version",
        "birthdays_premium_1",
        "birthdays_premium_2",
        "birthdays_premium_3",
        "birthdays_premium_4",
        "birthdays_premium_5",
        "birthdays_premium_6",
        "birthdays_premium_7",
        "birthdays_premium_8",
        "birthdays_premium_33off"
    )

    /**
     * Ids that count as premium plus, which unlocks both premium and all cards; the first entry
     * equals PREMIUM_PLUS_PRODUCT_ID.
     */
    private val availablePremiumPlusSkus = arrayOf(
        "birthdays_premium_plus_0",
        "birthdays_premium_plus_1",
        "birthdays_premium_plus_2",
        "birthdays_premium_plus_3",
        "birthdays_premium_plus_33off",
        "birthdays_premium_plus_50off"
    )

    /**
     * Ids that count as the all-cards unlock; the first entry equals ALL_CARDS_PRODUCT_ID.
     */
    private val availableAllCardsSkus = arrayOf(
        "birthdays_unlock_all_cards_0",
        "birthdays_unlock_all_cards_1",
        "birthdays_unlock_all_cards_2",
        "birthdays_unlock_all_cards_3",
        "birthdays_unlock_all_cards_33off",
    )

    /**
     * Cache filled once by getProducts and not cleared by any method here; the copy-on-write list
     * lets a caller iterate the returned list while another coroutine appends to it.
     */
    private val _productDetailsList = CopyOnWriteArrayList<ProductDetails>()

    /**
     * Read-only view of the client; it is null until startConnection has run.
     */
    val billingClient: BillingClient?
        get() = _billingClient
    /**
     * Replaced by startConnection whenever the existing client is not in the CONNECTED state.
     */
    private var _billingClient: BillingClient? = null
    /**
     * Product ids queried with type SUBS by getSubscriptionProducts.
     */
    private val subProductList = listOf(
        PREMIUM_SUBSCRIPTION_PRODUCT_ID
    )
    /**
     * Product ids queried with type INAPP by getInAppProducts.
     */
    private val inAppProductList = listOf(
        PREMIUM_PLUS_PRODUCT_ID,
        PREMIUM_PRODUCT_ID,
        ALL_CARDS_PRODUCT_ID,
    )

    /**
     * Receives the initialized, unavailable and purchase-successful callbacks; each
     * startConnection call replaces it.
     */
    var inAppBillingListener: InAppBillingListener? = null

    /**
     * Stored as an ordinal and handed to the activate calls in purchasesUpdatedListener, so it has
     * to be set before the purchase flow is launched to be reported for that purchase.
     */
    var purchaseSource : Int = PurchaseSource.DEFAULT.ordinal

    /**
     * Stores the listener, then either reuses a connected client and reports success at once, or
     * builds a new client and reports the outcome once setup finishes.
     */
    fun startConnection(inAppBillingListener: InAppBillingListener) {
        this.inAppBillingListener = inAppBillingListener
        // A client that exists but is disconnected, closed or still connecting is dropped here, so
        // the branch below builds and connects a fresh one.
        if (_billingClient != null && _billingClient!!.connectionState != BillingClient.ConnectionState.CONNECTED) {
            _billingClient = null
        }
        if (_billingClient == null) {
            // The billing library requires pending purchases to be enabled on the builder; prepaid
            // plans and one-time products are both allowed to be pending.
            val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enablePrepaidPlans()
                .enableOneTimeProducts() // For one-time product purchases
                .build()

            // Every purchase result from a launched flow is delivered to purchasesUpdatedListener.
            _billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(pendingPurchasesParams)
                .build()
            _billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "Successfully connected to Google Play Billing")

                        // The listener hears about success before the product details have loaded,
                        // so products are not guaranteed to be cached at this point.
                        this@InAppBillingRepository.inAppBillingListener?.handleInAppBillingInitialized()

                        // Runs in a new scope not tied to any lifecycle; the returned list is
                        // discarded and only the side effect of filling _productDetailsList
                        // matters.
                        CoroutineScope(Dispatchers.IO).launch {
                            getProducts()
                        }
                    } else {
                        Log.e(TAG, "Error ${billingResult.responseCode}: ${billingResult.debugMessage}")
                        this@InAppBillingRepository.inAppBillingListener?.handleInAppBillingUnavailable()
                    }
                }

                // No reconnect is attempted here; the next startConnection call sees a
                // non-connected client and builds a new one.
                override fun onBillingServiceDisconnected() {
                    Log.w(TAG, "Disconnected from Google Play Billing")
                }
            })
        } else {
                // The client is already connected, so the listener is notified immediately and
                // products are neither refetched nor re-cached.
                inAppBillingListener.handleInAppBillingInitialized()
        }
    }

    /**
     * Returns the cache when it has entries; otherwise queries subscriptions and one-time products
     * and appends one-time products first, then subscriptions. If both queries come back empty the
     * cache stays empty and the next call queries again. The live cached list is returned, not a
     * copy.
     */
    suspend fun getProducts() : List<ProductDetails> {
        if (!_productDetailsList.isNullOrEmpty()) {
            return _productDetailsList
        }
        val existingSubProducts = getSubscriptionProducts()
        val existingInAppProducts = getInAppProducts()

        _productDetailsList.addAll(existingInAppProducts)
        _productDetailsList.addAll(existingSubProducts)
        return _productDetailsList
    }

    /**
     * Google Play refunds purchases that are not acknowledged within three days; here the result
     * is only logged and nothing retries on failure.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)

            val responseListener = AcknowledgePurchaseResponseListener { billingResult ->
                Log.d(TAG, "acknowledgePurchase " + billingResult.debugMessage)
            }

            // With a null client the call is skipped and the purchase stays unacknowledged.
            billingClient?.acknowledgePurchase(params.build(), responseListener)
        }
    }

    /**
     * Builds one SUBS product entry per id in subProductList, queries them in one request and
     * returns the details, or an empty list when the client is null, nothing comes back or an
     * exception is thrown.
     */
    private suspend fun getSubscriptionProducts() : List<ProductDetails> {
        try {
            val productList = mutableListOf<QueryProductDetailsParams.Product>()
            for(productId in subProductList) {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                productList.add(product)
            }
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build()

            // queryProductDetails is the billing library's suspending extension; with a null
            // client the whole expression is null and the method falls through to an empty list.
            val queryResult : ProductDetailsResult? = withContext(Dispatchers.IO) {
                billingClient?.queryProductDetails(queryProductDetailsParams)
            }
            queryResult?.let { result ->
                val queryBillingResult = result.billingResult
                Log.d(TAG, queryBillingResult.debugMessage)

                val queryProductDetailsList = result.productDetailsList
                // An empty result is handled like a failure, so callers cannot tell "no products"
                // from "query failed".
                if (queryProductDetailsList != null && queryProductDetailsList.isNotEmpty()) {
                    return queryProductDetailsList
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Error in getSubscriptionProducts(): " + ex.message, ex)
        }
        return emptyList()
    }

    /**
     * Same flow as getSubscriptionProducts, with INAPP as the product type and inAppProductList as
     * the ids.
     */
    private suspend fun getInAppProducts() : List<ProductDetails> {
        try {
            val productList = mutableListOf<QueryProductDetailsParams.Product>()
            for(productId in inAppProductList) {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                productList.add(product)
            }
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build()

            val queryResult : ProductDetailsResult? = withContext(Dispatchers.IO) {
                billingClient?.queryProductDetails(queryProductDetailsParams)
            }
            queryResult?.let { result ->
                val queryBillingResult = result.billingResult
                Log.d(TAG, queryBillingResult.debugMessage)

                val queryProductDetailsList = result.productDetailsList
                if (queryProductDetailsList != null && queryProductDetailsList.isNotEmpty()) {
                    return queryProductDetailsList
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Error in getInAppProducts(): " + ex.message, ex)
        }
        return emptyList()
    }

    /**
     * Queries the single subscription product, takes the first detail returned and pairs it with
     * the caller's offer token. The token has to come from that product's
     * subscriptionOfferDetails. Returns null when the client is null, no details come back or an
     * exception is thrown.
     */
    suspend fun getSubBillingFlowParams(productId: String, offerToken: String) : BillingFlowParams? {
        try {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build())
                    ).build()

            // Assigned inside withContext and read afterwards, so the query runs on the IO
            // dispatcher while the result stays visible to the code below.
            var queryResult : ProductDetailsResult? = null
            withContext(Dispatchers.IO) {
                queryResult = billingClient?.queryProductDetails(queryProductDetailsParams)
            }

            Log.d(TAG, queryResult?.billingResult?.debugMessage ?: "")
            Log.d(TAG, queryResult?.productDetailsList.toString())
            // The query names exactly one product, so the first detail is the one asked for.
            val productDetails = queryResult?.productDetailsList?.let { it ->
                if (it.isNotEmpty()) it.first() else null
            }

            if(productDetails == null) {
                return null
            }
            val productDetailsParamsList = listOf(
                offerToken.let {
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        // For One-time product, "setOfferToken" method shouldn't be called.
                        // For subscription products, to get an offer token,
                        // call ProductDetails.subscriptionOfferDetails() for a list of offers
                        // that are available to the user
                        .setOfferToken(it)
                        .build()
                }
            )
            return BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        } catch (ex: Exception) {
            Log.e(TAG, "Error in purchaseProduct: " + ex.message)
        }
        return null
    }

    /**
     * One-time counterpart of getSubBillingFlowParams: the same single-product query with INAPP as
     * the type and no offer token, and the same null results on a missing client, missing details
     * or an exception.
     */
    suspend fun getInAppBillingFlowParams(productId: String) : BillingFlowParams? {
        try {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build())
                    ).build()

            var queryResult : ProductDetailsResult? = null
            withContext(Dispatchers.IO) {
                queryResult = billingClient?.queryProductDetails(queryProductDetailsParams)
            }

            Log.d(TAG, queryResult?.billingResult?.debugMessage ?: "")
            Log.d(TAG, queryResult?.productDetailsList.toString())
            val productDetails = queryResult?.productDetailsList?.let { it ->
                if (it.isNotEmpty()) it.first() else null
            }

            if(productDetails == null) {
                return null
            }
            val productDetailsParamsList = listOf(
                productDetails?.let {
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .build()
                }
            )
            return BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        } catch (ex: Exception) {
            Log.e(TAG, "Error in purchaseProduct: " + ex.message)
        }
        return null
    }

    /**
     * Called only when no subscription and no premium, premium plus or all-cards purchase is
     * owned. It deletes premium-only preferences, stops phone book auto sync and refreshes widgets
     * after the VIP-only widget setting is removed.
     */
    private fun resetPremiumFeatures() {
        val settingsManager = SettingsManager.instance
        settingsManager.deletePrefApply(SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK)
        AutoSyncerPhoneBook.toggle(false)
        settingsManager.deletePrefApply(SettingsManager.Settings.PAST_BIRTHDAYS)
        settingsManager.deletePrefApply(SettingsManager.Settings.EVENT_PRE_WARNING_ONLY_VIP)
        settingsManager.deletePrefApply(SettingsManager.Settings.ONLY_VIPS_ON_WIDGET)
        WidgetManager.updateWidgets()
        settingsManager.deletePrefApply(SettingsManager.Settings.APP_THEME)
    }

    /**
     * True when any product id of a purchase is in allPremiumSkus; an empty list gives false. For
     * example ["birthdays_premium_plus_0"] gives false here but true in isSKUPremiumPlus.
     */
    private fun isSKUPremium(skus: List<String>) : Boolean {
        if(skus.isEmpty()) {
            return false
        }
        for(sku in skus) {
            if(allPremiumSkus.contains(sku)) {
                return true
            }
        }
        return false
    }

    /**
     * Same membership test against availablePremiumPlusSkus.
     */
    private fun isSKUPremiumPlus(skus: List<String>) : Boolean {
        if(skus.isEmpty()) {
            return false
        }
        for(sku in skus) {
            if(availablePremiumPlusSkus.contains(sku)) {
                return true
            }
        }
        return false
    }

    /**
     * Same membership test against availableAllCardsSkus.
     */
    private fun isSKUAllCards(skus: List<String>) : Boolean {
        if(skus.isEmpty()) {
            return false
        }
        for(sku in skus) {
            if(availableAllCardsSkus.contains(sku)) {
                return true
            }
        }
        return false
    }

    /**
     * Re-derives every flag from the purchases the Play store reports as owned, counting only
     * those in the PURCHASED state. A failed query or a missing client gives an empty list, which
     * this method treats the same as owning nothing. Exceptions are logged and leave any flags
     * already changed as they are.
     */
    suspend fun checkUserPremiumStatus() {
        try {
            var isSubscriber = false
            var hasPremiumPlus = false
            var hasPremium = false
            var hasAllCards = false

            val purchasesSub =
                getSubPurchases()
            // Only a PURCHASED subscription containing PREMIUM_SUBSCRIPTION_PRODUCT_ID counts;
            // pending subscriptions are ignored.
            for (purchase in purchasesSub) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    && purchase.products.contains(PREMIUM_SUBSCRIPTION_PRODUCT_ID)) {
                    isSubscriber = true
                }
            }

            val purchasesNonSub =
                getInAppPurchases()
            // One purchase can set several flags if its product ids fall into more than one SKU
            // list.
            for (purchase in purchasesNonSub) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (isSKUPremiumPlus(purchase.products)) {
                        hasPremiumPlus = true
                    }
                    if (isSKUPremium(purchase.products)) {
                        hasPremium = true
                    }
                    if (isSKUAllCards(purchase.products)) {
                        hasAllCards = true
                    }
                }
            }

            // The subscription takes precedence and grants premium, all cards and the subscription
            // flag together, whatever one-time purchases exist.
            if (isSubscriber) {
                PremiumManagerKt.activateSubscription()
                PremiumManagerKt.activatePremium()
                PremiumManagerKt.activateAllCardsUnlocked()
            } else {
                PremiumManagerKt.deactivateSubscription()
                // Premium plus covers both features on its own, so the separate premium and
                // all-cards flags are not consulted.
                if (hasPremiumPlus) {
                    PremiumManagerKt.activatePremium()
                    PremiumManagerKt.activateAllCardsUnlocked()
                } else {
                    // Two separate one-time purchases, one premium and one all-cards, together
                    // give the same result as premium plus.
                    if (hasPremium && hasAllCards) {
                        PremiumManagerKt.activatePremium()
                        PremiumManagerKt.activateAllCardsUnlocked()
                    } else if (hasPremium) {
                        PremiumManagerKt.activatePremium()
                        PremiumManagerKt.deactivateAllCardsUnlocked()
                    } else if (hasAllCards) {
                        PremiumManagerKt.activateAllCardsUnlocked()
                        PremiumManagerKt.deactivatePremium()
                    } else {
                        PremiumManagerKt.deactivatePremium()
                        PremiumManagerKt.deactivateAllCardsUnlocked()
                        // Preference reset happens only in this branch, where nothing at all is
                        // owned.
                        resetPremiumFeatures()
                    }
                }
            }
        } catch (exception: Exception) {
            Log.e(TAG, "checkUserPremiumStatus", exception)
        }
    }


    /**
     * Records in preferences that a restore was checked, re-derives status from owned purchases
     * and passes all of them, subscriptions included, to CardManager. Returns true for SUBSCRIBER,
     * PREMIUM_PLUS and PREMIUM, and false for ALL_CARDS and NONE.
     */
    suspend fun restoreProducts(mainActivity: MainActivity) : Boolean {
        SettingsManager.instance.getPrefs().edit()
            .putBoolean("checkedForRestorePurchases", true).apply()
        val result = checkPurchasedProducts()
        val premiumStatus = result.first
        val purchases = result.second
        CardManager.instance.loadOwnedCardsNew(purchases)
        // The card fragment may be absent, in which case no notification is sent.
        mainActivity.cardFragment?.notifyPricesReady()
        when (premiumStatus) {
            InAppBillingRepository.PremiumStatus.SUBSCRIBER,
            InAppBillingRepository.PremiumStatus.PREMIUM_PLUS,
            InAppBillingRepository.PremiumStatus.PREMIUM -> {
                return true
            }

            else -> {
                return false
            }

        }
    }
    
    /**
     * Handles results of launched purchase flows, but only the first purchase in the list. It
     * acknowledges that purchase before its state is checked, then activates features with
     * analytics and purchaseSource. Precedence runs subscription, premium plus, premium, all
     * cards, and only the first match applies.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.d(TAG, "BillingResult: $billingResult purchases: $purchases")
        // Non-OK results, including cancellations, and a null purchase list fall through without
        // any action.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            val firstPurchase = purchases[0]
            acknowledgePurchase(firstPurchase)
            if (firstPurchase.purchaseState == Purchase.PurchaseState.PURCHASED) { // successfully purchased
                val products = firstPurchase.products
                Log.d(TAG, "Purchase successful for SKU: ${firstPurchase.products}")
                // Stays NONE when none of the four sold ids is present, and NONE is still reported
                // to the listener below.
                var premiumStatus = PremiumStatus.NONE
                if(products.contains(PREMIUM_SUBSCRIPTION_PRODUCT_ID)) {
                    LH.log("was premium subscription")
                    PremiumManagerKt.activatePremium()
                    PremiumManagerKt.activateAllCardsUnlocked()
                    PremiumManagerKt.activateSubscription(PREMIUM_SUBSCRIPTION_PRODUCT_ID, firebaseAnalytics, purchaseSource)
                    premiumStatus = PremiumStatus.SUBSCRIBER
                } else {
                    if (products.contains(PREMIUM_PLUS_PRODUCT_ID)) {
                        LH.log("was premium and cards")
                        PremiumManagerKt.activateAllCardsUnlocked()
                        PremiumManagerKt.activatePremium(PREMIUM_PLUS_PRODUCT_ID, firebaseAnalytics, purchaseSource)
                        premiumStatus = PremiumStatus.PREMIUM_PLUS
                    } else {
                        if (products.contains(PREMIUM_PRODUCT_ID)) {
                            LH.log("was premium")
                            PremiumManagerKt.activatePremium(PREMIUM_PRODUCT_ID, firebaseAnalytics, purchaseSource)
                            premiumStatus = PremiumStatus.PREMIUM
                        } else {
                            if (products.contains(ALL_CARDS_PRODUCT_ID)) {
                                LH.log("was all cards")
                                PremiumManagerKt.activateAllCardsUnlocked(ALL_CARDS_PRODUCT_ID, firebaseAnalytics, purchaseSource)
                                premiumStatus = PremiumStatus.ALL_CARDS
                            }
                        }
                    }
                }
                Log.d(TAG, "Purchase successful")
                Log.d(TAG, "Status $premiumStatus")
                Log.d(TAG, "Purchases $purchases")
                // Reports the first product id of the first purchase along with the derived
                // status.
                inAppBillingListener?.handleInAppPurchaseSuccessful(products[0], premiumStatus)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user canceling the purchase flow.
            } else {
                // Reached when the response is OK but the first purchase is not in the PURCHASED
                // state, such as a pending purchase.
                Log.d(TAG, "Error: purchasesUpdatedListener")
            }
        }
    }

    /**
     * Walks every product id of every owned purchase, subscriptions first, and returns as soon as
     * an id matches a known list, with that id's status and the full purchase list. An unknown id
     * clears all flags, but a later match can re-activate them. Purchase state is not consulted
     * here. An exception yields NONE with an empty list.
     */
    private suspend fun checkPurchasedProducts() : Pair<PremiumStatus, List<Purchase>> {
        try {
            val purchasesNonSub =
                getInAppPurchases()
            val purchasesSub =
                getSubPurchases()
            // Subscriptions come first, so an owned subscription returns SUBSCRIBER before any
            // one-time purchase is examined.
            val purchases = (purchasesSub + purchasesNonSub)
            var premiumStatus = PremiumStatus.NONE
            var purchased = false;
            for(purchase in purchases) {
                for(sku in purchase.products) {
                    if(sku == InAppBillingRepository.PREMIUM_SUBSCRIPTION_PRODUCT_ID) {
                        premiumStatus = PremiumStatus.SUBSCRIBER
                        purchased = true
                        PremiumManagerKt.activateSubscription()
                        PremiumManagerKt.activatePremium()
                        PremiumManagerKt.activateAllCardsUnlocked()
                    } else {
                        if(availablePremiumPlusSkus.contains(sku)) {
                            purchased = true
                            premiumStatus = PremiumStatus.PREMIUM_PLUS
                            PremiumManagerKt.activatePremium()
                            PremiumManagerKt.activateAllCardsUnlocked()
                        } else { // premium and all cards
                            if(
                                allPremiumSkus.contains(sku)
                                && availableAllCardsSkus.contains(sku)) {
                                purchased = true
                                premiumStatus = PremiumStatus.PREMIUM_PLUS
                                PremiumManagerKt.activatePremium()
                                PremiumManagerKt.activateAllCardsUnlocked()
                            } else {
                                if (allPremiumSkus.contains(sku)) {
                                    purchased = true
                                    premiumStatus = PremiumStatus.PREMIUM
                                    PremiumManagerKt.activatePremium()
                                } else {
                                    if(availableAllCardsSkus.contains(sku)) {
                                        purchased = true
                                        premiumStatus = PremiumStatus.ALL_CARDS
                                        PremiumManagerKt.activateAllCardsUnlocked()
                                    } else {
                                        PremiumManagerKt.deactivateSubscription()
                                        PremiumManagerKt.deactivatePremium()
                                        PremiumManagerKt.deactivateAllCardsUnlocked()
                                        premiumStatus = PremiumStatus.NONE
                                    }
                                }
                            }
                        }
                    }
                    // Once any id has matched, the walk stops, so only the first matched purchase
                    // sets flags and status; owning premium and all cards separately returns
                    // whichever is found first.
                    if(purchased) {
                        return premiumStatus to purchases
                    }

                }
            }
            return premiumStatus to purchases
        } catch (ex: Exception) {
            Log.e(TAG, "restorePurchases: " + ex.message, ex)
        }
        return PremiumStatus.NONE to listOf()
    }

    /**
     * Bridges the callback-based queryPurchasesAsync into a suspend call on the IO dispatcher. A
     * non-OK response resumes with an empty list, and a null client or an exception falls through
     * to the trailing emptyList.
     */
    private suspend fun getSubPurchases() : List<Purchase> {
        return withContext(Dispatchers.IO) {
            try {
                val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build()

                // Copied into a local value so the null check holds for the callback below, even
                // if the property changes.
                val billingClient = billingClient
                if (billingClient != null) {
                    // Returning from withContext here skips the trailing emptyList, so the
                    // callback's list becomes the result.
                    return@withContext suspendCoroutine { continuation ->
                        billingClient.queryPurchasesAsync(
                            queryPurchasesParams
                        ) { billingResult, purchases ->
                            Log.d(TAG, "BillingResult: ${billingResult.debugMessage}")
                            Log.d(TAG, "Response Code: ${billingResult.responseCode}")
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                continuation.resume(
                                    purchases
                                )
                            } else {
                                continuation.resume(
                                    emptyList()
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "Error fetching subscription purchases: ${ex.message}", ex)
            }
            emptyList()
        }
    }


    /**
     * Same bridge as getSubPurchases, querying one-time (INAPP) purchases instead of
     * subscriptions.
     */
    private suspend fun getInAppPurchases() : List<Purchase> {
        return withContext(Dispatchers.IO) {
            try {
                val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build()

                val billingClient = billingClient
                if (billingClient != null) {
                    return@withContext suspendCoroutine { continuation ->
                        billingClient.queryPurchasesAsync(
                            queryPurchasesParams
                        ) { billingResult, purchases ->
                            Log.d(TAG, "BillingResult: ${billingResult.debugMessage}")
                            Log.d(TAG, "Response Code: ${billingResult.responseCode}")
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                continuation.resume(
                                    purchases
                                )
                            } else {
                                continuation.resume(
                                    emptyList()
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "Error fetching in-app purchases: ${ex.message}", ex)
            }
            emptyList()
        }
    }

    /**
     * Produced by purchasesUpdatedListener and checkPurchasedProducts; restoreProducts treats the
     * first three values as premium and the last two as not.
     */
    enum class PremiumStatus {
        SUBSCRIBER,
        PREMIUM_PLUS,
        PREMIUM,
        ALL_CARDS,
        NONE
    }
}

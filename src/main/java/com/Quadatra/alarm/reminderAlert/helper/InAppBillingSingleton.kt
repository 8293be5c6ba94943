/*
 * Keeps one Google Play BillingClient for the whole process and caches the store prices of its
 * products in shared preferences. newInstance builds and connects the client once; on a good
 * connection, loadPrices queries product details in one batch and saves the price text and the
 * numeric price under the product id plus a postfix. purchaseProduct looks up a single in-app
 * product and passes ready BillingFlowParams to the caller, who starts the flow. The result comes
 * back in purchasesUpdatedListener, which acknowledges the purchase, sorts its SKUs into a product
 * kind, activates it through PremiumManager and tells iabHandler. Until newInstance has run,
 * purchaseProduct, loadPrices and acknowledgement do nothing, because each skips when the client
 * is null.
 */
package com.Quadatra.alarm.reminderAlert.helper

import android.content.Context
import android.util.Log

import com.Quadatra.alarm.reminderAlert.cards.CardManager
import com.Quadatra.alarm.reminderAlert.helper.dialogs.PremiumDialog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList

object InAppBillingSingleton {

    const val TAG = "InAppBilling"

    /**
     * Preference key for the time in milliseconds of the last price query that returned details;
     * it is removed when a query returns nothing, so the next call queries again.
     */
    private const val PRICES_TIMESTAMP = "pricesCheckedTimeStamp"

    /**
     * Suffixes added to a product id to form price keys, for example
     * "birthdays_premium_1_priceText" and "birthdays_premium_1_priceValue".
     */
    const val priceTextPostfix = "_priceText"
    const val priceValuePostfix = "_priceValue"

    private var _billingClient: BillingClient? = null
    /**
     * Replaced on every newInstance call, even though the client is built only once, so callbacks
     * go to the handler passed most recently.
     */
    var iabHandler: IabHandler? = null

    /**
     * Contains more ids than availablePremiumSkus, so purchases of ids outside that list, such as
     * "com_birthdays_premium_version", are still recognized as premium.
     */
    val allPremiumSkus = arrayOf(
        "com_birthdays_premium_version",
        "birthdays_premium_1",
        "birthdays_premium_2",
        "birthdays_premium_3",
        "birthdays_premium_4",
        "birthdays_premium_5",
        "birthdays_premium_6",
        "birthdays_premium_7",
        "birthdays_premium_8",
        "birthdays_premium_33off",
    )

    val availablePremiumSkus = arrayOf(
        "birthdays_premium_1",
        "birthdays_premium_2",
        "birthdays_premium_3",
        "birthdays_premium_4",
    )

    val availablePremiumPlusSkus = arrayOf(
        "birthdays_premium_plus_0",
        "birthdays_premium_plus_1",
        "birthdays_premium_plus_2",
        "birthdays_premium_plus_3",
    )


    val availableAllCardsSkus = arrayOf(
        "birthdays_unlock_all_cards_0",
        "birthdays_unlock_all_cards_1",
        "birthdays_unlock_all_cards_2",
        "birthdays_unlock_all_cards_3",
    )

    /**
     * True when at least one product of the purchase is in the list; an empty list gives false.
     */
    fun isSKUPremium(skus: List<String>): Boolean {
        return skus.any { allPremiumSkus.contains(it) }
    }

    fun isSKUAllCards(skus: List<String>): Boolean {
        return skus.any { availableAllCardsSkus.contains(it) }
    }

    fun isSKUPremiumPlus(skus: List<String>): Boolean {
        return skus.any { availablePremiumPlusSkus.contains(it) }
    }

    private val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Only the first purchase of each update is acknowledged and processed.
                val purchase = purchases[0]
                // Runs before the state check, so acknowledgement is attempted whatever the
                // purchase state is.
                acknowledgePurchase(purchase)
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        val skuList = purchase.products
                        Log.d(TAG, "Purchase successful for SKU: ${purchase.products}")
                        // The first matching branch wins. For example,
                        // ["birthdays_premium_plus_1"] matches neither the premium nor the
                        // all-cards list, so the third branch activates both premium and all
                        // cards. An unknown SKU gives a null item, but the handler is still
                        // called.
                        val item = when {
                            isSKUPremium(skuList) -> {
                                LH.log("was premium")
                                PremiumManager.activatePremium(true, skuList[0])
                                PremiumDialog.Product.PREMIUM_ONLY
                            }
                            isSKUAllCards(skuList) -> {
                                LH.log("was all cards")
                                PremiumManager.activateAllCardsUnlocked(true, skuList[0])
                                PremiumDialog.Product.CARDS_ONLY
                            }
                            isSKUPremiumPlus(skuList) -> {
                                LH.log("was premium and cards")
                                PremiumManager.activatePremium(true, skuList[0])
                                PremiumManager.activateAllCardsUnlocked(false, skuList[0])
                                PremiumDialog.Product.PREMIUM_AND_CARDS
                            }
                            else -> {
                                null
                            }
                        }
                        // The first product id stands for the whole purchase when the handler is
                        // told.
                        iabHandler?.handleInAppPurchaseSuccessful(skuList[0], item)
                    }
                    else -> {
                        // Purchases in any state other than PURCHASED are only logged and are not
                        // activated.
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                            Log.d(TAG, "Error: purchasesUpdatedListener")
                        }
                    }
                }
            }
        }

    /**
     * Stores the handler on every call, but builds and connects the client only while none exists.
     * Later calls return the same client, and a disconnect is only logged.
     */
    fun newInstance(context: Context, iabHandler: IabHandler): BillingClient {
        this.iabHandler = iabHandler

        if (_billingClient == null) {
            _billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()

            _billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "Successfully connected to Google Play Billing")
                        // The price query is asynchronous, so the handler can be told that billing
                        // is initialized before any prices are cached.
                        loadPrices()
                        this@InAppBillingSingleton.iabHandler?.handleInAppBillingInitialized()
                    } else {
                        Log.e(TAG, "Error ${billingResult.responseCode}: ${billingResult.debugMessage}")
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.w(TAG, "Disconnected from Google Play Billing")
                }
            })
        }
        // The client cannot be null here, because it is assigned in the block above whenever it
        // was null.
        return _billingClient!!
    }

    fun release() {
    }

    /**
     * The callback runs only when at least one product detail comes back. Nothing is called on an
     * empty result or while the client is null, and the caller must launch the billing flow with
     * the params it receives.
     */
    fun purchaseProduct(productId: String, onBillingFlowReady: (BillingFlowParams) -> Unit) {

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()

        _billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { result, productDetailsList ->
            Log.d(TAG, result.debugMessage)
            Log.d(TAG, productDetailsList.toString())
            if (productDetailsList.isNotEmpty()) {
                // Only one product id was queried, so the first detail is used.
                val productDetails = productDetailsList.first()
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                onBillingFlowReady(billingFlowParams)
            }
        }
    }

    fun getBillingClient(): BillingClient? {
        return _billingClient
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
            getBillingClient()?.acknowledgePurchase(acknowledgePurchaseParams.build()) {
                Log.d(TAG, "acknowledgePurchase " + it.debugMessage)
            }
        }
    }

    /**
     * Returns early if prices were stored less than 12 hours ago. Otherwise it queries the current
     * premium, premium-plus and all-cards products together with every card SKU in a single batch.
     */
    fun loadPrices() {
        if (loadedPricesInLast12Hours()) return

        val productIds = mutableListOf<String>()
        productIds.add(PremiumManager.getPremiumProduct())
        productIds.add(PremiumManager.getPremiumPlusProduct())
        productIds.add(PremiumManager.getAllCardsProduct())
        productIds.addAll(CardManager.instance.getAllCardSkus())
        Log.d(TAG, productIds.toString())

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productIds.forEach {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        val params = QueryProductDetailsParams.newBuilder().apply {
            setProductList(productList)
        }.build()

        // A non-empty result saves the prices and stamps the time; an empty one clears the stamp
        // so that the next call tries again.
        getBillingClient()?.queryProductDetailsAsync(params) { _, skuDetailsList ->
            if (skuDetailsList.isNotEmpty()) {
                saveLoadedPrices(skuDetailsList)
                SettingsManager.instance.getPrefs().edit()
                    .putLong(PRICES_TIMESTAMP, System.currentTimeMillis())
                    .apply()
            } else {
                SettingsManager.instance.getPrefs().edit().remove(PRICES_TIMESTAMP).apply()
            }
        }
    }

    private fun saveLoadedPrices(skuDetailsList: List<ProductDetails>) {
        skuDetailsList.forEach {
            val productId = it.productId
            val priceText = it.oneTimePurchaseOfferDetails?.formattedPrice
            // Converts micros to units, for example 2_990_000 micros becomes 2.99. If a product
            // has no one-time offer, the value is 0 and the text is null; passing null to
            // putString removes the key, so the text getters then return "".
            val priceValue = it.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1000_000.0) ?: 0
            Log.d(TAG, "productId: $productId, priceText: $priceText, priceValue: $priceValue")
            LH.log("$productId -- $priceText")
            SettingsManager.instance.getPrefs().edit().putString("$productId$priceTextPostfix", priceText).apply()
            SettingsManager.instance.getPrefs().edit().putFloat("$productId$priceValuePostfix", priceValue.toFloat()).apply()
        }
    }

    /**
     * Each division floors. For example, 11 h 59 min elapsed becomes 11 hours, which counts as
     * loaded, while exactly 12 hours does not. A missing stamp defaults to 0, so the elapsed time
     * is huge and prices load. A stamp in the future gives a negative value, which also counts as
     * loaded.
     */
    private fun loadedPricesInLast12Hours(): Boolean {
        val timestamp = SettingsManager.instance.getPrefs().getLong(PRICES_TIMESTAMP, 0)
        val timeInSeconds = (System.currentTimeMillis() - timestamp) / 1000
        val timeInMinutes = timeInSeconds / 60
        val timeInHours = timeInMinutes / 60
        val alreadyLoaded = timeInHours < 12
        return alreadyLoaded
    }

    /**
     * The key follows whichever product PremiumManager returns now, so after that product changes,
     * this reads a different entry and gives "" until prices are loaded again.
     */
    fun getPremiumPriceString(): String? {
        return SettingsManager.instance.getPrefs().getString("${PremiumManager.getPremiumProduct()}$priceTextPostfix", "")
    }

    fun getPremiumPlusPriceString(): String? {
        return SettingsManager.instance.getPrefs().getString("${PremiumManager.getPremiumPlusProduct()}$priceTextPostfix", "")
    }

    fun getAllCardsPriceString(): String? {
        return SettingsManager.instance.getPrefs().getString("${PremiumManager.getAllCardsProduct()}$priceTextPostfix", "")
    }

    /**
     * Returns -1 when no price is cached for the product, and 0 when the product had no one-time
     * offer.
     */
    fun getPremiumPrice(): Float {
        return SettingsManager.instance.getPrefs().getFloat("${PremiumManager.getPremiumProduct()}$priceValuePostfix", -1f)
    }

    fun getPremiumPlusPrice(): Float {
        return SettingsManager.instance.getPrefs().getFloat("${PremiumManager.getPremiumPlusProduct()}$priceValuePostfix", -1f)
    }

    fun getAllCardsPrice(): Float {
        return SettingsManager.instance.getPrefs().getFloat("${PremiumManager.getAllCardsProduct()}$priceValuePostfix", -1f)
    }
}

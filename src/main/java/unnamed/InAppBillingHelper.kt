/*
 * Wraps a billing client to connect, look up product details, build purchase flow parameters and
 * turn owned products into premium, premium plus, all-cards or single-card access. connect creates
 * or reuses the client and installs purchasesUpdatedListener. That listener handles fresh
 * purchases by writing SettingsPrefs flags, notifying MyApplication and the PurchaseListener, and
 * logging an analytics event. restorePurchases and checkUserPremiumStatus instead read owned
 * subscriptions and in-app purchases, then activate or clear access through EventManager and
 * SettingsPrefs; updatePremiumStatus builds on restorePurchases. Every query reads billingClient,
 * which only connect assigns.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.MyApplication
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate
import com.Quadatra.alarm.reminderAlert.contactManagement.DailyPhoneBookSyncer
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzbg
import com.google.common.collect.ImmutableList
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context is kept for the analytics instance, for building the billing client in connect and
 * for the isPremiumUser check after a purchase.
 */
class InAppBillingHelper(private val context: Context) {

    /**
     * Premium product ids, matched by exact equality in the purchase listener and in both restore
     * paths, so a new premium id must be listed here to be recognized.
     */
    private val premiumProductIds = arrayOf("com_birthdays_premium_version",
        "birthdays_premium_1",
        "birthdays_premium_2",
        "birthdays_premium_3",
        "birthdays_premium_4",
        "birthdays_premium_5",
        "birthdays_premium_6",
        "birthdays_premium_7",
        "birthdays_premium_8",
        "birthdays_premium_33off")

    /**
     * Premium plus ids; in restorePurchases a match ranks above plain premium and all cards and
     * turns on both premium and all cards.
     */
    private val premiumPlusProductIds = arrayOf("birthdays_premium_plus_0",
        "birthdays_premium_plus_1",
        "birthdays_premium_plus_2",
        "birthdays_premium_plus_3",
        "birthdays_premium_plus_33off",
        "birthdays_premium_plus_50off")

    /**
     * Ids that unlock all cards without premium.
     */
    private val unlockAllCardsProductIds = arrayOf("birthdays_unlock_all_cards_0",
        "birthdays_unlock_all_cards_1",
        "birthdays_unlock_all_cards_2",
        "birthdays_unlock_all_cards_3",
        "birthdays_unlock_all_cards_33off")

    /**
     * Filled once by getAllProducts and then returned as is, never refreshed; copy-on-write, so a
     * caller iterating it sees a snapshot while another call appends.
     */
    private val purchaseCache = CopyOnWriteArrayList<ProductDetails>()
    private val subscriptionIds = listOf("premium_subscription")
    /**
     * Only these three in-app ids are queried for details by getInAppProducts2, one from each
     * group (premium plus, premium, all cards); the other ids in the arrays above are still
     * honored when owned but are never listed.
     */
    private val inAppIds = listOf("birthdays_premium_plus_0",
        "birthdays_premium_1",
        "birthdays_unlock_all_cards_0")
    /**
     * Null until connect runs, and reset by connect when the old client is not in the expected
     * state.
     */
    private var billingClient: BillingClient? = null
    /**
     * Replaced on every connect call, so only the most recent caller gets purchase callbacks.
     */
    private var listener: PurchaseListener? = null
    private val analytics = FirebaseAnalytics.getInstance(context)
    /**
     * Held as a PurchaseSource ordinal; the purchase listener compares it with CALENDAR's ordinal
     * to tell whether a card was bought from the calendar. This class only ever assigns DEFAULT.
     */
    private var purchaseSource = PurchaseSource.DEFAULT.ordinal

    private val purchasesUpdatedListener = PurchasesUpdatedListener { result: BillingResult, purchases: MutableList<Purchase>? ->
        updatePremiumStatusAsyncForCheckTotalBillingAmount()
        // Response code 0 is the billing library's OK code; any other code, or a null list, skips
        // everything below, so the listener gets no error callback for those cases.
        if (result.responseCode == 0 && purchases != null) {
            for (info in purchases) {
                // Fires for any entry holding the subscription id, whatever its purchase state and
                // before the acknowledgement check.
                if (info.products.contains("premium_subscription")) {
                    listener?.onSubscriptionPurchased(info, null)
                }
                if (info.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Local copy of the field, so every card match in this update compares against
                    // the same source value.
                    val purchaseSource = purchaseSource
                    if (!info.isAcknowledged) {
                        val ids = info.products
                        // One purchase may carry several ids; each id is checked against all three
                        // groups and against every card template on its own, so a single id can
                        // set more than one flag.
                        for (id in ids){
                            if (premiumProductIds.any { it == id }) {
                                MyApplication.premiumActivated()
                                SettingsPrefs.putBooleanSetting(PrefKey.PREMIUM_ACTIVATED, true)
                            }
                            if (premiumPlusProductIds.any { it == id }) {
                                MyApplication.premiumPlusActivated()
                                SettingsPrefs.putBooleanSetting(PrefKey.PREMIUM_PLUS_ACTIVATED, true)
                            }
                            if (unlockAllCardsProductIds.any { it == id })  {
                                MyApplication.allCardsActivated()
                                SettingsPrefs.putBooleanSetting(PrefKey.ALL_CARDS_ACTIVATED, true)
                            }

                            // Card templates are matched by sku; a match records the card under
                            // its id as a preference key, the same key updatePremiumStatus later
                            // reads by sku.
                            for (card in CardTemplateRepository.getCardTemplates(MyApplication.instance)) {
                                if (card.sku == id) {
                                    if (purchaseSource == PurchaseSource.CALENDAR.ordinal) {
                                        listener?.onCardPurchasedFromCalendar()
                                    }
                                    MyApplication.individualCardActivated(id)
                                    // commit writes synchronously, so the flag is stored before
                                    // the template is marked purchased.
                                    SettingsPrefs.preferences.edit().putBoolean(id, true).commit()
                                    card.setPurchased(true)
                                }
                            }
                            // One analytics event per product id, so a purchase carrying two ids
                            // logs two events.
                            val payload = id
                            val bundle = Bundle()
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, payload)
                            analytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, bundle)
                        }
                        if (isPremiumUser(context)) {
                            listener?.onPremiumPurchased()
                        }
                        // Returning here means only the first purchased, unacknowledged entry in
                        // the list is handled; later entries in the same update are left alone and
                        // no error is reported.
                        return@PurchasesUpdatedListener
                    }
                    // An already acknowledged purchase is skipped, and entries in any other state
                    // also fall through to the next one.
                    continue
                }
            }
            // Reached only when the loop handles no purchased, unacknowledged entry, for example a
            // list holding just one pending purchase or one already acknowledged purchase.
            listener?.onPurchaseError(null,"Purchase failed")
        }
    }

    /**
     * Returns the tier of the first recognized product together with every fetched purchase. For
     * example, subs [premium_subscription] plus in-app [birthdays_premium_1] gives SUBSCRIBER,
     * because subscriptions are checked first and both loops stop at the first match. Any
     * exception gives NONE with an empty list.
     */
    suspend fun restorePurchases(): Pair<PremiumTier, List<Purchase>> {
        var tier = PremiumTier.NONE

        try {
            // The two fetches run one after the other on the IO dispatcher; subscriptions are
            // fetched second but placed first in the combined list.
            val inAppPurchases = withContext(Dispatchers.IO) { fetchPurchases(billingClient, "inapp") }
            val subscriptionPurchases = withContext(Dispatchers.IO) { fetchPurchases(billingClient, "subs") }
            var activeTier = PremiumTier.NONE
            var found = false
            // Subscriptions come first, so an active subscription outranks any in-app purchase
            // when both are owned.
            val activePurchases = subscriptionPurchases + inAppPurchases
            for (purchase in activePurchases) {
                for (productId in purchase.products) {
                    if (productId == "premium_subscription") {
                        activeTier = PremiumTier.SUBSCRIBER
                        EventManager.activateSubscription()
                        EventManager.activatePremium()
                        EventManager.activateAllCards()
                        found = true
                    } else if (premiumPlusProductIds.any { it.equals(productId) }) {
                        activeTier = PremiumTier.PREMIUM_PLUS
                        EventManager.activatePremium()
                        EventManager.activateAllCards()
                        found = true
                    } else if (premiumProductIds.any { it.equals(productId) } && unlockAllCardsProductIds.any { it.equals(productId) }) {
                        activeTier = PremiumTier.PREMIUM_PLUS
                        EventManager.activatePremium()
                        EventManager.activateAllCards()
                        found = true
                    } else if (premiumProductIds.any { it.equals(productId) }) {
                        activeTier = PremiumTier.PREMIUM
                        EventManager.activatePremium()
                        found = true
                    } else if (unlockAllCardsProductIds.any { it.equals(productId) }) {
                        activeTier = PremiumTier.ALL_CARDS
                        EventManager.activateAllCards()
                        found = true
                    } else {
                        SettingsPrefs.putBooleanSetting(PrefKey.SUBSCRIPTION_ACTIVATED, false)
                        SettingsPrefs.putBooleanSetting(PrefKey.SYNCING_ENABLE, false)
                        Log.d("PremiumManagerKt", "Subscription Deactivated")

                        SettingsPrefs.putBooleanSetting(PrefKey.PREMIUM_ACTIVATED, false)
                        Log.d("PremiumManagerKt","Premium Deactivated")
                        SettingsPrefs.putBooleanSetting(PrefKey.ALL_CARDS_ACTIVATED, false)
                        Log.d("PremiumManagerKt", "All Cards Deactivated")
                        activeTier = PremiumTier.NONE
                    }
                    // Ends the id loop; the check below ends the purchase loop too.
                    if (found) {
                        break
                    }
                }
                // Stop at the first purchase that grants a tier
                if (found) {
                    break
                }
            }
            // Stays NONE when no purchases were returned, since neither loop runs.
            tier = activeTier
            return Pair(tier, activePurchases)
        } catch (e: Exception) {
            Log.e("InAppBillingHelper", "restorePurchases: " + e.message, e)
            return Pair(PremiumTier.NONE, emptyList())
        }
    }
    /**
     * Recomputes access from owned purchases, counting only PURCHASED entries, in the order
     * subscription, premium plus, premium, then all cards. Each branch writes its state and
     * returns. An exception is only logged; prefs written before it stay written.
     */
    suspend fun checkUserPremiumStatus() {
        try {
            var hasSubscription = false
            val purchases = withContext(Dispatchers.IO) { fetchPurchases(billingClient, "subs") }
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.products.contains("premium_subscription")) {
                        hasSubscription = true
                    }
                }

            }
            val activePurchases = withContext(Dispatchers.IO) { fetchPurchases(billingClient, "inapp") }
            var hasPremium = false
            var hasPremiumPlus = false
            var hasAllCards = false
            // The three flags are set independently, so one purchase or several can raise more
            // than one of them.
            for (purchase in activePurchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.products.any { it in premiumPlusProductIds }) {
                        hasPremiumPlus = true
                    }
                    if (purchase.products.any { it in premiumProductIds }) {
                        hasPremium = true
                    }
                    if (purchase.products.any { it in unlockAllCardsProductIds }) {
                        hasAllCards = true
                    }
                }
            }
            // A subscription covers everything, so the in-app flags are ignored once it is found.
            if (hasSubscription) {
                EventManager.activateSubscription()
                EventManager.activatePremium()
                EventManager.activateAllCards()
                return
            } else {
                // Subscription and syncing prefs are cleared before any in-app tier is applied, so
                // an in-app owner without a subscription always loses syncing here.
                SettingsPrefs.putBooleanSetting(PrefKey.SUBSCRIPTION_ACTIVATED, false)
                SettingsPrefs.putBooleanSetting(PrefKey.SYNCING_ENABLE, false)
                Log.d("PremiumManagerKt", "Subscription Deactivated")

            }
            // Premium plus turns on both premium and all cards, whatever the other two flags say.
            if (hasPremiumPlus) {
                EventManager.activatePremium()
                EventManager.activateAllCards()
                return
            }
            // Example: owning birthdays_premium_2 and birthdays_unlock_all_cards_0 turns on both;
            // owning birthdays_premium_2 alone turns on premium and writes the all-cards pref as
            // false.
            if (hasPremium) {
                if (hasAllCards) {
                    EventManager.activatePremium()
                    EventManager.activateAllCards()
                    return
                }
                EventManager.activatePremium()
                SettingsPrefs.putBooleanSetting(PrefKey.ALL_CARDS_ACTIVATED, false)
                Log.d("PremiumManagerKt", "All Cards Deactivated")
                return
            }
            // Cards without premium turn on all cards and write the premium pref as false.
            if (hasAllCards) {
                EventManager.activateAllCards()
                SettingsPrefs.putBooleanSetting(PrefKey.PREMIUM_ACTIVATED, false)
                Log.d("PremiumManagerKt", "Premium Deactivated")
                return
            } else {
                // Nothing owned: both prefs are cleared, premium-only settings are removed
                // asynchronously, scheduled work 201 for DailyPhoneBookSyncer is cancelled and
                // DataRefresher is run before the theme key is removed.
                SettingsPrefs.putBooleanSetting(PrefKey.PREMIUM_ACTIVATED, false)
                Log.d("PremiumManagerKt", "Premium Deactivated")
                SettingsPrefs.putBooleanSetting(PrefKey.ALL_CARDS_ACTIVATED, false)
                Log.d("PremiumManagerKt", "All Cards Deactivated")
                SettingsPrefs.removeKeyAsync(PrefKey.AUTO_SYNC_PHONE_BOOK)
                ChannelHelper.cancelScheduledWork(201, DailyPhoneBookSyncer::class.java)
                SettingsPrefs.removeKeyAsync(PrefKey.PAST_BIRTHDAYS)
                SettingsPrefs.removeKeyAsync(PrefKey.EVENT_PRE_WARNING_ONLY_VIP)
                SettingsPrefs.removeKeyAsync(PrefKey.ONLY_VIPS_ON_WIDGET)
                DataRefresher.refresh()
                SettingsPrefs.removeKeyAsync(PrefKey.APP_THEME)
                return
            }
        } catch (e: Exception) {
            Log.e("InAppBillingHelper", "checkUserPremiumStatus", e)
        }
    }
    /**
     * Builds billing flow parameters for one in-app product. It queries that product's details,
     * then wraps the first returned entry, plus its offer token when there is one, in a
     * single-entry parameter list. Returns the built object as Any?, or null when no details come
     * back or any step throws.
     */
    suspend fun purchaseProduct(productId: String?): Any? {
        try {

            val productItemBuilder = QueryProductItemBuilder()
            productItemBuilder.productId = productId
            productItemBuilder.productType = "inapp"
            val productList = ImmutableList.of(productItemBuilder.build())
            val queryParamsBuilder = QueryProductParamsBuilder(3.toByte(), false)
            queryParamsBuilder.setProductList(productList)
            val productDetailsParams = queryParamsBuilder.build()

            val details = withContext(Dispatchers.IO) {
                queryProductDetails(billingClient, productDetailsParams)
            }

            Log.d("InAppBillingHelper", details?.billingResult?.debugMessage ?: "")
            Log.d("InAppBillingHelper", details?.productDetailsList.toString())

            val productDetailsList = details?.productDetailsList
            if (productDetailsList != null && productDetailsList.isNotEmpty()) {
                // The query names one product, so only the first entry is used.
                val productDetails: ProductDetails = productDetailsList.first()
                val builder = ProductDetailsParamsBuilder(17.toByte(), false)
                builder.config = BillingFlowConfig(4.toByte())

                    val productDetailsParamsBuilder = ProductDetailsParamsBuilder(18.toByte(), false)
                    productDetailsParamsBuilder.payload = productDetails

                    // The offer token is copied only when offer details and their token are both
                    // present; otherwise config keeps its default.
                    productDetails.offerDetails?.let { offerDetails ->
                        offerDetails.offerToken?.let { offerToken ->
                            productDetailsParamsBuilder.config = offerToken
                        }
                    }
                    zzbg.zzc(productDetailsParamsBuilder.payload as ProductDetails?, "ProductDetails is required for constructing ProductDetailsParams.")
                    builder.payload = ArrayList<ProductDetailsParams>(
                        ImmutableList.of(ProductDetailsParams(productDetailsParamsBuilder))
                    )

                return builder.build()
            }
            // Null for an id the query does not return, for example an unknown product id.
            return null

        } catch (e: Exception) {
            Log.e("InAppBillingHelper", "Error in purchaseProduct: " + e.message)
        }

        return null
    }

    /**
     * Queries details for every id in inAppIds as one request. Returns the library's list
     * directly, or an empty list when the result is null, the list is null or empty, or an
     * exception is thrown.
     */
    suspend fun getInAppProducts2(): Collection<ProductDetails> {
        try {
            val productList = ArrayList<Any?>()
            for (inAppId in inAppIds) {
                val productItemBuilder = QueryProductItemBuilder()
                productItemBuilder.productId = inAppId
                productItemBuilder.productType = "inapp"
                productList.add(productItemBuilder.build())
            }
            val queryParamsBuilder = QueryProductParamsBuilder(3.toByte(), false)
            queryParamsBuilder.setProductList(productList)
            val productDetailsParams = queryParamsBuilder.build()

            val details = withContext(Dispatchers.IO) {
                queryProductDetails(billingClient, productDetailsParams)
            }

            if (details != null) {
                Log.d("InAppBillingHelper", details.billingResult.debugMessage)
                val productDetailsList = details.productDetailsList
                if (productDetailsList != null && productDetailsList.isNotEmpty()) {
                    return productDetailsList
                }
            }
            return emptyList()
        } catch (e: Exception) {
            Log.e("InAppBillingHelper", "Error in getInAppProducts(): " + e.message, e)
        }
        return emptyList()
    }

    /**
     * Fills purchaseCache on first use and returns the cache itself, not a copy, so a caller that
     * changes the list changes the cache. If both queries return nothing the cache stays empty and
     * the next call queries again.
     */
    suspend fun getAllProducts(): MutableList<ProductDetails> {
        if (purchaseCache.isNotEmpty()) {
            return purchaseCache
        }
        val subscriptionDetails = getSubscriptionProducts2()
        val inAppDetails = getInAppProducts2()
        // Subscriptions are fetched first but appended after the in-app details, so in-app entries
        // come first in the list.
        purchaseCache.addAll(inAppDetails)
        purchaseCache.addAll(subscriptionDetails)
        return purchaseCache
    }

    /**
     * Like purchaseProduct but for a subscription: the offer token read from the details is then
     * overwritten by offerId, so the caller's offerId decides the offer. Returns null when no
     * details come back or any step throws.
     */
    suspend fun purchaseSubscription(subscriptionId: String?, offerId: String?): Any? {
        try {
            val productItemBuilder = QueryProductItemBuilder()
            productItemBuilder.productId = subscriptionId
            productItemBuilder.productType = "subs"
            val productList = ImmutableList.of(productItemBuilder.build())
            val queryParamsBuilder = QueryProductParamsBuilder(3.toByte(), false)
            queryParamsBuilder.setProductList(productList)
            val productDetailsParams = queryParamsBuilder.build()

            val details = withContext(Dispatchers.IO) {
                queryProductDetails(billingClient, productDetailsParams)
            }

            Log.d("InAppBillingHelper", details?.billingResult?.debugMessage ?: "")
            Log.d("InAppBillingHelper", details?.productDetailsList.toString())
            val productDetailsList = details?.productDetailsList
            if (productDetailsList != null && productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsList.first()

                val paramsBuilder = ProductDetailsParamsBuilder(18.toByte(), false)
                paramsBuilder.payload = productDetails

                productDetails.offerDetails?.let { offerDetails ->
                    offerDetails.offerToken?.let { offerToken ->
                        paramsBuilder.config = offerToken
                    }
                }
                // Example: offerId null makes TextUtils.isEmpty true, the IllegalArgumentException
                // is caught below and logged, and the method returns null even though details were
                // found.
                if (TextUtils.isEmpty(offerId)) {
                    throw IllegalArgumentException("offerToken can not be empty")
                }

                paramsBuilder.config = offerId
                zzbg.zzc(paramsBuilder.payload as ProductDetails?, "ProductDetails is required for constructing ProductDetailsParams.")

                val paramsList = listOf(ProductDetailsParams(paramsBuilder))
                // The outer parameters are built only after the single inner entry is complete.
                val builder = ProductDetailsParamsBuilder(17.toByte(), false)
                builder.config = BillingFlowConfig(4.toByte())
                builder.payload = ArrayList<ProductDetailsParams>(paramsList)

                return builder.build()
            }
            return null
        } catch (e: Exception) {
            Log.e("InAppBillingHelper", "Error in purchaseProduct: " + e.message)
        }
        return null
    }

    /**
     * Same shape as getInAppProducts2 but for subscriptionIds with type "subs"; an empty list
     * covers null results, empty results and exceptions.
     */
    suspend fun getSubscriptionProducts2(): Collection<ProductDetails> {
        try {
            val productList = ArrayList<Any?>()
            for (subscriptionId in subscriptionIds) {
                val productItemBuilder = QueryProductItemBuilder()
                productItemBuilder.productId = subscriptionId
                productItemBuilder.productType = "subs"
                productList.add(productItemBuilder.build())
            }
            val queryParamsBuilder = QueryProductParamsBuilder(3.toByte(), false)
            queryParamsBuilder.setProductList(productList)
            val productDetailsParams = queryParamsBuilder.build()

            val details = withContext(Dispatchers.IO) {
                queryProductDetails(billingClient, productDetailsParams)
            }

            if (details != null) {
                Log.d("InAppBillingHelper", details.billingResult.debugMessage)

                val productDetailsList = details.productDetailsList
                if (productDetailsList != null && productDetailsList.isNotEmpty()) {
                    return productDetailsList
                }
            }
            return emptyList()
        } catch (e: Exception) {
            Log.e("InAppBillingHelper", "Error in getSubscriptionProducts(): " + e.message, e)
        }
        return emptyList()
    }
    /**
     * Records that a restore check ran, restores purchases, syncs each card template's purchased
     * flag from prefs and refreshes the cards list.
     */
    suspend fun updatePremiumStatus(mainActivity: MainActivity): Boolean {
        // apply writes in the background; the later card keys use commit instead.
        SettingsPrefs.preferences.edit().putBoolean("checkedForRestorePurchases", true).apply()
        val purchases = restorePurchases()
        val tier = purchases.first
        val list = purchases.second
        // With no purchases the card templates keep whatever purchased flag they already hold.
        if (list.isNotEmpty()) {
            for (purchase in list) {
                for (id in purchase.products) {
                    // Only ids starting with "unlock_card" are stored as per-card keys; other
                    // owned ids are not written here.
                    if(id.startsWith("unlock_card")){
                        SettingsPrefs.preferences.edit().putBoolean(id, true).commit()
                    }
                }
            }
            // Every template's flag comes from prefs with false as the default, so a card with no
            // stored key becomes unpurchased.
            for (cardById: CardTemplate in CardTemplateRepository.getCardTemplates(MyApplication.instance)) {
                val sku = cardById.sku
                cardById.setPurchased(SettingsPrefs.preferences.getBoolean(sku, false))
            }
        }
        // The list is refreshed whether or not any purchases were found; a missing fragment, view
        // or adapter just skips the refresh.
        val cardsFragment = mainActivity.cardsFragment
        if (cardsFragment != null) {
            val view = cardsFragment.recyclerView
            if (view != null && view.adapter != null) {
                cardsFragment.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
        val ordinal = tier.ordinal
        // Compares ordinals, so the result depends on the declaration order of PremiumTier;
        // reordering its entries changes what this returns.
        return ordinal == 0 || ordinal == 1 || ordinal == 2
    }
    /**
     * Stores the listener, keeps an existing client only if its connection state is 2, and
     * otherwise builds a new client wired to purchasesUpdatedListener and starts its connection.
     */
    fun connect(listener: PurchaseListener) {
        this.listener = listener;
        val bc = billingClient
        if (bc != null) {
            // The state is read under the client's own lock.
            val state = synchronized(bc.lock) { bc.connectionState }
            // Any state other than 2 drops the old client, so the block below builds a new one.
            if (state != 2.toByte()) {
                billingClient = null
            }
        }

        if (billingClient == null) {
            val pendingParams = PendingPurchasesParams(11.toByte())
            val builder = BillingClientBuilder(context)
            // Every purchase update from the new client goes to purchasesUpdatedListener.
            builder.listener = purchasesUpdatedListener
            builder.pendingPurchasesParams = pendingParams
            val client = if (builder.listener != null) {
                if (builder.pendingPurchasesParams != null) {
                    val c = builder.listener
                    val b = builder.pendingPurchasesParams
                    if (c != null) {
                        // The builder decides whether the extended client type is needed; both
                        // types get the same pending params, context and builder.
                        if (builder.isExtendedClientRequired()) {
                            BillingClientWithPending(
                                b,
                                context,
                                builder.listener,
                                builder
                            )
                        } else {
                            BillingClient(b, context, builder.listener, builder)
                        }
                    } else {
                        if (builder.isExtendedClientRequired()) {
                            BillingClientWithPending(
                                b,
                                context,
                                builder
                            )
                        } else {
                            BillingClient(b, context, builder)
                        }
                    }
                } else {
                    Assertions.fail(
                        "Pending purchases for one-time products must be supported."
                    )
                    return
                }
            } else {
                Assertions.fail(
                    "Please provide a valid listener for purchases updates."
                )
                return
            }
            billingClient = client
            // Returns right after starting the connection, so on this path this method does not
            // call onBillingReady itself.
            client.startConnection(EventSource(this, 22.toByte()))
            return
        }

        // Reached only when an existing client in state 2 was kept, so the listener is told right
        // away that billing is ready.
        this.listener?.onBillingReady()
    }
}

/*
 * Builds the list of purchasable products for a paywall screen from the billing helper's product
 * details and publishes it through observable fields. The constructor first reads the user's
 * activation flags once into a single tier. loadProducts then maps each product to an AppProduct,
 * picking subscription offers by that tier. It next filters the list by tier and publishes the
 * result sorted, with its first entry preselected.
 */
package unnamed

import android.util.Log
import com.Quadatra.alarm.reminderAlert.viewModels.AppProduct
import com.Quadatra.alarm.reminderAlert.viewModels.AppProductOffer

/**
 * Call loadProducts from a coroutine; no product data is published until it completes without
 * error.
 */
class ProductListViewModel(private val productRepository: InAppBillingHelper) : BaseViewModel() {
    /**
     * Holds the last successfully loaded list, sorted by product id.
     */
    val productsData = MutableLiveData<List<AppProduct>>()
    /**
     * Set to the first loaded product, or null when the filtered list is empty.
     */
    val selectedProduct = MutableLiveData<AppProduct?>()
    val statusData = MutableLiveData<Any?>()
    var selectedProductId: String? = null

    /**
     * Computed once at construction; loadProducts reads it but never recomputes it.
     */
    private var subscriptionTier: SubscriptionTier = SubscriptionTier.NONE

    init {
        // Subscription takes priority over every other flag. Premium together with all cards maps
        // to PREMIUM_PLUS, while either flag alone gives its own tier.
        val subscribed = EventManager.isSubscriptionActivated()
        val premium = EventManager.isPremiumActivated()
        val allCards = EventManager.isAllCardsActivated()
        subscriptionTier = when {
            subscribed -> SubscriptionTier.SUBSCRIBER
            premium ->
                if (allCards) SubscriptionTier.PREMIUM_PLUS else SubscriptionTier.PREMIUM
            allCards -> SubscriptionTier.ALL_CARDS
            else -> SubscriptionTier.NONE
        }
    }

    suspend fun loadProducts() {
        val products = mutableListOf<AppProduct>()
        try {
            val details = productRepository.getAllProducts()
            // An empty result returns without touching productsData or selectedProduct, so
            // observers keep any earlier values.
            if (details.isEmpty()) return
            for (prod in details) {
                val name = prod.name
                val id = prod.productId
                val type = prod.productType
                val subs = prod.subscriptionOfferDetails
                Log.d("ProductName:", name)
                Log.d("ProductID:", id)
                Log.d("ProductType:", type)

                if (type == "subs") {
                    val offers = mutableListOf<AppProductOffer>()

                    // Converts micros to units as a Double, so priceMicros 4990000 becomes "4.99".
                    // It reuses the enclosing product's name, id and type.
                    fun toOffer(offerDetails: OfferDetails, phase: PricingPhase, eligible: Boolean): AppProductOffer =
                        AppProductOffer(
                            name,
                            "",
                            price = (phase.priceMicros / 1E6).toString(),
                            currency = phase.currencyCode,
                            productID = id,
                            subscriptionOfferToken = offerDetails.offerToken,
                            formattedPrice = phase.formattedPrice,
                            isEligibleForClaim = eligible,
                            productType = type,
                            basePlanId = offerDetails.basePlanId,
                            offerId = offerDetails.offerId,
                        )

                    when (subscriptionTier) {
                        SubscriptionTier.SUBSCRIBER -> TODO()
                        SubscriptionTier.PREMIUM, SubscriptionTier.PREMIUM_PLUS, SubscriptionTier.ALL_CARDS -> {
                            // Premium owners get the premium monthly offer, the other tiers the premium-plus one
                            val monthlyOfferId = if (subscriptionTier == SubscriptionTier.PREMIUM)
                                "existing-premium-users-monthly" else "existing-premium-plus-users-monthly"
                            // A null offer list leaves offers empty, but the subscription product
                            // is still added below.
                            subs?.forEach { offerDetails ->
                                when {
                                    // The yearly existing-user offer is marked eligible and the
                                    // monthly one is not. Offers matching neither branch are
                                    // dropped, and only the first pricing phase of each kept offer
                                    // is used.
                                    offerDetails.offerId == "existing-premium-plus-users-yearly" &&
                                            offerDetails.basePlanId == "premium-subscription-yearly" ->
                                        offers.add(
                                            toOffer(offerDetails, offerDetails.pricingPhases.pricingPhaseList.first(), true)
                                        )
                                    offerDetails.offerId == monthlyOfferId &&
                                            offerDetails.basePlanId == "premium-subscription-base" ->
                                        offers.add(
                                            toOffer(offerDetails, offerDetails.pricingPhases.pricingPhaseList.first(), false)
                                        )
                                }
                            }
                        }
                        // Users without any tier see only the base plans, which have a null
                        // offerId, rather than existing-user promotions; yearly is again the one
                        // marked eligible.
                        SubscriptionTier.NONE ->
                            subs?.forEach { offerDetails ->
                                when {
                                    offerDetails.offerId == null &&
                                            offerDetails.basePlanId == "premium-subscription-yearly" ->
                                        offers.add(
                                            toOffer(offerDetails, offerDetails.pricingPhases.pricingPhaseList.first(), true)
                                        )
                                    offerDetails.offerId == null &&
                                            offerDetails.basePlanId == "premium-subscription-base" ->
                                        offers.add(
                                            toOffer(offerDetails, offerDetails.pricingPhases.pricingPhaseList.first(), false)
                                        )
                                }
                            }
                    }

                    // The subscription entry carries no price of its own; prices live in
                    // offerDetailsList, and basePlanId is set to the product id.
                    products.add(
                        AppProduct(
                            name,
                            "",
                            price = "",
                            productID = id,
                            subscriptionOfferToken = "",
                            currency = "",
                            formattedPrice = "",
                            isEligibleForClaim = false,
                            productType = type,
                            offerDetailsList = offers,
                            basePlanId = id
                        )
                    )
                } else {
                    val oneTimeOffer = prod.oneTimePurchaseOfferDetails()
                    // With no one-time offer the fallback is the Int 0, so price reads "0" rather
                    // than "0.0".
                    val price = oneTimeOffer?.priceMicros?.div(1E6) ?: 0
                    products.add(
                        AppProduct(
                            name,
                            "",
                            price = price.toString(),
                            productID = id,
                            subscriptionOfferToken = "",
                            currency = oneTimeOffer?.currencyCode ?: "",
                            formattedPrice = oneTimeOffer?.formattedPrice ?: "",
                            isEligibleForClaim = false,
                            productType = type,
                            basePlanId = id
                        )
                    )
                }
            }

            // Owners of any paid tier are shown only subscription products, so one-time items they
            // may already hold drop out. SUBSCRIBER clears the list entirely.
            when (subscriptionTier) {
                SubscriptionTier.SUBSCRIBER -> products.clear()
                SubscriptionTier.PREMIUM_PLUS -> products.removeIf { it.productType != "subs" }
                SubscriptionTier.PREMIUM -> products.removeIf { it.productType != "subs" }
                SubscriptionTier.ALL_CARDS -> products.removeIf { it.productType != "subs" }
                SubscriptionTier.NONE -> Unit
            }

            // Sorting is lexicographic on productID, which makes the preselected first item
            // deterministic.
            productsData.value = products.sortedBy { it.productID }
            selectedProduct.value = productsData.value?.firstOrNull()
        } catch (e: Exception) {
            // Any exception from fetching or mapping lands here before publication, so neither
            // productsData nor selectedProduct changes.
            Diagnostics.getInstance()
            val message = "Error during operation: " + e.localizedMessage
            val timestamp = System.currentTimeMillis() - 0L
            ErrorStatus(null, timestamp, message)
            // The error entry is built but never delivered; the failure surfaces as a NullPointerException
            throw NullPointerException()
        }
    }
}

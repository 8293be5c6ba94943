/*
 * Builds the list of purchasable products shown to the user from the billing repository and turns
 * the user's choice into billing flow parameters. At construction the init block reduces three
 * unlock flags to one PremiumStatus. getProducts then uses that status to pick which subscription
 * offers to expose and which one-time products to drop, sorts what remains, publishes it through
 * _productList and selects position 0. The screen then calls onProductSelected and
 * setSelectedOfferId, and onBtnBuy or onBtnSubscribe read that shared selection to request
 * parameters, which reach observers through billingFlowParams only when the repository returns a
 * non-null value.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository.PremiumStatus
import com.Quadatra.alarm.reminderAlert.helper.isAllCardsUnlocked
import com.Quadatra.alarm.reminderAlert.helper.isPremiumUnlocked
import com.Quadatra.alarm.reminderAlert.helper.isSubscriber
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

/**
 * Relies on the InAppBillingRepository passed in at construction for both the product catalogue
 * and the billing flow parameters.
 */
class SubscriptionViewModel(private val iab: InAppBillingRepository) : ViewModel() {

    companion object {
        private const val TAG = "SubscriptionViewModel"
    }

    /**
     * Orders products by a fixed rank of basePlanId: premium_subscription is 0,
     * birthdays_premium_plus_0 is 1, birthdays_premium_1 is 2, birthdays_unlock_all_cards_0 is 3
     * and anything else is 4. For example, ids [other, birthdays_premium_1, premium_subscription]
     * become [premium_subscription, birthdays_premium_1, other]. sortedBy is stable, so products
     * with the same rank keep the order getProducts built them in.
     */
    private fun sortProductList(products: List<AppProduct>): List<AppProduct> {
        return products.sortedBy { product ->
            when (product.basePlanId) {
                "birthdays_premium_plus_0" -> 1
                "premium_subscription" -> 0
                "birthdays_premium_1" ->  2
                "birthdays_unlock_all_cards_0" -> 3
                else -> 4 // Any other plan goes last
            }
        }
    }


    /**
     * Starts as an empty list rather than null, so readers see an empty list before getProducts
     * finishes, and any index lookup on it throws until the list is filled.
     */
    private val _productList: MutableLiveData<List<AppProduct?>?> =
        MutableLiveData<List<AppProduct?>?>(listOf())


    /**
     * Holds the last parameters returned by the repository and stays unchanged when a request
     * yields null, so observers only see successful results.
     */
    private val _billingFlowParams = MutableLiveData<BillingFlowParams?>()
    val billingFlowParams: LiveData<BillingFlowParams?>
        get() = _billingFlowParams

    /**
     * Returns "" when the list value or the element at that position is null, but a position
     * outside the list throws instead of falling back.
     */
    fun getProductId(position: Int): String {
        val product = _productList.value?.get(position)
        return product?.basePlanId ?: ""
    }

    fun getProductList(): LiveData<List<AppProduct?>?> = _productList


    /**
     * Assigned in the init block and read by getProducts to choose both the offers to keep and the
     * products to remove.
     */
    private var userExistingPremiumStatus: PremiumStatus =
        PremiumStatus.NONE // Default to NONE if no status is found

    /**
     * onBtnSubscribe compares this value with each offer's basePlanId, and while it is null no
     * subscription request is made.
     */
    private var selectedOfferId: String? = null


    /**
     * Rebuilds the whole product list on each call and replaces _productList, so repeated calls do
     * not add to earlier entries. Any Exception raised while building, such as first() on an empty
     * pricing phase list, is sent to Crashlytics. If it is raised before the assignment below,
     * _productList keeps its earlier value.
     */
    suspend fun getProducts() {
        try {
            val appProductList = mutableListOf<AppProduct>()
            val products = iab.getProducts()

            // An empty catalogue returns early and leaves the previous list and selection
            // untouched.
            if (products.isEmpty())
                return

            products.forEach { productDetail ->
                Log.d("ProductName:", productDetail.name)
                Log.d("ProductID:", productDetail.productId)
                Log.d("ProductType:", productDetail.productType)

                // A subscription becomes one AppProduct that holds its qualifying plans in an
                // offers list, while every other product type becomes a flat AppProduct priced
                // from its one-time offer.
                when (productDetail.productType) {
                    "subs" -> {
                        val appProductOfferList = mutableListOf<AppProductOffer>()

                        // Which subscription offers qualify depends on the status set in init:
                        // users with an existing unlock see specific offer ids, and users with
                        // none see only base plans.
                        when (userExistingPremiumStatus) {
                            PremiumStatus.SUBSCRIBER -> TODO()
                            // Keeps the yearly offer "existing-premium-plus-users-yearly" and the
                            // monthly offer "existing-premium-users-monthly", and skips every
                            // other offer on the product. In this branch and the others, the
                            // boolean argument is true for the yearly entry and false for the
                            // monthly one.
                            PremiumStatus.PREMIUM_PLUS -> {
                                productDetail.subscriptionOfferDetails?.forEach { subsOffer ->
                                    if (subsOffer.offerId == "existing-premium-plus-users-yearly" && subsOffer.basePlanId == "premium-subscription-yearly") {
                                        val pricingPhase =
                                            subsOffer.pricingPhases.pricingPhaseList.first()
                                        appProductOfferList.add(
                                            AppProductOffer(
                                                productDetail.name,
                                                "",
                                                (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                pricingPhase.priceCurrencyCode,
                                                productDetail.productId,
                                                subsOffer.offerToken,
                                                pricingPhase.formattedPrice,
                                                true,
                                                productDetail.productType,
                                                subsOffer.basePlanId,
                                                subsOffer.offerId
                                            )
                                        )
                                    } else if (subsOffer.offerId == "existing-premium-users-monthly" && subsOffer.basePlanId == "premium-subscription-base") {
                                        val pricingPhase =
                                            subsOffer.pricingPhases.pricingPhaseList.first()
                                        appProductOfferList.add(
                                            AppProductOffer(
                                                productDetail.name,
                                                "",
                                                (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                pricingPhase.priceCurrencyCode,
                                                productDetail.productId,
                                                subsOffer.offerToken,
                                                pricingPhase.formattedPrice,
                                                false,
                                                productDetail.productType,
                                                subsOffer.basePlanId,
                                                subsOffer.offerId
                                            )
                                        )
                                    }
                                }
                            }
                            // Uses the same yearly match as the premium-plus branch, but the
                            // monthly entry here matches the offer id
                            // "existing-premium-plus-users-monthly".
                            PremiumStatus.ALL_CARDS -> {
                                productDetail.subscriptionOfferDetails?.forEach { subsOffer ->
                                    if (subsOffer.offerId == "existing-premium-plus-users-yearly" && subsOffer.basePlanId == "premium-subscription-yearly") {
                                        val pricingPhase =
                                            subsOffer.pricingPhases.pricingPhaseList.first()
                                        appProductOfferList.add(
                                            AppProductOffer(
                                                productDetail.name,
                                                "",
                                                (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                pricingPhase.priceCurrencyCode,
                                                productDetail.productId,
                                                subsOffer.offerToken,
                                                pricingPhase.formattedPrice,
                                                true,
                                                productDetail.productType,
                                                subsOffer.basePlanId,
                                                subsOffer.offerId
                                            )
                                        )
                                    } else if (subsOffer.offerId == "existing-premium-plus-users-monthly" && subsOffer.basePlanId == "premium-subscription-base") {
                                        val pricingPhase =
                                            subsOffer.pricingPhases.pricingPhaseList.first()
                                        appProductOfferList.add(
                                            AppProductOffer(
                                                productDetail.name,
                                                "",
                                                (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                pricingPhase.priceCurrencyCode,
                                                productDetail.productId,
                                                subsOffer.offerToken,
                                                pricingPhase.formattedPrice,
                                                false,
                                                productDetail.productType,
                                                subsOffer.basePlanId,
                                                subsOffer.offerId
                                            )
                                        )
                                    }
                                }
                            }
                            // Matches the same two offer ids as the all-cards branch, so these two
                            // statuses expose the same subscription offers.
                            PremiumStatus.PREMIUM -> {
                                productDetail.subscriptionOfferDetails?.forEach { subsOffer ->

                                    if (subsOffer.offerId == "existing-premium-plus-users-yearly" && subsOffer.basePlanId == "premium-subscription-yearly") {
                                        val pricingPhase =
                                            subsOffer.pricingPhases.pricingPhaseList.first()
                                        appProductOfferList.add(
                                            AppProductOffer(
                                                productDetail.name,
                                                "",
                                                (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                pricingPhase.priceCurrencyCode,
                                                productDetail.productId,
                                                subsOffer.offerToken,
                                                pricingPhase.formattedPrice,
                                                true,
                                                productDetail.productType,
                                                subsOffer.basePlanId,
                                                subsOffer.offerId
                                            )
                                        )
                                    } else if (subsOffer.offerId == "existing-premium-plus-users-monthly" && subsOffer.basePlanId == "premium-subscription-base") {
                                        val pricingPhase =
                                            subsOffer.pricingPhases.pricingPhaseList.first()

                                        appProductOfferList.add(
                                            AppProductOffer(
                                                productDetail.name,
                                                "",
                                                (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                pricingPhase.priceCurrencyCode,
                                                productDetail.productId,
                                                subsOffer.offerToken,
                                                pricingPhase.formattedPrice,
                                                false,
                                                productDetail.productType,
                                                subsOffer.basePlanId,
                                                subsOffer.offerId
                                            )
                                        )
                                    }
                                }
                            }
                            PremiumStatus.NONE -> {
                                // Only the base plans without any offer
                                productDetail.subscriptionOfferDetails?.forEach { subsOffer ->
                                    when {
                                        // A null offerId marks the plan's own base pricing, so its
                                        // offerToken is the one later sent for a plain yearly
                                        // purchase.
                                        subsOffer.offerId == null && subsOffer.basePlanId == "premium-subscription-yearly" -> {
                                            val pricingPhase =
                                                subsOffer.pricingPhases.pricingPhaseList.first()

                                            appProductOfferList.add(
                                                AppProductOffer(
                                                    productDetail.name,
                                                    "",
                                                    (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                    pricingPhase.priceCurrencyCode,
                                                    productDetail.productId,
                                                    subsOffer.offerToken,
                                                    pricingPhase.formattedPrice,
                                                    true,
                                                    productDetail.productType,
                                                    subsOffer.basePlanId,
                                                    subsOffer.offerId
                                                )
                                            )
                                        }

                                        subsOffer.offerId == null && subsOffer.basePlanId == "premium-subscription-base" -> {
                                            val pricingPhase =
                                                subsOffer.pricingPhases.pricingPhaseList.first()

                                            appProductOfferList.add(
                                                AppProductOffer(
                                                    productDetail.name,
                                                    "",
                                                    (pricingPhase.priceAmountMicros / 1_000_000.0).toString(),
                                                    pricingPhase.priceCurrencyCode,
                                                    productDetail.productId,
                                                    subsOffer.offerToken,
                                                    pricingPhase.formattedPrice,
                                                    false,
                                                    productDetail.productType,
                                                    subsOffer.basePlanId, subsOffer.offerId
                                                )
                                            )

                                        }
                                    }
                                }
                            }
                        }

                        // A subscription's prices live only in its offers list, so the wrapper
                        // passes empty strings where one-time products carry their price fields.
                        appProductList.add(
                            AppProduct(
                                productDetail.name, "",
                                "", "",
                                productDetail.productId, "", "",
                                false,
                                productDetail.productType, productDetail.productId, appProductOfferList
                            )
                        )
                    }

                    else -> {
                        // When oneTimePurchaseOfferDetails is null, the elvis yields the Int 0, so
                        // the price string becomes "0" while currency and formatted price fall
                        // back to "".
                        appProductList.add(
                            AppProduct(
                                productDetail.name,
                                "",
                                (productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1_000_000.0)
                                    ?: 0).toString(),
                                productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode
                                    ?: "",
                                productDetail.productId,
                                "",
                                productDetail.oneTimePurchaseOfferDetails?.formattedPrice
                                    ?: "",
                                false,
                                productDetail.productType,
                                productDetail.productId
                            )
                        )
                    }
                }
            }

            // Remove products based on the userExistingPremiumStatus
            when (userExistingPremiumStatus) {
                PremiumStatus.SUBSCRIBER -> {
                    // Remove all products if user is a subscriber
                    appProductList.clear()
                }
                // Removal goes only by basePlanId, so a product of any type is dropped when its
                // basePlanId is in the list. Filtering runs after the whole list is built and
                // before sorting.
                PremiumStatus.PREMIUM -> {
                    // Remove specific products if the user is premium
                    appProductList.removeIf { product ->
                        listOf("birthdays_premium_1", "birthdays_premium_plus_0").contains(product.basePlanId)
                    }
                }
                PremiumStatus.ALL_CARDS -> {
                    // Remove specific products if the user has unlocked all cards
                    appProductList.removeIf { product ->
                        listOf("birthdays_unlock_all_cards_0", "birthdays_premium_plus_0").contains(product.basePlanId)
                    }
                }
                // Premium-plus users lose all three one-time unlock ids, which leaves subscription
                // entries and any product with another basePlanId.
                PremiumStatus.PREMIUM_PLUS -> {
                    // Remove specific products if the user has Premium Plus
                    appProductList.removeIf { product ->
                        listOf("birthdays_premium_plus_0", "birthdays_premium_1", "birthdays_unlock_all_cards_0").contains(product.basePlanId)
                    }
                }
                PremiumStatus.NONE -> {
                    //nothing yet
                }
            }

            // Update _productList with the sorted, filtered data
            _productList.value = sortProductList(appProductList)


            // Runs after the list is published. If filtering left no products, get(0) throws, the
            // catch records it and the previous selection stays in place.
            onProductSelected(0)
        } catch (ex: Exception) {
            // The log line goes in before the exception is recorded, so the report carries the
            // localized message as a breadcrumb.
            FirebaseCrashlytics.getInstance()
                .log("Error during operation: ${ex.localizedMessage}")
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }


    /**
     * Set only through onProductSelected. Both purchase buttons read its current value and do
     * nothing while it is null.
     */
    private val _selectedProduct = MutableLiveData<AppProduct?>()

    // Expose the LiveData to observe product changes
    fun getSelectedProduct(): LiveData<AppProduct?> {
        return _selectedProduct
    }


    /**
     * Handles one-time products only: the return inside the inline let exits onBtnBuy for
     * subscriptions. The parameters are fetched in viewModelScope, so the request is cancelled
     * when the ViewModel is cleared.
     */
    fun onBtnBuy() {
        getSelectedProduct().value?.let { product ->
            if (product.type == BillingClient.ProductType.SUBS)
                return

            viewModelScope.launch {
                val iabDetails = iab.getInAppBillingFlowParams(product.productId)
                if (iabDetails != null) {

                    _billingFlowParams.value = iabDetails
                }
            }
        }
    }

    /**
     * Needs a selected subscription and a non-null selectedOfferId. The offer is found by
     * comparing that id with each offer's basePlanId, and the first match's offerToken is sent
     * together with the productId. If no offer matches, nothing is requested.
     */
    fun onBtnSubscribe() {
        getSelectedProduct().value?.let { product ->
            if (product.type != BillingClient.ProductType.SUBS)
                return

            val offerIdSelected = getSelectedOfferId()
            offerIdSelected?.let { fromOfferId ->
                val selectedOffer = product.offers.find { offer ->
                    offer.basePlanId == fromOfferId
                }
                selectedOffer?.let { fromOffer ->

                    viewModelScope.launch {
                        val iabDetails = iab.getSubBillingFlowParams(
                            product.productId,
                            fromOffer.offerToken
                        )
                        if (iabDetails != null) {

                            _billingFlowParams.value = iabDetails
                        }
                    }

                }
            }
        }
    }

    /**
     * Throws when position lies outside the current list, and stores null when the list value
     * itself is null.
     */
    fun onProductSelected(position: Int) {
        _selectedProduct.value = _productList.value?.get(position)
    }

    fun getSelectedOfferId(): String? {
        return selectedOfferId
    }

    fun setSelectedOfferId(selectedOfferId: String?) {
        this.selectedOfferId = selectedOfferId
    }

    /**
     * Runs after the property initializers above it, so it overwrites the NONE default. A
     * subscriber outranks everything else. Otherwise premium and all cards both unlocked give
     * PREMIUM_PLUS, premium alone gives PREMIUM and all cards alone gives ALL_CARDS. The status is
     * assigned only here, so it stays fixed for the life of the ViewModel.
     */
    init {
        // Determine the current premium status for the user
        val subscriber = isSubscriber()
        val premiumUnlocked = isPremiumUnlocked()
        val allCardsUnlocked = isAllCardsUnlocked()
        userExistingPremiumStatus = when {
            subscriber -> PremiumStatus.SUBSCRIBER
            premiumUnlocked && allCardsUnlocked -> PremiumStatus.PREMIUM_PLUS
            premiumUnlocked -> PremiumStatus.PREMIUM
            allCardsUnlocked -> PremiumStatus.ALL_CARDS
            else -> PremiumStatus.NONE
        }
    }
}

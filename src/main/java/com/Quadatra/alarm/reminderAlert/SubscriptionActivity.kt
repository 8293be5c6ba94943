package com.Quadatra.alarm.reminderAlert

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.Quadatra.alarm.reminderAlert.adapter.ProductViewPagerAdapter
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingListener
import com.Quadatra.alarm.reminderAlert.helper.InAppBillingRepository
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.isSubscriber
import com.Quadatra.alarm.reminderAlert.viewModels.AppProduct
import com.Quadatra.alarm.reminderAlert.viewModels.AppProductOffer
import com.Quadatra.alarm.reminderAlert.viewModels.SubscriptionViewModel
import com.Quadatra.birthdayCalendar.databinding.SubscriptionBottomViewNewBinding
import com.android.billingclient.api.BillingClient
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.text.NumberFormat
import java.util.Currency

/**
 * The premium purchase screen. It lists the products SubscriptionViewModel loads from Play
 * Billing, one tab per product with its benefit list (ProductBenefitListFragment), and offers the
 * purchase of the selected product: a one-time product through SubscriptionViewModel.onBtnBuy, the
 * subscription (monthly or yearly plan) through onBtnSubscribe. The view model answers with
 * BillingFlowParams, which are handed to Play Billing; premium is only unlocked by
 * InAppBillingRepository once Play reports the purchase.
 *
 * The purchase source may be passed as the ordinal of [PurchaseSource] in [EXTRA_PURCHASE_SOURCE].
 */
class SubscriptionActivity : AppCompatActivity(), InAppBillingListener {

    private val iab: InAppBillingRepository by inject()
    private val viewModel: SubscriptionViewModel by inject()

    private lateinit var toolbar: MaterialToolbar
    private lateinit var tabs: TabLayout
    private lateinit var pager: ViewPager2
    private lateinit var loader: ProgressBar
    private lateinit var bottom: SubscriptionBottomViewNewBinding
    private lateinit var pagerAdapter: ProductViewPagerAdapter

    private var productsRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)

        // The view model has no subscriber branch for the subscription product (it would hit a
        // TODO()), and a subscriber already has everything this screen sells.
        if (isSubscriber()) {
            Toast.makeText(this, R.string.subscription_already_active, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        initViews()
        initToolbar()
        initBottomView()
        initObservers()

        iab.purchaseSource = intent.getIntExtra(EXTRA_PURCHASE_SOURCE, PurchaseSource.DEFAULT.ordinal)
        iab.startConnection(this)
    }

    /**
     * No layout file exists for this screen, so it is put together here: toolbar, product tabs,
     * the benefit pages and the existing purchase bottom view.
     */
    private fun initViews() {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        toolbar = MaterialToolbar(this)
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        tabs = TabLayout(this)
        tabs.tabMode = TabLayout.MODE_SCROLLABLE
        root.addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        loader = ProgressBar(this)
        root.addView(loader, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        pager = ViewPager2(this)
        // FragmentStateAdapter keeps its pages' state under the pager's id.
        pager.id = View.generateViewId()
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        bottom = SubscriptionBottomViewNewBinding.inflate(layoutInflater, root, false)
        root.addView(bottom.root)

        setContentView(root)

        pagerAdapter = ProductViewPagerAdapter(emptyList(), this)
        pager.adapter = pagerAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val count = viewModel.getProductList().value?.size ?: 0
                if (position < count) {
                    viewModel.onProductSelected(position)
                }
            }
        })
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = pagerAdapter.products.getOrNull(position)?.title
        }.attach()
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.subscription_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initBottomView() {
        bottom.tag50perOff.visibility = View.GONE
        bottom.tagBestOffer.visibility = View.GONE
        bottom.tagPopular.visibility = View.GONE
        bottom.subCardMText1.setText(R.string.subscription_monthly)
        bottom.subCardYText1.setText(R.string.subscription_yearly)
        bottom.btnSubscribeText.setText(R.string.subscription_subscribe)
        bottom.btnPrivacyPolicy.setText(R.string.privacy__policy)
        bottom.btnTermsOfUse.setText(R.string.terms_conditions)
        bottom.oneTimeCard.visibility = View.GONE
        bottom.subCard.visibility = View.GONE
        bottom.btnBuy.visibility = View.GONE
        bottom.btnSubscribe.visibility = View.GONE

        bottom.subCardMonthly.setOnClickListener { selectPlan(yearly = false) }
        bottom.subCardYearly.setOnClickListener { selectPlan(yearly = true) }
        bottom.btnBuy.setOnClickListener { viewModel.onBtnBuy() }
        bottom.btnSubscribe.setOnClickListener { viewModel.onBtnSubscribe() }
        bottom.btnPrivacyPolicy.setOnClickListener { openUrl(PRIVACY_POLICY_URL) }
        bottom.btnTermsOfUse.setOnClickListener { openUrl(TERMS_OF_USE_URL) }
    }

    private fun initObservers() {
        viewModel.getProductList().observe(this) { list ->
            val products = list?.filterNotNull() ?: emptyList()
            // The first, empty value would clear the benefits shown when the store did not answer.
            if (products.isNotEmpty()) {
                pagerAdapter.updateProducts(products)
                loader.visibility = View.GONE
            }
        }
        viewModel.getSelectedProduct().observe(this) { product ->
            if (product != null) showProduct(product)
        }
        // The view model prepares the purchase; Play Billing shows its own purchase sheet.
        viewModel.billingFlowParams.observe(this) { params ->
            if (params != null) {
                iab.billingClient?.launchBillingFlow(this, params)
            }
        }
    }

    private fun loadProducts() {
        if (productsRequested) return
        productsRequested = true
        lifecycleScope.launch {
            // getProducts sets LiveData values, so it runs on the main dispatcher.
            viewModel.getProducts()
            if (viewModel.getProductList().value.isNullOrEmpty()) {
                showStoreUnavailable()
            }
        }
    }

    /**
     * The store gave no products: says so, and still lists the benefits, those of the
     * subscription (it holds all of them). Nothing can be bought, as no plan is selected.
     */
    private fun showStoreUnavailable() {
        loader.visibility = View.GONE
        pagerAdapter.updateProducts(listOf(AppProduct(
            getString(R.string.subscription_title), "", "", "",
            InAppBillingRepository.PREMIUM_SUBSCRIPTION_PRODUCT_ID, "", "", false,
            BillingClient.ProductType.SUBS, InAppBillingRepository.PREMIUM_SUBSCRIPTION_PRODUCT_ID
        )))
        Toast.makeText(this, R.string.toast_product_could_not_be_loaded, Toast.LENGTH_LONG).show()
    }

    private fun showProduct(product: AppProduct) {
        val isSubscription = product.type == BillingClient.ProductType.SUBS
        bottom.oneTimeCard.visibility = if (isSubscription) View.GONE else View.VISIBLE
        bottom.btnBuy.visibility = if (isSubscription) View.GONE else View.VISIBLE
        bottom.subCard.visibility = if (isSubscription) View.VISIBLE else View.GONE
        bottom.btnSubscribe.visibility = if (isSubscription) View.VISIBLE else View.GONE

        if (!isSubscription) {
            bottom.ontTimeText1.text = product.formattedPrice
            bottom.btnBuyText.text = getString(R.string.subscription_buy, product.formattedPrice)
            return
        }

        val monthly = monthlyOffer(product)
        val yearly = yearlyOffer(product)
        bottom.subCardMonthly.visibility = if (monthly != null) View.VISIBLE else View.GONE
        bottom.subCardYearly.visibility = if (yearly != null) View.VISIBLE else View.GONE
        if (monthly != null) {
            bottom.subCardMText2.text = getString(R.string.per_month, monthly.formattedPrice)
        }
        if (yearly != null) {
            bottom.subCardYText2.text = getString(R.string.per_year, yearly.formattedPrice)
            val perMonth = pricePerMonth(yearly)
            bottom.subCardYText3.text = if (perMonth != null) getString(R.string.per_month, perMonth) else ""
        }
        // The yearly plan is preselected when there is one.
        selectPlan(yearly = yearly != null)
    }

    private fun monthlyOffer(product: AppProduct): AppProductOffer? =
        product.offers.find { it.basePlanId == InAppBillingRepository.MONTHLY_PRODUCT_ID }

    private fun yearlyOffer(product: AppProduct): AppProductOffer? =
        product.offers.find { it.basePlanId == InAppBillingRepository.YEARLY_PRODUCT_ID }

    /**
     * SubscriptionViewModel.onBtnSubscribe looks the offer up by its base plan id, so that is what
     * is stored as the selection.
     */
    private fun selectPlan(yearly: Boolean) {
        val product = viewModel.getSelectedProduct().value ?: return
        val offer = (if (yearly) yearlyOffer(product) else monthlyOffer(product)) ?: return
        viewModel.setSelectedOfferId(offer.basePlanId)
        bottom.subCardYearly.isSelected = yearly
        bottom.subCardMonthly.isSelected = !yearly
        bottom.subCardYearly.alpha = if (yearly) 1f else 0.5f
        bottom.subCardMonthly.alpha = if (yearly) 0.5f else 1f
        bottom.btnSubscribeSubText.text = if (yearly) {
            getString(R.string.per_year, offer.formattedPrice)
        } else {
            getString(R.string.per_month, offer.formattedPrice)
        }
    }

    /**
     * The yearly price divided by 12 in the offer's currency, or null if the price cannot be read.
     */
    private fun pricePerMonth(offer: AppProductOffer): String? {
        return try {
            val format = NumberFormat.getCurrencyInstance()
            format.currency = Currency.getInstance(offer.currency)
            format.format(offer.price.toDouble() / 12.0)
        } catch (e: Exception) {
            null
        }
    }

    private fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no browser installed
        }
    }

    override fun handleInAppBillingInitialized() {
        runOnUiThread { loadProducts() }
    }

    override fun handleInAppBillingUnavailable() {
        runOnUiThread { if (!isFinishing) showStoreUnavailable() }
    }

    /**
     * Called by InAppBillingRepository after Play reported the purchase and the repository stored
     * the unlocked features.
     */
    override fun handleInAppPurchaseSuccessful(productId: String?, premiumStatus: InAppBillingRepository.PremiumStatus?) {
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            setResult(Activity.RESULT_OK)
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.dialog_pro_activated_title)
                .setMessage(R.string.dialog_pro_activated_message)
                .setPositiveButton(R.string.dialog_continue, null)
                .setOnDismissListener { finish() }
                .show()
        }
    }

    override fun onDestroy() {
        // The repository keeps one listener; don't leave it pointing at this closed screen.
        if (iab.inAppBillingListener === this) {
            iab.inAppBillingListener = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Int extra: the ordinal of the [PurchaseSource] that opened the screen.
         */
        const val EXTRA_PURCHASE_SOURCE = "purchaseSource"

        private const val PRIVACY_POLICY_URL = "https://www.iubenda.com/privacy-policy/POLICY_ID"
        private const val TERMS_OF_USE_URL = "https://www.example-app.example/terms-of-use.html"
    }
}

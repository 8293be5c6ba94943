/*
 * Feeds a ViewPager2 with one benefit-list fragment per product. Each fragment is built from the
 * product id and its first offer's id, or null when the product has no offers.
 */
package com.Quadatra.alarm.reminderAlert.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.Quadatra.alarm.reminderAlert.fragments.ProductBenefitListFragment
import com.Quadatra.alarm.reminderAlert.viewModels.AppProduct

class ProductViewPagerAdapter(products: List<AppProduct>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    // Read by the screen's tab titles; replaced only through updateProducts, which redraws the pages.
    var products = products
        private set

    override fun createFragment(position: Int): Fragment {
        return ProductBenefitListFragment.newInstance(products[position].productId
            , products[position].offers.firstOrNull()?.offerId)
    }
    fun updateProducts(products: List<AppProduct>) {
        this.products = products
        notifyDataSetChanged()
    }

    /**
     * Stable ids come from the product id paired with the first offer id, and containsItem checks
     * the same ids. After updateProducts, the pager therefore keeps the fragments of products
     * still listed and drops the rest.
     */
    override fun getItemId(position: Int): Long = pageId(products[position])

    override fun containsItem(itemId: Long): Boolean = products.any { pageId(it) == itemId }

    private fun pageId(product: AppProduct): Long =
        (product.productId to product.offers.firstOrNull()?.offerId).hashCode().toLong()

    override fun getItemCount() = products.size
}

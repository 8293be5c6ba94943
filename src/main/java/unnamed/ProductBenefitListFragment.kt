/*
 * Shows a list of paid-plan benefits for one product, with an optional discount message. onCreate
 * reads the product and offer ids from the arguments. onCreateView inflates the layout and builds
 * the binding from three required child views. onViewCreated builds the benefit items, styles them
 * for the product id and attaches them to the RecyclerView. The binding, the ids and the benefits
 * list pass between these steps, so onViewCreated needs both earlier calls to have run, and it
 * force-unwraps binding.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.R

class ProductBenefitListFragment : BaseFragment() {

    /**
     * Stays null until onCreateView succeeds; every later access uses !!, so it must not be read
     * before the view exists.
     */
    var binding: ProductBenefitListBinding? = null
    var productId: String? = null
    var offerId: String? = null
    lateinit var benefitsListAdapter: BenefitsListAdapter
    /**
     * Filled in onViewCreated and then given to the adapter as its items.
     */
    val benefits = ArrayList<BenefitItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves its field null, which later means no per-product styling and a
        // hidden discount helper.
        arguments?.let {
            productId = it.getString("product_id")
            offerId = it.getString("offer_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_product_benefit_list, container, false)
        // Bind the required views, reporting the first one that is missing
        var missingId = R.id.descriptionTxt
        val descriptionTxt = BindingUtils.findChildViewById(view, R.id.descriptionTxt) as TextView?
        if (descriptionTxt != null) {
            missingId = R.id.percentHelperText
            val percentHelperText = BindingUtils.findChildViewById(view, R.id.percentHelperText) as LinearLayout?
            if (percentHelperText != null) {
                missingId = R.id.rvBenefits
                val rvBenefits = BindingUtils.findChildViewById(view, R.id.rvBenefits) as RecyclerView?
                if (rvBenefits != null) {
                    // The inflated root itself must be a LinearLayout, or this cast throws.
                    val root = view as LinearLayout
                    binding = ProductBenefitListBinding(root, descriptionTxt, percentHelperText, rvBenefits, 5.toByte())
                    return root
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that view's id, so
        // the message names it: for example rvBenefits, if the first two views were found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titles = resources.getStringArray(R.array.benefit_titles)
        val subtitles = resources.getStringArray(R.array.benefit_subtitles)
        val icons = listOf(
            R.drawable.ic_item_cloud_backup_svg,
            R.drawable.ic_star_svg,
            R.drawable.ic_item_greeting_cards_svg,
            R.drawable.ic_item_automatic_import_svg,
            R.drawable.ic_item_change_color_svg,
            R.drawable.ic_item_excel_import_svg,
            R.drawable.ic_item_past_birthdays_svg,
            R.drawable.ic_item_ringtone_svg,
            R.drawable.ic_item_vip_svg,
            R.drawable.ic_item_disable_notification_svg,
            R.drawable.ic_item_backup_svg
        )
        // The number of titles sets the item count, and icons pair with titles by position.
        // Subtitles needs at least as many entries as titles, and icons holds eleven, so a twelfth
        // title would throw IndexOutOfBoundsException.
        benefits.clear()
        for (i in titles.indices) {
            benefits.add(BenefitItem(icons[i], titles[i], subtitles[i]))
        }

        productId?.let {
            Log.d("ProductBenefitList", "ProductId: $it")
            // An unknown product id matches no case and leaves each item's highlighted and
            // showDivider flags as BenefitItem starts them. In every known case only index 1 is
            // highlighted; the cases differ only in where dividers appear.
            when (it) {
                "premium_subscription" -> {
                    benefits.forEachIndexed { index, item ->
                        item.highlighted = index == 1
                        item.showDivider = true
                    }
                }
                "birthdays_premium_1" -> {
                    benefits.forEachIndexed { index, item ->
                        item.highlighted = index == 1
                        // For example, with eleven items, dividers show on indices 3 through 10.
                        item.showDivider = index !in listOf(0, 1, 2)
                    }
                }
                "birthdays_premium_plus_0" -> {
                    benefits.forEachIndexed { index, item ->
                        item.highlighted = index == 1
                        item.showDivider = index !in listOf(0, 1)
                    }
                }
                "birthdays_unlock_all_cards_0" -> {
                    benefits.forEachIndexed { index, item ->
                        item.highlighted = index == 1
                        // Here only the third item, index 2, gets a divider.
                        item.showDivider = index == 2
                    }
                }
            }

        }

        // The adapter is built after the styling pass, so it receives items whose flags are
        // already final.
        benefitsListAdapter = BenefitsListAdapter(0.toByte()).apply { items = benefits }
        (binding!!.rvBenefits as RecyclerView).apply {
            setHasFixedSize(true)
            adapter = benefitsListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ListItemDecoration())
        }

        (binding!!.percentHelperText as LinearLayout).visibility = if (offerId != null) View.VISIBLE else View.GONE
        // Both offer pairs put the same 75% value into the description. Any other non-null offer
        // id still shows the helper but keeps the layout's own description text.
        offerId?.let {
            when(it) {
                "existing-premium-users-yearly", "existing-premium-users-monthly" -> {
                    (binding!!.descriptionTxt as TextView).text = String.format(
                        getString(R.string.special_discount_desc),
                        "75%"
                    )
                }
                "existing-premium-plus-users-yearly", "existing-premium-plus-users-monthly" -> {
                    (binding!!.descriptionTxt as TextView).text = String.format(
                        getString(R.string.special_discount_desc),
                        "75%"
                    )
                }
            }

        }


    }

}

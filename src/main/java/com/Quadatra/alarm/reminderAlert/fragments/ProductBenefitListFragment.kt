/*
 * Lists the premium benefits and marks, for the product id it was created with, which ones are
 * included and which one is flagged new. newInstance stores the product and offer ids in the
 * arguments, and onCreate reads them back. onViewCreated then builds the list from parallel
 * resource arrays and an icon list, applies the per-product flags and attaches the adapter. The
 * offer id only controls the helper text and, for four existing-user offers, a discount
 * description.
 */
package com.Quadatra.alarm.reminderAlert.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.adapter.BenefitsListAdapter
import com.Quadatra.alarm.reminderAlert.decorations.BottomOffsetDecoration
import com.Quadatra.birthdayCalendar.databinding.FragmentProductBenefitListBinding

/**
 * Bundle keys shared by newInstance and onCreate.
 */
private const val ProductId = "product_id"
private const val OfferId = "offer_id"

class ProductBenefitListFragment : Fragment() {

    private var _binding : FragmentProductBenefitListBinding? = null
    private val binding get() = _binding!!
    private lateinit var benefitsListAdapter: BenefitsListAdapter
    private var productId: String? = null
    private var offerId: String? = null
    /**
     * Lives as long as the fragment, longer than its view, and is the same list instance handed to
     * the adapter.
     */
    private val benefits = mutableListOf<Benefit>()

    /**
     * Only the four product ids below change flags; any other id leaves every item unavailable and
     * not new. Each listed product marks index 1 as new.
     */
    private fun generateBenefitList(productId: String){
        Log.d(TAG, "ProductId: $productId")
        when(productId){
            "premium_subscription" -> {
                benefits.forEachIndexed { index, item ->
                    item.isNew = index == 1
                    item.isAvailable = true
                }
            }
            "birthdays_unlock_all_cards_0" -> {
                benefits.forEachIndexed { index, item ->
                    item.isNew = index == 1
                    // For "birthdays_unlock_all_cards_0", only the item at index 2 is available.
                    item.isAvailable = index == 2
                }
            }
            "birthdays_premium_1" -> {
                benefits.forEachIndexed { index, item ->
                    item.isNew = index == 1
                    // Indices 0 to 2 are unavailable, and 3 onward are available.
                    item.isAvailable = !(index == 0 || index == 1  || index == 2)
                }
            }
            "birthdays_premium_plus_0" -> {
                benefits.forEachIndexed { index, item ->
                    item.isNew = index == 1
                    // With 11 items, indices 2 to 10 end up available.
                    item.isAvailable = !(index == 0 || index == 1)
                }
            }
        }
    }

    private fun generateBenefitListContent(){
        // Titles, subtitles and icons are read by the same index over titles.indices, so the other
        // two must have at least as many entries as titles or the loop throws.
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
            R.drawable.ic_item_backup_svg,
        )
        // Cleared because the list outlives the view; without this, recreating the view would
        // append duplicate entries.
        benefits.clear()
        for(i in titles.indices){
            benefits.add(
                Benefit(
                    titles[i],
                    subtitles[i],
                    icons[i],
                    isAvailable = false,
                    isNew = false
                )
            )
        }
        // With a null productId, every benefit keeps isAvailable and isNew false.
        productId?.let { productId ->
            generateBenefitList(productId)
        }
    }

    private fun init(){
        generateBenefitListContent()
        benefitsListAdapter = BenefitsListAdapter(
            benefits
        )
        binding.rvBenefits.apply {
            setHasFixedSize(true)
            adapter = benefitsListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(BottomOffsetDecoration(200))
        }
        // The helper text is shown only when an offer id was supplied.
        binding.percentHelperText.isVisible = offerId != null

        offerId?.let {
            // Only these four offer ids replace the description, formatted with "75%"; any other
            // offer keeps the layout's text.
            when(it){
                "existing-premium-users-monthly",
                "existing-premium-plus-users-monthly",
                "existing-premium-users-yearly",
                "existing-premium-plus-users-yearly" -> {
                    binding.descriptionTxt.text = String.format(getString(R.string.special_discount_desc), "75%")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null if the fragment was not created through newInstance, and both ids
        // then stay null.
        arguments?.let {
            productId = it.getString(ProductId)
            offerId = it.getString(OfferId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProductBenefitListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val  TAG = "ProductBenefitList"
        @JvmStatic
        fun newInstance(productId: String, offerId: String?) =
            ProductBenefitListFragment().apply {
                arguments = Bundle().apply {
                    putString(ProductId, productId)
                    // A null offerId is simply not stored, so getString in onCreate returns null
                    // for it.
                    if(offerId!=null){
                        putString(OfferId, offerId)
                    }
                }
            }
    }
}

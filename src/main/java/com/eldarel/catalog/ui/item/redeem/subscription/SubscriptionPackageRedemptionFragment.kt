/*
 * Lets a user enter a phone number and pick a subscription package variant for it. The view model
 * is built from the ItemDetailRequest that newArguments puts in the arguments. StateObserver
 * reacts to screen states: it shows progress, sets up VariantAdapter in a two-column grid, and
 * feeds it variants once card detail conditions arrive. The number comes from the contact picker,
 * saved history or the user's own number, and the dial code lives in the view model's dialCode,
 * mirrored to tvDialCode. Tapping a variant saves the number to history and navigates to the
 * detail screen with it.
 */
package com.eldarel.catalog.ui.item.redeem.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.SubscriptionPackageDetailFragment
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.common.widget.TadaAutoCompleteTextView
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import countrycode.CountryCodeFragment
import ui.binding.ItemInputNSelectBinding
import databinding.RowItemSubsPackageBinding
import decoration.ItemSpacingDecoration
import kotlinx.coroutines.launch
import app.permission.PermissionHelper
import item.redeem.ContactPickerFragment
import item.redeem.InputSelectViewModel
import model.detail.ItemDetailRequest
import app.util.CurrencyFormatter
import app.util.PhoneNumberHelper
import app.util.handleFragmentError
import app.util.hide
import app.util.lazyViewModel
import app.util.loadUrl

class SubscriptionPackageRedemptionFragment : ContactPickerFragment() {

    /**
     * Built lazily from the "arg_item_detail_req" argument; the !! throws if the fragment was
     * created without that key, so arguments must come from newArguments.
     */
    override val baseViewModel: SubscriptionPackageRedemptionViewModel by lazyViewModel {
        SubscriptionPackageRedemptionViewModel(
            requireArguments().getParcelable("arg_item_detail_req")!!
        )
    }

    override val isDialCodeVisible = true

    /**
     * Parses the dial code from the picked number and stores it in the view model. If parsing
     * fails, the SIM country's dial code is used only as a local fallback for splitting the
     * digits. If splitting fails too, the raw picked string goes into the field.
     */
    override fun onPhoneNumberPicked(number: String) {
        var dialCode: Int
        try {
            dialCode = PhoneNumberHelper.parseDialCode(requireContext(), number)
            baseViewModel.dialCode.value = dialCode
        } catch (e: Exception) {
            e.printStackTrace()
            // This fallback value is not written to the view model, so the dialCode shown on
            // screen stays as it was.
            dialCode = PhoneNumberHelper.simCountryDialCode(requireContext())
        }
        try {
            val phoneNumber = PhoneNumberHelper.parsePhoneDigits(number, dialCode)
            // The view lookup is null-safe, so a result that arrives after the view is destroyed
            // changes nothing.
            view?.findViewById<TadaAutoCompleteTextView>(R.id.etInputText)?.setText(phoneNumber.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            view?.findViewById<TadaAutoCompleteTextView>(R.id.etInputText)?.setText(number)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to PermissionHelper with contactPickerCallback, so the contact picker
        // can continue once permission is granted.
        PermissionHelper.onRequestPermissionsResult(
            requireActivity(),
            requestCode,
            permissions,
            grantResults,
            false,
            contactPickerCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the layout the superclass inflated, then hides the info, top-up label and next
        // sections that this screen does not use.
        val binding = ItemInputNSelectBinding.bind(super.onCreateView(inflater, container, savedInstanceState))
        binding.llInfo.hide()
        binding.tvLabelTopUp.hide()
        binding.lytNext.hide()

        baseViewModel.screenState.observe(
            viewLifecycleOwner,
            StateObserver(binding, this)
        )

        binding.bPhoneBook.setOnClickListener {
            registerContactPicker()
        }

        binding.tvDialCode.setOnClickListener {
            CountryCodeFragment(
                listener = CountryCodeListener(this)
            ).show(childFragmentManager, "DIAL_CODE")
        }

        lifecycleScope.launch {
            // Prefill is skipped when the view model already holds a phone number, so an existing
            // value is not overwritten.
            if (baseViewModel.phoneNumber.value != null) {
                return@launch
            }
            val phoneHistories = baseViewModel.loadHistory()
            // The null-or-empty check covers both a missing and an empty history.
            if (!phoneHistories.isNullOrEmpty()) {
                // The first history entry fills both the dial code and the number field; the
                // dropdown below lists the phone numbers of every entry.
                val history = phoneHistories[0]
                // This raw country code text is replaced by "+<dialCode>" as soon as the dialCode
                // observer below sees a non-null value.
                binding.tvDialCode.text = history.phoneNumber.countryCode
                baseViewModel.dialCode.value = history.phoneNumber.dialCode
                baseViewModel.phoneNumberText.value = history.phoneNumber.number
                binding.etInputText.setText(history.phoneNumber.number)
                binding.etInputText.setAdapter(
                    ArrayAdapter(
                        binding.root.context,
                        com.bakmiandroid.app.R.layout.simple_list_item_background_primary,
                        phoneHistories.map {
                            it.phoneNumber.number
                        }.toMutableList()
                    )
                )
            } else {
                // No saved history: prefill from the user's own phone number once it is known
                baseViewModel.myPhoneNumber.observe(viewLifecycleOwner) {
                    // Null emissions are ignored and the observer stays attached until a real
                    // value arrives.
                    if (it == null) return@observe
                    val phoneNumber = it.phone ?: ""
                    val countryCode = it.phoneCode
                    // The profile's country phone code takes priority; the SIM country's dial code
                    // is used only when it is null.
                    val dialCode = if (countryCode != null) {
                        PhoneNumberHelper.dialCodeForCountry(countryCode)
                    } else {
                        PhoneNumberHelper.simCountryDialCode(requireContext())
                    }
                    val number = PhoneNumberHelper.parsePhoneDigits(phoneNumber, dialCode)
                    binding.etInputText.setText(number.toString())
                    baseViewModel.dialCode.value = dialCode
                    baseViewModel.phoneNumberText.value = number.toString()
                    // Removing the observers after the first non-null value makes this a one-time
                    // prefill, so later profile updates cannot overwrite what the user typed.
                    baseViewModel.myPhoneNumber.removeObservers(viewLifecycleOwner)
                }
            }
        }

        baseViewModel.dialCode.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // For example, a dialCode of 44 shows as "+44". Null values leave the label unchanged.
            binding.tvDialCode.text = "+" + it
        }

        return binding.root
    }

    /**
     * Inner so rows can read the adapter's condition. When isShop is true, point and stamp pricing
     * are turned off for every row.
     */
    inner class VariantAdapter(
        val isShop: Boolean,
        val onClick: (ItemDetail.Variant) -> Unit
    ) : RecyclerView.Adapter<VariantAdapter.VariantViewHolder>() {

        private var variants = listOf<ItemDetail.Variant>()
        /**
         * Stays null until submit is called; until then, bind returns early and rows show only
         * their inflated layout.
         */
        private var condition: CardDetail.Condition? = null

        private var recyclerView: RecyclerView? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            return VariantViewHolder(parent)
        }

        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val variant = variants[position]
            holder.bind(variant)
        }

        override fun getItemCount(): Int {
            return variants.size
        }

        /**
         * Replaces the whole list and condition, then redraws every row, because no diff is
         * computed.
         */
        fun submit(items: List<ItemDetail.Variant>, condition: CardDetail.Condition) {
            this.variants = items
            this.condition = condition
            notifyDataSetChanged()
        }

        override fun onAttachedToRecyclerView(v: RecyclerView) {
            recyclerView = v
            super.onAttachedToRecyclerView(v)
        }

        inner class VariantViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_subs_package, parent, false)
        ) {

            private val binding = RowItemSubsPackageBinding.bind(itemView)

            fun bind(variant: ItemDetail.Variant) {
                val condition = condition ?: return
                // Example: condition.isPointProgram true with isShop false gives isPointProgram
                // true; with isShop true, it is false whatever the condition says.
                val isPointProgram = condition.isPointProgram && !isShop
                val isStamps = condition.isStamps && !isShop

                binding.nameText.text = variant.name
                // `pointsPrice` is used only when `isPointProgram` is set and it is non-null; otherwise `price` is
                // used.
                val price = (if (isPointProgram) variant.pointsPrice else null) ?: variant.price
                val priceText = CurrencyFormatter.formatPriceByMode(
                    isPointProgram,
                    isStamps,
                    price
                )
                binding.priceText.text = priceText
                binding.ivImage.loadUrl(variant.imageUrl)
                binding.root.setOnClickListener {
                    onClick(variant)
                }
            }
        }
    }

    /**
     * A selected dial code that is null or not numeric becomes null. The dialCode observer ignores
     * null, so the label keeps its previous text.
     */
    class CountryCodeListener(
        private val fragment: SubscriptionPackageRedemptionFragment
    ) : CountryCodeFragment.CountryCodeListener {

        override fun onCountryCodeSelected(countryCode: CountryCode) {
            fragment.baseViewModel.dialCode.value = countryCode.dialCode?.toIntOrNull()
        }
    }

    /**
     * Does nothing when the view model has no phone number yet. Otherwise it records the number in
     * history before navigating, so it is saved even if navigation fails.
     */
    class VariantClickHandler(
        private val fragment: SubscriptionPackageRedemptionFragment,
        private val itemDetail: ItemDetail
    ) : (ItemDetail.Variant) -> Unit {

        override fun invoke(variant: ItemDetail.Variant) {
            val phoneNumber = fragment.baseViewModel.phoneNumber.value ?: return
            val phoneHistory = PhoneHistoryEntity(phoneNumber)
            fragment.baseViewModel.addInputHistory(phoneHistory)
            val bundle = SubscriptionPackageDetailFragment.createArguments(
                item = itemDetail,
                variant = variant,
                phoneNumber = phoneNumber
            )
            fragment.navigate(R.id.action_subscriptionPackageFragment_to_subscriptionPackageDetailFragment, bundle)
        }
    }

    /**
     * Maps each screen state to UI. Loading toggles the progress bar, Success builds the variant
     * grid and NetworkFailed goes to the shared error handler.
     */
    class StateObserver(
        private val binding: ItemInputNSelectBinding,
        private val fragment: SubscriptionPackageRedemptionFragment
    ) : (InputSelectViewModel.ScreenState) -> Unit {

        override fun invoke(state: InputSelectViewModel.ScreenState) {
            if (state is InputSelectViewModel.ScreenState.Loading) {
                binding.progressBar2.show()
            } else {
                binding.progressBar2.hide()
            }
            if (state is InputSelectViewModel.ScreenState.Success) {
                val itemDetail = state.itemDetail

                // Every Success state installs a fresh layout manager and adapter, replacing any
                // grid from an earlier Success.
                binding.rvVariant.layoutManager = GridLayoutManager(fragment.context, 2)
                val adapter = fragment.VariantAdapter(
                    isShop = fragment.viewModel.isBuyPurchase,
                    onClick = VariantClickHandler(fragment, itemDetail)
                )
                binding.rvVariant.adapter = adapter
                // The count check keeps repeated Success states from stacking spacing decorations,
                // which would otherwise widen the gaps each time.
                if (binding.rvVariant.itemDecorationCount == 0) binding.rvVariant.addItemDecoration(
                    ItemSpacingDecoration(
                        spanCount = 2,
                        horizontal = 16,
                        vertical = 16,
                        includeEdge = false
                    )
                )
                val variants = itemDetail.variants
                // Variants are shown once the card detail and its conditions are loaded, whether
                // before or after Success arrives.
                fragment.baseViewModel.cardDetail.observe(fragment.viewLifecycleOwner) { cardDetail ->
                    val condition = cardDetail?.conditions
                    // Card detail that is null or has no conditions leaves the adapter empty,
                    // because submit needs a non-null condition.
                    if (condition != null) {
                        adapter.submit(variants, condition)
                    }
                }
            }
            if (state is InputSelectViewModel.ScreenState.NetworkFailed) {
                fragment.handleFragmentError(state.networkFailed)
            }
        }
    }

    companion object {

        /**
         * The key must match the one the baseViewModel initializer reads, or the non-null
         * assertion there throws.
         */
        fun newArguments(itemDetailRequest: ItemDetailRequest): Bundle = bundleOf(
            "arg_item_detail_req" to itemDetailRequest
        )
    }
}

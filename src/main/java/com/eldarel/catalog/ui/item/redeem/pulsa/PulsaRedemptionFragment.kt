/*
 * Provides a phone-number entry screen for a pulsa item, with a two-column grid of price variants,
 * built on the contact-picker base and driven by PulsaRedemptionViewModel. onCreateView binds the
 * inherited layout, prefills the number field and passes variant selections from the adapter's
 * SelectionTracker into selectedVariant. Observers of itemDetail, inputStatus,
 * variantsWithCondition and the UI state flow keep the error text, adapter items and enabled state
 * in line with the view model. Submitting takes mappedInput, stores it in history, asks the view
 * model for a checkout item and passes it to CatalogActivity.
 */
package com.eldarel.catalog.ui.item.redeem.pulsa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.GridLayoutManager
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.catalog.CatalogActivity
import catalog.redeem.ewallet.VariantPriceAdapter
import ui.binding.ItemInputNSelectBinding
import item.redeem.ContactPickerFragment
import model.detail.ItemDetailRequest
import com.eldarel.common.model.network.response.ItemDetail
import app.catalog.item.ItemUiState
import app.flow.collectIn
import app.permission.PermissionHelper
import app.util.AnalyticsTracker
import app.util.KeyboardHider
import app.util.PhoneNumberHelper
import app.util.hide
import app.util.setViewEnabled
import app.util.show
import app.util.showFragmentToastRes
import app.util.lazyViewModel as viewModelFor
import card.CardAction
import com.eldarel.wallet.common.widget.TadaAutoCompleteTextView
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import kotlinx.coroutines.launch

internal class PulsaRedemptionFragment : ContactPickerFragment() {

    companion object {}

    override val isDialCodeVisible get() = redeemable

    private var redeemable = false

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base class handles the result first, then PermissionHelper receives it together with
        // contactPickerCallback.
        PermissionHelper.onRequestPermissionsResult(requireActivity(),
            requestCode,
            permissions,
            grantResults,
            false,
            contactPickerCallback)
    }

    /**
     * Created lazily from the parcelable argument; the !! throws on first access unless the
     * fragment was given "arg_item_detail_req".
     */
    override val baseViewModel by viewModelFor {
        val itemDetailRequest: ItemDetailRequest =
            requireArguments().getParcelable("arg_item_detail_req")!!
        PulsaRedemptionViewModel(itemDetailRequest)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from the base class's onCreateView, so that layout must match
        // ItemInputNSelectBinding.
        val binding =
            ItemInputNSelectBinding.bind(super.onCreateView(inflater, container, savedInstanceState))
        binding.tvInfo.setText(R.string.note_redemption_phone)
        binding.rvVariant.layoutManager =
            GridLayoutManager(context, 2)
        // The currency symbol is read once, when the view is created, so it is null if cardDetail
        // has not loaded yet or the action is not BUY.
        val isShop = viewModel.purchaseType == CardAction.BUY
        val currency = if (isShop) {
            baseViewModel.cardDetail.value?.merchant?.currencySymbol
        } else {
            null
        }
        val adapter = VariantPriceAdapter(isShop, currency)
        binding.rvVariant.adapter = adapter
        binding.btnNext.setOnClickListener(::onSubmitClicked)
        binding.bPhoneBook.setOnClickListener(::onPhoneBookClicked)

        lifecycleScope.launch {
            // A non-null mappedInput means a number is already present, for example after the view
            // is recreated, so the prefill is skipped and does not overwrite it.
            if (baseViewModel.mappedInput.value != null) {
                return@launch
            }
            // Prefill with the most recently used number, else with the card's phone number
            val recentNumbers = baseViewModel.loadHistory()
            if (recentNumbers.isNotEmpty()) {
                binding.etInputText.apply {
                    // Stored numbers lose their leading zero when parsed to Long, so "0" is added
                    // back: a stored 81234567890 shows as "081234567890".
                    setText("0${recentNumbers[0].phoneNumber.number}")
                    setAdapter(ArrayAdapter(context, R.layout.simple_list_item_background_primary,
                        recentNumbers.map { "0${it.phoneNumber.number}" }))
                }
                return@launch
            }

            val lastCard = baseViewModel.cardDetail.value?.user
            // Converts "+6281234567890" to "081234567890"; a missing phone gives null, which
            // leaves the field empty.
            val lastCardNumber = lastCard?.phone?.replace("+62", "0")
            binding.etInputText.setText(lastCardNumber)
        }

        val tracker = adapter.selectionTracker
        tracker.addObserver(object :
            SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                // An empty selection gives a null id, so selectedVariant is set from whatever find
                // returns for null.
                val variantId = tracker.selection.firstOrNull()
                val selectedVariant = baseViewModel.itemDetail.value?.variants?.find { variant -> variant.id == variantId }
                KeyboardHider.hideKeyboard(activity)
                baseViewModel.selectedVariant.value = selectedVariant
            }
        })

        baseViewModel.itemDetail.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            val item = it.item
            // The error text needs the item's name, so inputStatus is observed only once
            // itemDetail has a value.
            baseViewModel.inputStatus.observe(viewLifecycleOwner) { status ->
                if (status == null) return@observe
                when (status) {
                    PulsaRedemptionViewModel.InputStatus.FORMAT_ERROR -> {
                        val formatError =
                            resources.getString(R.string.the_phone_number_may_not_a_valid_provider_number)
                        // The string resource has a placeholder that is filled with the item name.
                        binding.tvError.text = formatError.format(item.name)
                    }
                    else -> binding.tvError.text = ""
                }
            }
            // Logged for every non-null itemDetail emission.
            AnalyticsTracker.getInstance().logEvent("view_item_detail",
                AnalyticsTracker.EventParams.itemDetailBundle(it))
        }

        baseViewModel.variantsWithCondition.observe(viewLifecycleOwner) {
            updateAdapter(adapter, it)
        }

        baseViewModel.uiStateFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            // The list is enabled only in SuccessState; the change is posted to the view's queue
            // rather than applied right away.
            binding.rvVariant.post {
                binding.rvVariant.setViewEnabled(it is ItemUiState.SuccessState)
            }
            // EmptyState shows the info panel and SuccessState hides it; any other state leaves it
            // unchanged.
            if (it is ItemUiState.EmptyState) {
                binding.llInfo.show()
            } else if (it is ItemUiState.SuccessState) {
                binding.llInfo.hide()
            }
        }

        return binding.root
    }

    private fun onSubmitClicked(view: View) {
        // Nothing happens while mappedInput is null.
        val phoneNumber = baseViewModel.mappedInput.value ?: return
        val number = phoneNumber.number
        val targetNumber = "0$number"

        loader?.show()

        val recent = PhoneHistoryEntity(phoneNumber)
        // The number is saved to history before checkout starts, so it is kept even if checkout
        // fails.
        baseViewModel.addInputHistory(recent)
        baseViewModel.createCheckoutItem(viewModel.purchaseType) { checkoutItem, card ->
            if (checkoutItem == null) {
                showFragmentToastRes(R.string.something_went_wrong)
                loader?.dismiss()
                return@createCheckoutItem
            }
            (requireActivity() as CatalogActivity).checkoutCartItem(checkoutItem,
                card.customCheckoutField == null,
                targetNumber)

            loader?.dismiss()
        }
    }

    private fun onPhoneBookClicked(view: View) = registerContactPicker()

    private fun updateAdapter(
        adapter: VariantPriceAdapter,
        pair: Pair<List<ItemDetail.Variant>, CardDetail.Condition>?,
    ) {
        // A null pair, meaning the item or the card has not loaded, is ignored.
        pair ?: return
        adapter.updateItems(pair.first, pair.second)
    }

    override fun onPhoneNumberPicked(number: String) {
        try {
            // Parses the picked number against the SIM's dial code and shows the digits in local
            // "0" form; if parsing throws for any reason, the raw picked text is placed in the
            // field instead.
            val countryDialCode = PhoneNumberHelper.simCountryDialCode(requireContext())
            val digits = PhoneNumberHelper.parsePhoneDigits(number, countryDialCode)
            view?.findViewById<TadaAutoCompleteTextView>(CatalogR.id.etInputText)?.setText("0$digits")
        } catch (e: Exception) {
            e.printStackTrace()
            view?.findViewById<TadaAutoCompleteTextView>(CatalogR.id.etInputText)?.setText(number)
        }
    }
}

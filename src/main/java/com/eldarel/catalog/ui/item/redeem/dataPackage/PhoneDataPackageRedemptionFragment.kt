/*
 * Drives a screen for redeeming a phone data package item. A view model shared across the phone
 * data package navigation graph is built from the ItemDetailRequest in this fragment's arguments,
 * and its flows are collected in the view lifecycle scope. Item detail sets up the embedded phone
 * input, loading flags drive a progress bar, redeem state switches loading and content views and
 * prefills the number, and the adapter model fills the variant list. Phone and focus changes from
 * the input flow back into the view model, and variant taps open a detail bottom sheet.
 */
package com.eldarel.catalog.ui.item.redeem.dataPackage

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.databinding.FragmentItemPhoneDataPackageBinding
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.PhoneNumberInputFragment
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import com.eldarel.wallet.model.PhoneNumber
import app.util.AnalyticsTracker
import app.util.handleFragmentError as handle
import app.util.hide
import app.util.setViewEnabled
import app.util.show
import app.flow.collectIn
import app.redeem.datapackage.AdapterItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import app.network.NetworkState
import app.catalog.item.ItemUiState
import kotlinx.coroutines.launch
import model.detail.ItemDetailRequest
import app.util.viewBinding
import app.redeem.datapackage.PhoneDataPackageViewModel

class PhoneDataPackageRedemptionFragment : BaseFragment(R.layout.fragment_item_phone_data_package) {

    private val viewModel by navGraphViewModels<PhoneDataPackageViewModel>(
        R.id.catalog_phone_data_package_navigation
    ) {
        // The !! requires the request under ARG_ITEM_REQUEST, or creation throws. The factory runs
        // only when the graph's store holds no view model yet, so later fragments in that graph
        // reuse the first request.
        val argItemRequest = requireArguments().getParcelable<ItemDetailRequest>(ARG_ITEM_REQUEST)!!
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PhoneDataPackageViewModel(argItemRequest) as T
        }
    }

    private val binding by viewBinding(FragmentItemPhoneDataPackageBinding::bind)
    /**
     * Holds the history collection restarted on each redeem state emission. It is cancelled before
     * each relaunch so only one collector writes into the phone input.
     */
    private var collectJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            btnBack.setOnClickListener { activity?.onBackPressed() }

            // The cast expects the layout to host a PhoneNumberInputFragment under fPhoneInput and
            // throws otherwise.
            val phoneFragment =
                childFragmentManager.findFragmentById(R.id.fPhoneInput) as PhoneNumberInputFragment

            viewModel.itemDetail.collectIn(viewLifecycleOwner.lifecycleScope) {
                when (it) {
                    is NetworkState.Success -> {
                        val detail = it.value.data
                        val item = detail.item
                        AnalyticsTracker.getInstance().logView(
                            "Pulsa Detail",
                            AnalyticsTracker.EventParams.itemDetailBundle(detail)
                        )
                        tvItemName.text = item.name
                        phoneFragment.arguments = PhoneNumberInputFragment.createArguments(
                            options = PhoneNumberInputFragment.Options(
                                showContact = false,
                                clearDrawable = com.bakmiandroid.app.R.drawable.ic_16_delete_circle
                            )
                        )
                        // A missing item name shows as "-" in the prefix.
                        phoneFragment.setPrefix(item.id, item.name ?: "-")
                        phoneFragment.setPhoneListener { phone -> viewModel.phoneNumber.value = phone }
                        phoneFragment.setFocusListener { loading -> viewModel.loading.postValue(loading) }
                    }
                    is NetworkState.Failed -> handle(it)
                    else -> Unit
                }
            }

            val adapter = VariantAdapter(object: VariantAdapter.ClickListener{
                override fun onVariantClick(variant: AdapterItem.VariantItem) {
                    val argsBundle = PhoneDataPackageDetailBottomSheet.createArguments(variant)
                    navigate(
                        R.id.action_phoneDataPackageFragment_to_phoneDataPackageDetailBottomSheet,
                        argsBundle
                    )
                }

                // Picking a history entry only fills the input; the view model learns the number
                // through the phone listener set on success.
                override fun onPhoneHistoryClick(recent: PhoneHistoryEntity) {
                    phoneFragment.setPhoneNumber(recent.phoneNumber)
                }
            })

            rvVariants.adapter = adapter

            viewModel.isLoading.collectIn(viewLifecycleOwner.lifecycleScope) {
                if (it) progressBar.show() else progressBar.hide()
            }

            viewModel.redeemState.collectIn(viewLifecycleOwner.lifecycleScope) {
                // Only EmptyState counts as loading: it disables the input, shows loadingView and
                // hides contentView, and every other state reverses all three.
                val isLoading = it is ItemUiState.EmptyState

                fPhoneInput.setViewEnabled(!isLoading)

                loadingView.isVisible = isLoading
                contentView.isGone = isLoading

                collectJob?.cancel()

                collectJob = viewLifecycleOwner.lifecycleScope.launch {
                    // The newest history entry wins; the user's own phone is used only when
                    // histories is empty or its first entry has no number.
                    viewModel.inputHistory.collect { histories ->
                        val phoneNumber = histories.firstOrNull()?.phoneNumber
                        if (phoneNumber != null) {
                            phoneFragment.setPhoneNumber(phoneNumber)
                        } else {
                            // No recent number: fall back to the current user's phone
                            viewModel.user.collect { user ->
                                val phone = user?.phone
                                // A null or blank user phone is skipped for that emission, leaving
                                // the input unchanged.
                                if (phone.isNullOrBlank()) return@collect
                                // A phone that PhoneNumber.parse rejects is still shown as raw
                                // input text rather than dropped.
                                val parsed = PhoneNumber.parse(phone)
                                if (parsed != null) {
                                    phoneFragment.setPhoneNumber(parsed)
                                } else {
                                    phoneFragment.setInputText(phone)
                                }
                            }
                        }

                        // While loading, any earlier error message on the input is cleared.
                        if (isLoading) {
                            phoneFragment.postErrorMessage(null)
                        }

                        // Posting defers the list's enabled state until after work already queued
                        // on its view.
                        rvVariants.post {
                            rvVariants.setViewEnabled(!isLoading)
                        }
                    }
                }
            }

            viewModel.adapterModel.collectIn(viewLifecycleOwner.lifecycleScope) {
                // A null model is ignored, so the list keeps its last submitted items.
                if (it == null) return@collectIn
                adapter.submitList(it)
            }
        }
    }

    companion object {
        /**
         * Key for the parcelable ItemDetailRequest read when the view model is first created.
         */
        private const val ARG_ITEM_REQUEST = "arg_item_req"
    }
}

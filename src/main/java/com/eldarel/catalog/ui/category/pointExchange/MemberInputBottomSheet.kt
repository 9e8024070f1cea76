/*
 * Asks the user for a member number and checks it against the member service before point
 * exchange. The view model does the lookup on the IO dispatcher. A successful lookup is saved as a
 * Product row, then the sheet navigates to PointExchangeFragment. Inactive or unknown members get
 * an inline error while the sheet stays open. Network or parse failures dismiss the sheet and
 * report the error. Callers must build the arguments with newInstance, because both the view model
 * factory and the success path require ARG_ITEM_DETAIL_REQ.
 */
package com.eldarel.catalog.ui.category.pointExchange

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.catalog.CatalogRepo
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.base.navigateIfDifferent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.catalog2.VendorRepo as MilesMemberRepo
import com.eldarel.catalog.datasource.db.Product
import model.detail.ItemDetailRequest
import app.network.MerchantWalletApi
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2 as PointExchangeViewModel
import app.network.NetworkState
import ui.sheet.ItemDetailBottomSheet
import app.util.handleFragmentError
import app.util.showFragmentToast

class MemberInputBottomSheet : ItemDetailBottomSheet() {
    /**
     * The !! throws if the arguments lack ARG_ITEM_DETAIL_REQ. The factory runs only when the view
     * model is first created for this fragment.
     */
    val viewModel: MemberInputViewModel by viewModels {
        val itemDetailRequest = requireArguments().getParcelable<ItemDetailRequest>(
            "ARG_ITEM_DETAIL_REQ"
        )!!
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MemberInputViewModel(itemDetailRequest) as T
            }
        }
    }

    override fun getInitialText(): String = getString(R.string.label_input_garuda_miles_number)

    override fun submitInput(
        input: String,
        onError: (String) -> Unit,
        onFinish: () -> Unit
    ) {
        viewModel.checkUser(input) { result ->
            when (result) {
                is PointExchangeViewModel.ExchangeResult.Failure -> {
                    // A Failure whose failure is null leaves the sheet open with no message, but
                    // onFinish below still runs.
                    if (result.failure != null) {
                        dismiss()
                        handleFragmentError(result.failure)
                    }
                }
                is PointExchangeViewModel.ExchangeResult.Success -> {
                    when(val r = result.result) {
                        is MilesMemberRepo.Result.Failure -> {
                            dismiss()
                            r.e.printStackTrace()
                            showFragmentToast(
                                getString(R.string.something_went_wrong) +
                                        "\nreason: " + r.e.message
                            )
                        }
                        // Both cases keep the sheet open and hand the message to onError, so the
                        // user can correct the number.
                        MilesMemberRepo.Result.Inactive -> {
                            onError(getString(R.string.error_garuda_miles_member_not_active))
                        }
                        MilesMemberRepo.Result.NotFound -> {
                            onError(getString(R.string.error_garuda_miles_member_not_found))
                        }
                        is MilesMemberRepo.Result.Success -> {
                            val itemDetailRequest = requireArguments().getParcelable<ItemDetailRequest>(
                                "ARG_ITEM_DETAIL_REQ"
                            )!!
                            findNavController().navigateIfDifferent(
                                CatalogR.id.action_memberInputBottomSheet_to_pointExchangeFragment,
                                PointExchangeFragment.newInstance(
                                    checkUserResponse = r.result,
                                    itemDetailRequest = itemDetailRequest
                                )
                            )
                        }
                    }
                }
            }

            // Runs after every handled result, including after dismissal or navigation.
            onFinish()
        }

    }

    override fun isEditable(): Boolean? {
        // Returns false when the key is absent.
        return requireArguments().getBoolean("ARG_MEET_MIN_ELIGIBILITY_PTS")
    }

    class MemberInputViewModel(val itemDetailRequest: ItemDetailRequest) : ScopedViewModel() {
        private val checkUseCase by lazy { getKoin().get<MerchantWalletApi>() }
        val catalogDatabase by lazy { getKoin().get<CatalogDatabase>() }
        private val cardDetailStore by lazy { getKoin().get<CatalogRepo>() }
        /**
         * Read once, at construction, from the card detail's current value. It falls back to an
         * empty string if no card detail is loaded yet, and later changes to the card detail are
         * not picked up.
         */
        private val programId = cardDetailStore.cardDetail.value?.programId ?: ""

        private val memberChecker = MilesMemberRepo()

        fun checkUser(input: String, callback: (PointExchangeViewModel.ExchangeResult) -> Unit) {
            scope.launch(Dispatchers.IO) {
                // Only Failed and Success responses reach the callback. Any other state goes to
                // the empty else branch, so submitInput's onFinish is never called for it.
                when (val response = memberChecker.checkGarudaMilesUser(input)) {
                    is NetworkState.Failed -> {
                        dispatchToMain(callback, PointExchangeViewModel.ExchangeResult.Failure(response))
                    }
                    is NetworkState.Success -> {
                        // The !! on data throws inside the coroutine if a Success response carries
                        // no data.
                        val r = memberChecker.parseResult(
                            response.value.data!!,
                            programId = programId,
                            itemId = itemDetailRequest.maskedItemId
                        )

                        // Only successful lookups are stored. The insert finishes before the
                        // callback is posted, so the row exists by the time navigation happens.
                        if (r is MilesMemberRepo.Result.Success) {
                            catalogDatabase.productDao.insert(Product(r.result.programId, r.result.itemId, r.result.garudaMilesMember))
                        }

                        dispatchToMain(callback, PointExchangeViewModel.ExchangeResult.Success(r))
                    }
                    else -> {}
                }
            }
        }

        // Launched as a child of the calling coroutine.
        private fun CoroutineScope.dispatchToMain(onResponse: (PointExchangeViewModel.ExchangeResult) -> Unit, result: PointExchangeViewModel.ExchangeResult) {
            // Switches to the main thread because the callbacks dismiss, navigate and show toasts
            // on the fragment.
            launch(Dispatchers.Main) { onResponse(result) }
        }
    }

    companion object {
        /**
         * Returns the argument Bundle, not a fragment. Its keys must match those read by the
         * factory, the success path and isEditable.
         */
        fun newInstance(itemDetailRequest: ItemDetailRequest, meetMinEligibilityPts: Boolean): Bundle {
            return bundleOf(
                "ARG_ITEM_DETAIL_REQ" to itemDetailRequest,
                "ARG_MEET_MIN_ELIGIBILITY_PTS" to meetMinEligibilityPts
            )
        }
    }
}

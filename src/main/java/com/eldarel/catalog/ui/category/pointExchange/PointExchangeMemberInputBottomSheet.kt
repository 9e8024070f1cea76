/*
 * Takes a member number in an item-detail sheet and checks it through the point-exchange view
 * model shared across the navigation graph. A found member is stored in that shared model, so
 * other screens in the graph see it. submitInput turns each check result into one of three
 * outcomes: an inline error, a stored member followed by navigating up, or a dismissal with a
 * toast or fragment error handling.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.catalog2.VendorRepo as GarudaMilesRepo
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2 as PointExchangeViewModel
import app.util.handleFragmentError
import app.util.showFragmentToast
import com.bakmiandroid.app.R
import ui.sheet.ItemDetailBottomSheet

class PointExchangeMemberInputBottomSheet : ItemDetailBottomSheet() {

    private val backStackEntry = lazy { findNavController().getBackStackEntry(com.bakmiandroid.app.catalog.R.id.catalog_point_exchange_navigation) }
    private val viewModel by viewModels<PointExchangeViewModel>(ownerProducer = { backStackEntry.value }, factoryProducer = { backStackEntry.value.defaultViewModelProviderFactory })

    override fun isEditable(): Boolean? = null

    override fun submitInput(input: String, onError: (error: String) -> Unit, onFinish: () -> Unit) {
        viewModel.checkUser(input) {

            // The outer result says whether the check call completed; the inner repository result
            // gives the member's state.
            when (it) {
                is PointExchangeViewModel.ExchangeResult.Success -> {
                    when (val result = it.result) {
                        is GarudaMilesRepo.Result.Inactive -> {
                            onError(getString(R.string.error_garuda_miles_member_not_active))
                        }
                        is GarudaMilesRepo.Result.NotFound -> {
                            onError(getString(R.string.error_garuda_miles_member_not_found))
                        }
                        is GarudaMilesRepo.Result.Success -> {
                            viewModel.getSelectedMember().value = result.result
                            findNavController().navigateUp()
                        }
                        is GarudaMilesRepo.Result.Failure -> {
                            // The sheet is dismissed first; the toast then joins the generic
                            // message with the exception's message.
                            dismiss()

                            result.e.printStackTrace()

                            showFragmentToast(getString(R.string.something_went_wrong) + "\nreason: ${result.e.message}")
                        }
                    }
                }
                is PointExchangeViewModel.ExchangeResult.Failure -> {
                    // When failure is null, nothing happens here and the sheet stays open; only
                    // onFinish runs.
                    it.failure?.let { f ->
                        dismiss()

                        handleFragmentError(f)
                    }
                }
            }

            // Runs after every branch, including those that dismissed the sheet or navigated away.
            onFinish.invoke()
        }
    }

    override fun getInitialText(): String = getString(R.string.label_input_garuda_miles_number)

}

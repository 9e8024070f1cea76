/*
 * Shows a bottom sheet where the user rates the store for one transaction and sends that rating
 * through the activity-scoped transaction detail view model. onCreateView reads the two arguments
 * built by createArguments, then waits for the shared state to deliver transaction detail before
 * wiring the listeners. Submitting calls submitRating, whose callback drives the loading dialog
 * and, on success, logs an analytics event, may open the review link and closes the sheet.
 */
package com.eldarel.wallet.ui.home.detail.transactions.detail.trx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.common.model.network.request.StoreRatingRequest
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TransactionDetailViewModel
import app.binding.BottomsheetStoreRatingBinding
import app.history.mapper.RequestState
import app.history.mapper.TransactionDetailV2
import app.prefs.LoadingDialog
import app.util.AnalyticsTracker
import app.util.handleFragmentError

class RateStoreBottomSheet : BottomSheetDialogFragment() {

  companion object {
    /**
     * These keys must match those read in onCreateView, where both are read with !!, so a missing
     * argument throws when the view is created.
     */
    fun createArguments(transactionId: String, reviewLink: String) = bundleOf(
      "ARG_TRX_ID" to transactionId,
      "ARG_REVIEW_LINK" to reviewLink
    )
  }

  private lateinit var binding: BottomsheetStoreRatingBinding
  /**
   * Scoping to the activity shares this view model with the transaction detail screen, so detail
   * already loaded there reaches this sheet.
   */
  private val viewModel by viewModels<TransactionDetailViewModel>(ownerProducer = { requireActivity() })
  private val loader by lazy { LoadingDialog().createDialog(requireContext()) }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val transactionId = requireArguments().getString("ARG_TRX_ID")!!
    val reviewLink = requireArguments().getString("ARG_REVIEW_LINK")!!

    binding = BottomsheetStoreRatingBinding.inflate(layoutInflater, container, false)

    // Listeners are set only when the state is DetailLoaded or Success, and again on each such
    // emission, which also disables submit again; other states change nothing.
    viewModel.state.observe(viewLifecycleOwner) { state ->
      if (state is TransactionDetailViewModel.UiState.DetailLoaded) {
        setupListeners(transactionId, reviewLink, state.detail)
      }

      if (state is TransactionDetailViewModel.UiState.Success) {
        setupListeners(transactionId, reviewLink, state.dranoTo)
      }
    }

    return binding.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
  }

  override fun onDestroy() {
    loader?.dismiss()
    super.onDestroy()
  }

  private fun setupListeners(transactionId: String, reviewLink: String, data: TransactionDetailV2) {
    binding.backButton.setOnClickListener {
      findNavController().navigateUp()
    }

    binding.ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
      when (rating.toInt()) {
        1 -> binding.ratingText.setText(R.string.rating_very_bad)
        2 -> binding.ratingText.setText(R.string.rating_bad)
        3 -> binding.ratingText.setText(R.string.rating_average)
        4 -> binding.ratingText.setText(R.string.rating_good)
        5 -> binding.ratingText.setText(R.string.rating_very_good)
        else -> {
          binding.submitButton.isEnabled = false
          return@setOnRatingChangeListener
        }
      }
      binding.submitButton.isEnabled = true
    }

    // Submit stays disabled until the user picks a rating from 1 to 5.
    binding.submitButton.isEnabled = false
    binding.submitButton.setOnClickListener {
      // A blank review is sent as null, which submitRating turns back into an empty string with
      // orEmpty.
      val review = binding.reviewEditText.text.toString()
      submitRating(
        StoreRatingRequest(transactionId, binding.ratingBar.rating.toInt(), review.ifBlank { null }),
        reviewLink,
        data
      )
    }
  }

  private fun submitRating(request: StoreRatingRequest, reviewLink: String?, data: TransactionDetailV2) {
    val transactionId = request.transactionId
    val rating = request.rate
    val review = request.description.orEmpty()

    viewModel.postStoreRateTrx(transactionId, rating, review) { result ->
      if (result is RequestState.Loading) {
        loader?.show()
      } else {
        loader?.dismiss()
      }
      if (result is RequestState.Success) {
        // A Success whose result reports failure only hides the loader and keeps the sheet open.
        if (result.result.success) {
          val params = Bundle().apply {
            putAll(AnalyticsTracker.EventParams.transactionBundle(data))
            putInt("rating", rating)
          }
          AnalyticsTracker.getInstance().logEvent("rate_store", params)

          // The review page opens only for a non-blank link and a rating of 4 or 5, so a rating of
          // 3 just closes the sheet.
          if (!reviewLink.isNullOrBlank() && rating >= 4) {
            startActivity(
              WebViewActivity.createIntent(
                requireActivity(),
                reviewLink,
                getString(R.string.page_title_transaction_detail)
              )
            )
          }

          viewModel.showLoading()
          findNavController().navigateUp()
        }
      } else if (result is RequestState.Failure) {
        // Failures go to handleFragmentError, and the sheet stays open.
        handleFragmentError(result.error)
      }
    }
  }
}

/*
 * Runs a card search screen. Text typed in edKeyword is written to viewModel.query, and each
 * SearchState emitted on viewModel.results is drawn by a SearchResultAdapter under a header label.
 * Item clicks either navigate inside the nav graph or start PrireTraActivity for a result. An OK
 * result from that activity navigates to the global card detail destination with the extras it
 * returned. The keyword field takes focus and opens the keyboard on resume, and the keyboard is
 * hidden again on pause.
 */
package com.eldarel.wallet.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentSearchCardBinding
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import com.eldarel.wallet.ui.search.SearchResultAdapter.SearchItemClick
import com.eldarel.wallet.ui.search.SearchResultAdapter.SearchItemClick.CacheCardClick
import com.eldarel.wallet.ui.search.SearchResultAdapter.SearchItemClick.CardClick
import com.eldarel.wallet.ui.search.SearchResultAdapter.SearchItemClick.MembershipClick
import com.eldarel.wallet.ui.search.SearchViewModel.SearchState
import decoration.BottomSpacingDecoration
import kotlinx.coroutines.launch
import app.util.AnalyticsTracker
import app.util.addDefaultClearButton
import app.util.dp as dpToPx
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.obtainViewModel
import app.util.show
import app.util.viewBinding

class SearchCardFragment : BaseFragment(R.layout.fragment_search_card) {

    /**
     * The lazy delegate creates the view model only when it is first read, after the fragment is
     * attached, even though the adapter lambda below refers to it.
     */
    private val viewModel by lazy { obtainViewModel(SearchViewModel()) }

    private val binding by viewBinding(FragmentSearchCardBinding::bind)
    /**
     * The adapter is built when the fragment is constructed. Its click lambda maps each
     * SearchItemClick case to one destination.
     */
    private val adapter = SearchResultAdapter {
        when (it) {
            // ButtonClick opens PrireTraActivity with no extras. MembershipClick opens the same
            // activity with detail arguments. Both use REQUEST_CODE, so onActivityResult handles
            // them the same way.
            SearchItemClick.ButtonClick -> startActivityForResult(
                Intent(
                    activity,
                    PrireTraActivity::class.java
                ), REQUEST_CODE
            )
            is CardClick -> navigate(
                R.id.action_searchCardFragment_to_voucherActivity,
                VoucherActivity.ofItem(it.model)
            )
            is CacheCardClick -> with(it.model) {
                // The card is added to recents before the number check. A card with a null or blank
                // number (a recent keeps only the id) is recorded but opens nothing.
                viewModel.addRecent(this)
                // Copying number into a local lets the isNullOrBlank check smart-cast it to a
                // non-null String for createArguments.
                val cardNumber = number
                if (!cardNumber.isNullOrBlank()) {
                    val args = BaseCardDetailFragment.createArguments(
                        cardNumber = cardNumber,
                        walletId = id
                    )
                    navigate(R.id.action_searchCardFragment_to_cardDetailFragment, args)
                }
            }
            is MembershipClick -> startActivityForResult(
                Intent(activity, PrireTraActivity::class.java)
                    .apply {
                        // Passes the membership id so PrireTraActivity opens on that membership's
                        // detail.
                        putExtras(PrireTraActivity.createDetailArgs(it.model.idMembership))
                    },
                REQUEST_CODE
            )
        }
    }

    /**
     * Only an OK result for REQUEST_CODE navigates. If data is null, the navigation gets null
     * arguments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            navigate(R.id.action_global_navigation_card_detail, data?.extras)
        }
    }

    override fun onPause() {
        // Hides the keyboard before the fragment pauses, so it does not stay open over the next
        // screen.
        hideKeyboardFragment()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens if the view is already gone or no edKeyword is found.
        view?.findViewById<EditText>(R.id.edKeyword)?.also(::focusAndShowKeyboard)
    }

    override fun onStart() {
        super.onStart()
        // Logs a screen view on every start, including each return from another screen.
        AnalyticsTracker.getInstance().logView("Search")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        paymentList.layoutManager = LinearLayoutManager(requireContext())
        paymentList.adapter = adapter
        // Adds 16dp of spacing below the list items.
        paymentList.addItemDecoration(BottomSpacingDecoration(16.dpToPx()))

        // On each text change the coroutine stores the text as the query and logs it. For example,
        // typing "visa" sets query to "visa" and sends search_card_brands with keyword "visa".
        edKeyword.addDefaultClearButton {
            lifecycleScope.launch {
                val query = it.toString()
                viewModel.query.value = query
                AnalyticsTracker.getInstance().logEvent(
                    "search_card_brands",
                    bundleOf(
                        "keyword" to query
                    )
                )
            }
        }

        // The first press with text present only clears the field. A press with an empty field
        // navigates up.
        cancelButton.setOnClickListener {
            if (edKeyword.text?.isNotEmpty() == true) {
                edKeyword.text?.clear()
            } else {
                findNavController().navigateUp()
            }
        }

        viewModel.results.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The progress bar shows while a search loads (EmptyState comes first) and hides when
            // its answer arrives. Null values were already dropped above.
            if (it is SearchState.EmptyState) progressBar.show() else progressBar.hide()

            // Each state picks the list, the highlighted query and the header label the adapter
            // shows.
            when (it) {
                is SearchState.QueryState.ResultState ->
                    adapter.submitList(it.data, it.query, R.string.label_result)
                is SearchState.RecentsState -> adapter.submitList(it.recents, null, R.string.label_recent)
                // EmptyState changes only the progress bar and leaves the current list as it is.
                SearchState.EmptyState -> Unit
                is SearchState.QueryState.LoadingState -> {
                    // While a query loads, the list is emptied but keeps the query, and no header
                    // label is shown.
                    adapter.submitList(emptyList(), it.query, null)
                }
                is SearchState.QueryState.ErrorState -> handleFragmentError(it.networkState)
            }
        }
    }

    /**
     * Focus is requested first, so the keyboard that is forced open types into this view.
     */
    private fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    companion object {
        /**
         * Shared by every startActivityForResult call here, so a result cannot tell which click
         * started it.
         */
        private const val REQUEST_CODE = 1001
    }
}

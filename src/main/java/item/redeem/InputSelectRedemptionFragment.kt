/*
 * Builds the shared input-and-select redemption screen around a subclass-supplied baseViewModel.
 * onCreateView inflates the layout and sends every text edit into baseViewModel.inputText. It also
 * observes or collects the view model's detail state, UI state, redeem options, submit flag and
 * display text, and writes each one into the views. viewModel is shared with the activity; here
 * only its isBuyPurchase flag is used, to build the total text. All wiring is tied to
 * viewLifecycleOwner, so it is set up again each time the view is recreated.
 */
package item.redeem

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.catalog.item.ItemUiState
import app.catalog.ui.BalanceAdapter
import app.flow.collect
import app.util.dp
import app.util.handleFragmentError
import app.util.setViewEnabled
import com.bakmiandroid.app.R
import ui.binding.ItemInputNSelectBinding as FragmentItemInputNSelectBinding
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.wallet.base.BaseFragment

abstract class InputSelectRedemptionFragment<T> :
    BaseFragment(com.bakmiandroid.app.catalog.R.layout.fragment_item_input_n_select) {
    // Shared with the hosting activity
    val viewModel by viewModels<CatalogViewModel>({ requireActivity() })

    /**
     * Must be ready by the time onCreateView runs, because every observer and collector below
     * reads it.
     */
    abstract val baseViewModel: InputSelectViewModel<T>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentItemInputNSelectBinding.inflate(inflater, container, false)

        // The progress bar shows only while loading. A success state also titles the toolbar with
        // the item's name.
        baseViewModel.detailState.observe(viewLifecycleOwner) { state ->
            if (state is InputSelectViewModel.ScreenState.Loading) {
                binding.progressBar2.show()
            } else {
                binding.progressBar2.hide()
            }

            if (state is InputSelectViewModel.ScreenState.Success) {
                binding.root.initToolbar(state.itemDetail.item.name)
            }
        }

        val redeemOptionsAdapter = BalanceAdapter()
        binding.rvBalance.apply {
            layoutManager = LinearLayoutManager(this@InputSelectRedemptionFragment.context)
            adapter = redeemOptionsAdapter
            // Dividers are inset 12dp on the left and right and tinted white_op_50. The tint is
            // applied only if the divider drawable resolves.
            addItemDecoration(
                DividerItemDecoration(
                    this@InputSelectRedemptionFragment.context,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    setDrawable(
                        InsetDrawable(
                            ContextCompat.getDrawable(binding.root.context, R.drawable.divider)?.apply {
                                DrawableCompat.setTint(
                                    this,
                                    ContextCompat.getColor(requireContext(), R.color.white_op_50)
                                )
                            },
                            12.dp,
                            0,
                            12.dp,
                            0
                        )
                    )
                }
            )
        }

        binding.etInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit, including clearing the field, writes the whole text, so the view model
            // receives an empty string when the field is emptied.
            override fun afterTextChanged(s: Editable?) {
                baseViewModel.inputText.value = s.toString()
            }
        })

        baseViewModel.uiStateFlow.collect(viewLifecycleOwner.lifecycleScope) { state ->
            val isFailed = state is ItemUiState.ItemUiStateResult

            binding.apply {
                // Any ItemUiStateResult hides the total, the next button and the error text and
                // disables the scroll content. The status layout shows unless the state is
                // EmptyState. Any other state reverses all of this.
                tvLbTotal.isVisible = !isFailed
                tvTotalPrice.isVisible = !isFailed
                lytNext.isVisible = !isFailed
                lStatus.isVisible = isFailed && state !is ItemUiState.EmptyState
                tvError.isVisible = !isFailed
                nestedScrollView2.setViewEnabled(!isFailed)
                // Only UnavailableState sets the status description; other result states keep the
                // text already there.
                if (state is ItemUiState.ItemUiStateResult.UnavailableState) {
                    tvStatusLayoutDescription.setText(R.string.error_no_payment_method)
                }
            }

            // The progress bar is also driven by detailState above, so whichever stream emits last
            // decides whether it shows.
            if (state is ItemUiState.EmptyState) {
                binding.progressBar2.show()
            } else {
                binding.progressBar2.hide()
            }

            if (state is ItemUiState.ItemUiStateResult.FailedState) {
                // FailedState is passed to handleFragmentError only when it carries a network
                // state.
                state.networkState?.let { handleFragmentError(it) }
            }
        }

        baseViewModel.redeemOptions.collect(viewLifecycleOwner.lifecycleScope) { balances ->
            if (balances == null) return@collect
            val transition = AutoTransition().apply { duration = 100 }
            // Animates the list change over 100 ms. notifyDataSetChanged then rebinds every row.
            TransitionManager.beginDelayedTransition(binding.rvBalance, transition)
            redeemOptionsAdapter.apply {
                this.balances = balances
                notifyDataSetChanged()
            }
        }

        baseViewModel.canSubmit.observe(viewLifecycleOwner) {
            // A null value leaves the button's enabled state unchanged.
            if (it == null) return@observe
            binding.btnNext.isEnabled = it
        }

        // isBuyPurchase is read once, when the view is created. A later change takes effect only
        // when the view is created again.
        baseViewModel.buildDisplayText(viewModel.isBuyPurchase).observe(viewLifecycleOwner) { text ->
            binding.tvTotalPrice.text = text
        }

        return binding.root
    }
}

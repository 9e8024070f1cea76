package catalog.redeem.ewallet

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.collectIn
import app.history.mapper.RequestState
import app.util.NumberFormatter
import app.util.lazyViewModel
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.wallet.base.BaseFragment

/**
 * The e-wallet's top-up amount screen, opened by EWalletInputNumberFragment with the checked account: its holder and
 * number, the item's nominals (VariantPriceAdapter, those above the account's limit disabled) or an amount typed
 * (the view model's selectedFee, at least its minimum top-up), with the fee summary of either (getFee); Redeem checks
 * the picked one out for the number (CatalogActivity.checkoutCartItem).
 */
class EWalletTopupAmountFragment : BaseFragment(R.layout.fragment_e_wallet_topup_amount) {

    private val catalogViewModel by viewModels<CatalogViewModel>({ requireActivity() })

    private val viewModel by lazyViewModel { EWalletTopupAmountViewModel(requireArguments()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvName).text = viewModel.customerName
        view.findViewById<TextView>(R.id.tvPhone).text = viewModel.phoneNumber
        val adapter = VariantPriceAdapter()
        view.findViewById<RecyclerView>(R.id.rvVariant).apply { layoutManager = GridLayoutManager(context, 2); this.adapter = adapter }
        viewModel.variantConditions.collectIn(viewLifecycleOwner.lifecycleScope) { pair ->
            pair?.let { adapter.updateItems(it.first, it.second, viewModel.topupLimit) }
        }
        val amount = view.findViewById<EditText>(R.id.etAmountCustom)
        val fee = view.findViewById<TextView>(R.id.tvFee)
        val minimum = getString(R.string.input_minimum_transaction, NumberFormatter.formatGrouped(viewModel.minTopup))
        view.findViewById<TextView>(R.id.tvMinTopup).text = minimum
        // The fee lines of the nominal asked for (the default one for any typed amount), and their total with the picked
        // nominal's or the typed amount.
        var fees: List<OrderFeeResponse>? = null
        fun drawFee() {
            val topup = viewModel.selectedFee ?: viewModel.selectedVariant?.fee
            fee.text = fees?.let { lines -> topup?.let {
                (lines.map { "${it.label ?: it.name}: ${NumberFormatter.formatGrouped(it.amount ?: 0.0)}" } +
                    "${getString(R.string.total_payment)}: ${NumberFormatter.formatGrouped(it + lines.sumOf { l -> l.amount ?: 0.0 })}").joinToString("\n")
            } }.orEmpty()
        }
        fun fetchFee() = viewModel.getFee { state ->
            fees = (state as? RequestState.Success)?.result?.first?.data
            drawFee()
        }
        adapter.selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                val id = adapter.selectionTracker.selection.firstOrNull()
                viewModel.selectedVariant = viewModel.variants.firstOrNull { it.id == id }
                // A picked nominal clears the typed amount, whose change asks its fee.
                if (id != null) amount.text = null else if (viewModel.selectedFee == null) fetchFee()
            }
        })
        // A typed amount takes the place of a picked nominal; its fee is asked once, as the amount changes only the total.
        amount.doAfterTextChanged {
            val typedBefore = viewModel.selectedFee != null
            viewModel.selectedFee = it.toString().toDoubleOrNull()
            if (viewModel.selectedFee != null) adapter.selectionTracker.clearSelection()
            if (typedBefore && viewModel.selectedFee != null) drawFee() else fetchFee()
        }
        view.findViewById<View>(R.id.btnNext).setOnClickListener {
            if ((viewModel.selectedFee ?: viewModel.minTopup) < viewModel.minTopup) {
                amount.error = minimum
                return@setOnClickListener
            }
            viewModel.createCheckoutItem(catalogViewModel.purchaseType) { cartItem, card ->
                (requireActivity() as CatalogActivity).checkoutCartItem(cartItem, card.customCheckoutField == null, viewModel.phoneNumber)
            }
        }
    }
}

package catalog.redeem.ewallet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.collectIn
import app.util.lazyViewModel
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.wallet.base.BaseFragment

/**
 * The e-wallet's top-up amount screen, opened by EWalletInputNumberFragment with the checked account: its holder and
 * number, the item's nominals (VariantPriceAdapter, those above the account's limit disabled); Redeem checks the
 * picked one out for the number (CatalogActivity.checkoutCartItem).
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
        adapter.selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                val id = adapter.selectionTracker.selection.firstOrNull()
                viewModel.selectedVariant = viewModel.variants.firstOrNull { it.id == id }
            }
        })
        view.findViewById<View>(R.id.btnNext).setOnClickListener {
            viewModel.createCheckoutItem(catalogViewModel.purchaseType) { cartItem, card ->
                (requireActivity() as CatalogActivity).checkoutCartItem(cartItem, card.customCheckoutField == null, viewModel.phoneNumber)
            }
        }
    }
}

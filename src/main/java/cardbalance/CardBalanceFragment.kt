/*
 * Shows a card's balances and stamps, and opens a detail dialog for a single balance. The nested
 * view model turns one balance state stream from the repository into three flows: a loading flag,
 * a stamp list and a balance list. The fragment collects each flow into its own view: the shimmer,
 * the balances list and the stamps list. Item taps go either to the redeem path, which starts the
 * catalog feature when the card's conditions allow it, or to the dialog, which formats the amount
 * and lists expiry entries.
 */
package cardbalance

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import card.CardAction
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.model.BalanceModel2 as BalanceModel
import app.binding.DialogBalanceBinding
import app.binding.FragmentBalanceListBinding
import decoration.SpacingItemDecoration
import app.balance.expiry.BalanceExpiryAdapter
import app.di.BundleManager
import app.di.Feature
import app.flow.collectIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import app.network.NetworkState
import org.koin.android.ext.android.get
import app.widget.StampsBalanceView
import app.util.AnalyticsTracker.EventParams
import app.util.obtainViewModel as createViewModel
import app.util.hide
import app.util.show
import app.util.showFragmentToastRes
import app.util.viewBinding

class CardBalanceFragment : BaseCardDetailFragment<CardBalanceFragment.BalanceViewModel>(R.layout.fragment_balance_list) {

    /**
     * The view model is created lazily on first access, so every use within the fragment sees the
     * same instance.
     */
    override val vm: BalanceViewModel by lazy {
        createViewModel(BalanceViewModel())
    }

    /**
     * Resolved through Koin on first use; only the redeem path reads it, to check whether the
     * catalog feature is installed.
     */
    private val actionManager: BundleManager by lazy { get() }

    private val args: Bundle by lazy { EventParams.cardBundle(vm.cardDetail.value) }

    private val binding by viewBinding(FragmentBalanceListBinding::bind)

    private var stampsJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // The first callback handles the redeem action and the second a tap on a balance row.
            // A tap does nothing unless the item is redeemable and the card detail has loaded.
            val balanceAdapter = BalanceAdapter(
                {
                    redeemCard(CardAction.REDEEM)
                },
                { item ->
                    val card = vm.cardDetail.value
                    if (item.isRedeemable() && card != null) {
                        showBalanceDialog(item)
                    }
                }
            )
            rvBalances.layoutManager = LinearLayoutManager(rvBalances.context)
            rvBalances.setAdapter(balanceAdapter)
            rvBalances.addItemDecoration(
                SpacingItemDecoration(
                    rvBalances.context,
                    1,
                    false
                )
            )

            // The stamps list gets its layout manager here, but its adapter is attached only once
            // a non-empty stamp list arrives.
            with(rvStamps) {
                layoutManager = LinearLayoutManager(this@CardBalanceFragment.context)
            }

            // Both the see-rewards and redeem actions lead to the same redeem call. An expiry tap
            // opens the dialog under the same redeemable and loaded-card check as balance rows.
            val stampAdapter = StampAdapter(
                object : StampsBalanceView.StampsActionListener {
                    override fun onSeeRewards() = redeemCard(CardAction.REDEEM)
                    override fun onRedeem() = redeemCard(CardAction.REDEEM)
                    override fun onExpiryClick(item: BalanceModel.ExpiryBalance) {
                        val card = vm.cardDetail.value
                        if (item.isRedeemable() && card != null) {
                            showBalanceDialog(item)
                        }
                    }
                }
            )

            // isLoadingFlow is true only while the balance state is Idle. Then the content is
            // hidden and the shimmer runs; any other state shows the content.
            vm.isLoadingFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
                when (it) {
                    true -> {
                        hide(lytContent)
                        shimmer.startShimmerAnimation()
                        show(shimmer)
                    }
                    else -> {
                        show(lytContent)
                        shimmer.stopShimmerAnimation()
                        hide(shimmer)
                    }
                }
            }

            // A null list means the state is not Success, so the current rows stay. An empty list
            // hides the card info block, and one or more rows show it.
            vm.balancesFlow.collectIn(viewLifecycleOwner.lifecycleScope) { balances ->
                if (balances == null) return@collectIn
                balanceAdapter.setItems(balances)
                if (balanceAdapter.itemCount <= 0) {
                    hide(llCardInfo)
                } else {
                    show(llCardInfo)
                }
            }

            // Stamps are collected once the card details are known
            vm.cardDetail.observe(viewLifecycleOwner) { detail ->
                if (detail == null) return@observe
                // This runs inside the observer, so each non-null card detail starts a collection
                // that uses that detail's stamp setting and replaces the previous one.
                stampsJob?.cancel()
                stampsJob = vm.stampsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { stamps ->
                    if (stamps == null) return@collectIn
                    stampAdapter.setItems(stamps)
                    // Stamp actions are enabled only when the conditions exist and allow stamps.
                    stampAdapter.setEnabled(detail.conditions?.isStamps == true)
                    if (stamps.isNotEmpty()) {
                        show(rvStamps)
                        rvStamps.adapter = stampAdapter
                    } else {
                        hide(rvStamps)
                    }
                }
            }

        }
    }

    /**
     * Nothing happens unless the card allows stamps, is active and allows redemption. If all three
     * hold but the catalog feature is not installed, a generic error toast is shown instead of
     * starting it.
     */
    private fun redeemCard(action: CardAction) {
        val card = vm.cardDetail.value
        if (card?.conditions?.isStamps == true
            && card.conditions?.isActive == true
            && card.conditions?.isRedeemAllowed == true
        ) {
            if (actionManager.isInstalled(Feature.CatalogFeature)) {
                Feature.CatalogFeature.start(this, vm.cardNumber, action)
            } else {
                showFragmentToastRes(R.string.something_went_wrong)
            }
        }
    }

    /**
     * Each call inflates a fresh binding and dialog, so nothing carries over between openings.
     */
    private fun showBalanceDialog(balance: BalanceModel) {
        val dialogBinding = DialogBalanceBinding.inflate(LayoutInflater.from(context))
        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(true)
            .create()

        with(dialogBinding) {
            val data = balance.info
            val currencySuffix = balance.suffix
            data?.amount?.let { amount ->
                val name = balance.name + if (!currencySuffix.isNullOrBlank()) " $currencySuffix" else ""
                val value = resources.getString(R.string.label_balance_multiple_balance_red)
                val balance = String.format(value, name, amount)
                amountView.text = Html.fromHtml(balance)
            } ?: run {
                titleView.visibility = View.GONE
                amountView.visibility = View.GONE
                amountView.text = "-"
            }

            // Only list-shaped info carries expiry entries. Any other info, or none, gives an
            // empty list, so the dialog's recycler shows no rows.
            val balanceList =
                (data as? BalanceModel.BalanceInfo.BalanceInfoList)?.entries.orEmpty()
            val adapter = BalanceExpiryAdapter(balanceList, currencySuffix)
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.adapter = adapter

            alertDialog.show()
        }
    }

    /**
     * All three public flows are mapped from the same balance resource, so they change together
     * with each repository state.
     */
    class BalanceViewModel : BaseCardDetailFragment.BaseViewModel() {
        private val balanceResource = repository.getBalances()
        val isLoadingFlow = balanceResource.map { it is NetworkState.Idle }
        /**
         * Stamps are the expiry balances of a Success result. Any other state maps to null, which
         * the fragment skips.
         */
        val stampsFlow = balanceResource.map { state ->
            (state as? NetworkState.Success)?.value
                ?.filterIsInstance<BalanceModel.ExpiryBalance>()
        }
        /**
         * Like the stamp flow, this is null outside Success; within Success it keeps only the
         * error and unavailable entries.
         */
        val balancesFlow = balanceResource.map { state ->
            (state as? NetworkState.Success)?.value?.filter { balance ->
                when (balance) {
                    is BalanceModel.BalanceError,
                    is BalanceModel.BalanceUnavailable -> true
                    else -> false
                }
            }
        }
    }
}

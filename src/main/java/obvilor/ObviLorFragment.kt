/*
 * Renders a card-detail section from the view model's voucher list, switching between an inline
 * single-voucher layout and a horizontal list. Tapping a voucher, inline or in the list, goes
 * through dispatchState. For a Reward, it claims the reward through the view model and opens the
 * voucher screen when the claim returns a single result. For an Egift, it opens the voucher screen
 * directly. bindStatus and applyColors write to the same binding after the inline fields are set,
 * so their colors and grayscale overwrite earlier ones.
 */
package obvilor

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CardVoucherBinding
import app.history.mapper.RequestState
import app.util.DateFormatter
import app.util.DimensionUtils
import app.util.hide
import app.util.loadRounded
import app.util.makeInvisible
import app.util.setGrayscale
import app.util.show
import app.util.handleFragmentErrorState
import app.util.showFragmentToastRes
import obvilor.adapter.VoucherListAdapter
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.navigate
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import kotlinx.coroutines.launch
import rewards.PerkItem

class ObviLorFragment : BaseCardDetailFragment<ObviLorViewModel>(
    R.layout.card_voucher
) {
    /**
     * Scoped to this fragment by viewModels, so it is created on first access and kept across
     * configuration changes.
     */
    override val vm: ObviLorViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is local and captured by the observer and click lambdas below, so each
        // onCreateView call wires its own fresh set of views.
        val binding = CardVoucherBinding.inflate(inflater, container, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The adapter's click callback sends each list item through the same dispatchState used
        // for the inline voucher.
        val adapter = VoucherListAdapter { it.dispatchState() }
        binding.recyclerView.adapter = adapter
        binding.bSeeAll.setOnClickListener { onNavigateClick(it) }

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; each emission
        // re-decides the whole layout from scratch.
        vm.listVoucher.observe(viewLifecycleOwner) { vouchers ->
            if (vouchers.isNullOrEmpty()) {
                binding.tvLabel.hide()
                binding.tvSubLabel.hide()
            } else {
                binding.tvLabel.show()
                binding.tvSubLabel.show()
            }

            // A single voucher is shown inline; several go into the horizontal list.
            if (vouchers.size == 1) {
                binding.bSeeAll.hide()
                binding.recyclerView.hide()
                binding.groupSingle.show()

                // single() cannot throw here because this branch requires exactly one element.
                val item = vouchers.single()
                // In single mode the whole card root is the tap target; the list branch clears
                // this listener so an earlier item is not dispatched later.
                binding.root.setOnClickListener { item.dispatchState() }
                binding.ivItem.loadRounded(item.imageUrl, DimensionUtils.dp(6))
                binding.ivItem.setGrayscale(item.isReachLimitDailyUsage)

                val quantity = item.quantity
                // The ribbon appears only for counts above one, e.g. quantity 3 shows "x3" while 0
                // or 1 hides it.
                if (quantity > 1) {
                    binding.ribText.text = "x$quantity"
                    binding.ribText.show()
                } else {
                    binding.ribText.hide()
                }

                binding.tvTitle.text = item.programName

                // Used is checked before expired, so an item that is both, with both dates
                // present, shows the used date; a set flag with a blank date falls through to the
                // next case or to null.
                val statusDate = when {
                    item.isUsed && !item.usedAt.isNullOrBlank() ->
                        getString(R.string.label_used_on, DateFormatter.formatDateOrDash(item.usedAt))
                    item.isExpired && !item.expired.isNullOrBlank() ->
                        getString(R.string.label_exp_date, DateFormatter.formatDateOrDash(item.expired))
                    else -> null
                }
                if (statusDate.isNullOrBlank()) {
                    binding.tvStatusDate.makeInvisible()
                } else {
                    binding.tvStatusDate.show()
                    binding.tvStatusDate.text = statusDate
                }

                // This runs after the daily-limit grayscale above, and applyColors sets the
                // grayscale again, so a used or inactive status decides the final image tint.
                bindStatus(binding, item)
            } else {
                binding.recyclerView.show()
                binding.groupSingle.hide()
                binding.root.setOnClickListener(null)
                adapter.submitList(vouchers)
                // See all appears only above three items, e.g. 3 vouchers hide it and 4 show it;
                // an empty list also lands in this branch and submits nothing to show.
                binding.bSeeAll.visibility = if (vouchers.size <= 3) {
                    View.GONE
                } else View.VISIBLE
            }
            // Requested after every emission because the visibility changes above can alter the
            // content's size.
            binding.contentLayout.requestLayout()
        }

        return binding.root
    }

    /**
     * Reward items are claimed before any navigation, Egift items open the voucher screen at once,
     * and any other subtype only shows a generic error toast.
     */
    private fun PerkItem.dispatchState() {
        when (this) {
            is PerkItem.Reward -> {
                jallaVo()
            }
            is PerkItem.Egift -> {
                val cardNumber = vm.cardNumber
                val dranoTo = value
                // Prefers the number from the loaded card detail and falls back to vm.cardNumber
                // when the detail or its card is not available yet.
                val voucherCardNumber = vm.cardDetail.value?.card?.no ?: cardNumber
                val args = VoucherActivity.fromVoucher(dranoTo, cardNumber, voucherCardNumber)
                navVoucher.navigate(args)
            }
            else -> {
                showFragmentToastRes(R.string.something_went_wrong)
            }
        }
    }

    private fun PerkItem.Reward.jallaVo() {
        // Every non-Loading state dismisses the loader before it is handled, so the loader does
        // not stay up after success, failure or any other state.
        vm.claimReward(this) { state ->
            when (state) {
                is RequestState.Loading -> loader?.show()
                else -> {
                    loader?.dismiss()
                    when (state) {
                        is RequestState.Success -> {
                            // Navigation happens only when the claim returns exactly one result;
                            // zero or several results leave the user here with no message.
                            if (state.result.size == 1) {
                                state.result.single().let {
                                    val args = VoucherActivity.buildRequestArgs(
                                        it.getNumber(), it.getMId(), false, null, vm.cardNumber
                                    )
                                    navVoucher.navigate(args)
                                }
                            }
                        }
                        is RequestState.Failure -> {
                            // Failures go to the shared fragment error handler.
                            handleFragmentErrorState(state.error)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun onNavigateClick(view: View) {
        // navigate runs in a coroutine in lifecycleScope, so it is cancelled if the fragment's
        // lifecycle ends first.
        lifecycleScope.launch {
            navigate(R.id.action_cardDetail_to_walletVoucherList)
        }
    }

    private fun bindStatus(binding: CardVoucherBinding, item: PerkItem) {
        val context = binding.root.context
        // The order of checks sets precedence: used beats inactive, and within inactive, suspended
        // beats expired. For example, an item that is used and also expired shows the green used
        // label.
        when {
            item.isUsed -> {
                binding.applyColors(context, true)
                binding.tvStatus.show()
                binding.tvStatus.text = context.resources.getString(R.string.label_status_used)
                binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.label_status_green))
            }
            !item.isActive -> {
                binding.tvStatus.show()
                binding.applyColors(context, true)
                when {
                    item.isSuspended -> {
                        binding.tvStatus.setText(R.string.label_balance_suspended)
                        binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.label_status_purple))
                    }
                    item.isExpired -> {
                        binding.tvStatus.setText(R.string.label_balance_expired)
                        binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.label_status_red))
                    }
                    else -> {
                        binding.tvStatus.setText(R.string.label_balance_inactive)
                        binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.label_status_black))
                    }
                }
            }
            else -> {
                // Only the active, unused case reapplies the daily-limit grayscale after
                // applyColors(false) clears it, so an item at its daily limit still appears grey.
                binding.applyColors(context, false)
                binding.ivItem.setGrayscale(item.isReachLimitDailyUsage)
                binding.tvStatus.hide()
            }
        }
    }

    /**
     * With isGrey true, the image turns grayscale, the title and date take the secondary text
     * color and the ribbon gets a single flat color. With false, these become full color, primary
     * text and a two-color ribbon gradient.
     */
    private fun CardVoucherBinding.applyColors(context: Context, isGrey: Boolean) {
        if (isGrey) {
            val color = ContextCompat.getColor(context, R.color.text_secondary)
            ivItem.setGrayscale(true)
            tvTitle.setTextColor(color)
            tvStatusDate.setTextColor(color)
            ribText.setStartColor(Color.parseColor("#BEC8D1"))
            ribText.setEndColor(Color.parseColor("#BEC8D1"))
        } else {
            val color = ContextCompat.getColor(context, R.color.text_primary)
            ivItem.setGrayscale(false)
            tvTitle.setTextColor(color)
            tvStatusDate.setTextColor(color)
            ribText.setStartColor(Color.parseColor("#F7A100"))
            ribText.setEndColor(Color.parseColor("#F96D01"))
        }
    }

}

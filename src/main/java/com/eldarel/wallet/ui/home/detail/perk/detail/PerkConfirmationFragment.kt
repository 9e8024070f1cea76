/*
 * Shows the result of a perk claim, rendered from the perk emitted by a view model shared with the
 * hosting activity. Each non-null emission loads the perk image, resets the status, reason and
 * message views, then branches on the perk status. Pending shows only a status label. Reject shows
 * the reason and may offer a retry that leads back to jalleTroMainFragment. Any other status hides
 * the status row, fills the message and button from the PostPerkResponse in the arguments, and the
 * button finishes the activity with RESULT_OK.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.ActivityPerksConfirmationBinding
import app.flow.collectIn
import app.history.mapper.JalleTro
import app.util.CurrencyFormatter
import app.util.capitalizeWords
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.eldarel.common.model.network.response.PostPerkResponse
import com.eldarel.wallet.base.BaseFragment
import jalletro.JalleTroViewModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.util.viewBinding

class PerkConfirmationFragment : BaseFragment(R.layout.activity_perks_confirmation) {

    private val binding by viewBinding(ActivityPerksConfirmationBinding::bind)

    /**
     * Scoped to the activity, so the perk state is shared with other fragments of that activity
     * rather than owned by this one.
     */
    private val viewModel by activityViewModels<JalleTroViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collector below keeps using the binding taken here
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.perks)
        // Stays hidden until a rendered status decides whether the button is needed.
        hide(binding.bOk)

        // Collection is tied to the view lifecycle. A null perk is skipped, which leaves whatever
        // the previous emission drew on screen.
        viewModel.privilegeFlow.collectIn(viewLifecycleOwner.lifecycleScope) { perk ->
            perk ?: return@collectIn

            Glide.with(this)
                .load(perk.image)
                .placeholder(R.drawable.no_image_default)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivPerk)
            binding.tvPerkName.text = perk.title
            // These visibilities are reset on every emission because an earlier emission may have
            // changed them in another branch.
            show(binding.llPerkStatus)
            hide(binding.tvPerkReason)
            show(binding.tvPerkMessage)

            when (val status = perk.status) {
                JalleTro.PendingStatus.PENDING -> {
                    hide(binding.bOk)
                    binding.tvPerkStatus.text =
                        getString(R.string.pending_perks)
                    hide(binding.tvPerkMessage)
                }

                JalleTro.PendingStatus.REJECT -> {
                    // The status name is lowercased and then passed through capitalizeWords, so
                    // the label follows the enum constant instead of a string resource.
                    binding.tvPerkStatus.text = status.toString().lowercase().capitalizeWords()
                    // A retry is offered only when the perk has questions to answer again.
                    if (perk.questions != null) {
                        show(binding.bOk)
                        binding.bOk.setOnClickListener {
                            val currentDestinationId = findNavController().currentBackStackEntry?.destination?.id
                            // A missing or different current destination uses the navigation
                            // action. Otherwise the back stack is popped to jalleTroMainFragment,
                            // and that destination stays because inclusive is false.
                            when {
                                currentDestinationId == null ||
                                    currentDestinationId != R.id.jalleTroMainFragment -> {
                                    findNavController()
                                        .navigate(R.id.action_confirmationFragment_to_jalleTroMainFragment)
                                }

                                else -> {
                                    findNavController()
                                        .popBackStack(R.id.jalleTroMainFragment, false)
                                }
                            }
                        }
                        binding.bOk.setText(R.string.try_again)
                    } else {
                        hide(binding.bOk)
                    }
                    show(binding.tvPerkReason)
                    hide(binding.tvPerkMessage)
                    // For example, a reason of "expired" shows as "(expired)".
                    binding.tvPerkReason.text = String.format("(%s)", perk.reason)
                }

                else -> {
                    show(binding.bOk)
                    binding.bOk.setOnClickListener {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                    hide(binding.llPerkStatus)

                    // If the argument is absent, the response is null. bindPerkResult then falls
                    // to its empty branch, and the message and button keep their earlier text.
                    bindPerkResult(perk, arguments?.getParcelable("ARG_POST_PERK_RESPONSE"))
                }
            }
        }
    }

    private fun bindPerkResult(perk: JalleTro, perkResponse: PostPerkResponse?) {
        // A missing response or amount is treated as 0.0, so the formatters always receive a
        // number.
        val number = perkResponse?.amount ?: 0.0
        // Matching an enum constant proves the response is non-null, which lets the branches below
        // read its fields without null checks.
        when (perkResponse?.rewardType) {
            PostPerkResponse.RewardType.BALANCE -> {
                val balanceAmount = CurrencyFormatter.formatValue(number)
                binding.tvPerkMessage.text = String.format(
                    getString(R.string.label_perks_amount),
                    balanceAmount,
                    perkResponse.name.orEmpty()
                )
                binding.bOk.text = getString(R.string.button_enjoy_reward)
            }

            PostPerkResponse.RewardType.TADA_POINT,
            PostPerkResponse.RewardType.POINT_REWARD,
            PostPerkResponse.RewardType.WALLET -> {
                // A wallet name is considered only for the WALLET type. The point types always use
                // the response name.
                val walletName =
                    if (perkResponse.rewardType == PostPerkResponse.RewardType.WALLET) {
                        perkResponse.walletName
                    } else {
                        null
                    }

                // A blank wallet name also falls back. For example, WALLET with walletName " " and
                // name "Gold" shows "Gold", and a null name gives "".
                val name: String = when {
                    walletName.isNullOrBlank().not() -> walletName!!
                    else -> perkResponse.name ?: ""
                }

                // The "cash" currency is matched in any case and formatted as money. Every other
                // currency, including null, goes through formatFlooredPoints.
                val accruedReward = if (perkResponse.currency.equals("cash", ignoreCase = true)) {
                    CurrencyFormatter.formatValue(number)
                } else CurrencyFormatter.formatFlooredPoints(number)
                binding.tvPerkMessage.text =
                    String.format(getString(R.string.label_perks_amount), accruedReward, name)
                binding.bOk.text = getString(R.string.button_enjoy_reward)
            }

            PostPerkResponse.RewardType.CARD -> {
                // The referral variant changes both the message and the button label to invite
                // further referrals.
                if (perk.hasReferral) {
                    binding.tvPerkMessage.text =
                        String.format(getString(R.string.label_perks_card_referral), perk.title)
                    binding.bOk.text = getString(R.string.button_refer_more)
                } else {
                    binding.tvPerkMessage.text =
                        String.format(getString(R.string.label_perks_card), perk.title)
                    binding.bOk.text = getString(R.string.button_enjoy_card)
                }
            }

            PostPerkResponse.RewardType.E_GIFT -> {
                // The perk title is used when the response has no reward name.
                val rewardName = perkResponse.rewardName ?: perk.title

                binding.tvPerkMessage.text =
                    String.format(getString(R.string.label_perks_e_voucher), rewardName)
                binding.bOk.text = getString(R.string.button_got_it)
            }

            PostPerkResponse.RewardType.NO_REWARD -> {
                binding.tvPerkMessage.text =
                    getString(R.string.label_perks_no_rewards)
                binding.bOk.text = getString(R.string.ok)
            }

            else -> {}
        }
    }

    companion object
}

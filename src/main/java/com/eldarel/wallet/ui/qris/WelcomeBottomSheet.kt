/*
 * Shows a fully expanded bottom sheet that the user cannot swipe away, with a title, a subtitle
 * and three icon-and-text tutorial rows, all chosen by a TutorialType passed in the fragment
 * arguments. Callers build those arguments with createArgs. onViewCreated reads the type back,
 * fills the views and then has the nested WelcomeViewModel record in WalletPrefs that this
 * tutorial was shown. If the argument is missing or is not a TutorialType, a toast appears and the
 * sheet dismisses before anything is recorded.
 */
package com.eldarel.wallet.ui.qris

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.databinding.BottomSheetWelcomeBinding
import com.eldarel.wallet.databinding.WelcomeTutorialItemBinding
import kotlinx.parcelize.Parcelize
import app.prefs2.WalletPrefs
import app.util.dp as dpToPx
import app.util.showFragmentToastRes
import app.util.viewBinding

class WelcomeBottomSheet : BottomSheetDialogFragment() {
    private val binding by viewBinding(BottomSheetWelcomeBinding::bind)
    /**
     * Scoped to this fragment, so it lives only as long as the sheet does.
     */
    private val viewModel by viewModels<WelcomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = BottomSheetWelcomeBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            isDraggable = false
        }
        // Turns off dismissal by back press and by tapping outside, so closeButton is the user's
        // way out.
        isCancelable = false
        // An enum is Serializable, and bundleOf in createArgs stores it that way, so it comes back
        // through getSerializable. A missing key or a value of another type falls through to the
        // run block.
        val args = requireArguments().getSerializable(ARG_TYPE) as? TutorialType
            ?: run {
                showFragmentToastRes(R.string.error_required_data_not_present)
                dismiss()
                // Leaves onViewCreated early, so no rows are built and markTutorialShown is not
                // called.
                return
            }
        // The when covers every TutorialType, so a new type needs a branch here and another in
        // markTutorialShown.
        val tutorialItems = when (args) {
            TutorialType.SCAN_QRIS -> {
                binding.titleText.text = getString(R.string.scan_qris_tutorial_title)
                binding.subtitleText.text = getString(R.string.scan_qris_tutorial_subtitle)
                listOf(
                    MainContentModel(
                        R.drawable.ic_tips_scan_to_earn,
                        getString(R.string.scan_qris_tutorial_1)
                    ),
                    MainContentModel(
                        R.drawable.ic_tips_use_voucher_cashier,
                        getString(R.string.scan_qris_tutorial_2)
                    ),
                    MainContentModel(
                        R.drawable.ic_tips_use_voucher,
                        getString(R.string.scan_qris_tutorial_3)
                    )
                )
            }

            TutorialType.CLAIM_REWARDS -> {
                binding.titleText.text = getString(R.string.claim_rewards_tutorial_title)
                binding.subtitleText.text = getString(R.string.claim_rewards_tutorial_subtitle)
                listOf(
                    MainContentModel(
                        R.drawable.ic_claim_rewards_tips_1,
                        getString(R.string.claim_rewards_tutorial_1)
                    ),
                    MainContentModel(
                        R.drawable.ic_claim_rewards_tips_2,
                        getString(R.string.claim_rewards_tutorial_2)
                    ),
                    MainContentModel(
                        R.drawable.ic_claim_rewards_tips_3,
                        getString(R.string.claim_rewards_tutorial_3)
                    )
                )
            }
        }
        // Clears any children the container already holds, so only the rows built below are shown.
        binding.tutorialContainer.removeAllViews()
        tutorialItems.forEachIndexed { _, item ->
            val tutorialBinding = WelcomeTutorialItemBinding.inflate(layoutInflater)
            tutorialBinding.image.setImageResource(item.image)
            tutorialBinding.text.text = item.text

            binding.tutorialContainer.addView(
                tutorialBinding.root,
                LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Every row gets this top margin, the first one included.
                    topMargin = 24.dpToPx()
                }
            )
        }

        binding.closeButton.setOnClickListener { dismiss() }
        // Runs as soon as the content is shown, not when the user closes it. The flag is set even
        // if the sheet is later dismissed another way.
        viewModel.markTutorialShown(args)
    }

    enum class TutorialType {
        SCAN_QRIS,
        CLAIM_REWARDS
    }

    @Parcelize
    data class MainContentModel(@DrawableRes val image: Int, val text: String) : Parcelable

    class WelcomeViewModel : ScopedViewModel() {
        private val walletPrefs = WalletPrefs(app)

        /**
         * Each type sets its own flag to true. Calling this again for the same type only sets the
         * same flag again.
         */
        fun markTutorialShown(type: TutorialType) {
            when (type) {
                TutorialType.SCAN_QRIS -> walletPrefs.setScanQrisWelcomeShown(true)
                TutorialType.CLAIM_REWARDS -> walletPrefs.setJallaVoWelcomeShown(true)
            }
        }
    }

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"

        /**
         * The type is stored under ARG_TYPE, which is the key onViewCreated reads back.
         */
        fun createArgs(type: TutorialType) = bundleOf(
            ARG_TYPE to type
        )
    }
}

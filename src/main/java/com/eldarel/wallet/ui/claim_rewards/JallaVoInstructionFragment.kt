/*
 * Shows a full-height bottom sheet listing the numbered steps for one purchase location. The
 * caller builds the arguments with createArgs. onViewCreated reads the RewardPartner back, sets
 * the title from its label, gets the steps from JallaVoInstruction.getInstructions and inflates
 * one item view per step into the container. It hides the image or text view of an item whose
 * field is null. If the argument is missing, the sheet shows a toast and dismisses itself.
 */
package com.eldarel.wallet.ui.claim_rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.JallaVoInstructionItemBinding
import app.binding.FragmentJallaVoInstructionBinding
import app.util.hide
import app.util.show
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.eldarel.wallet.base.FullHeightBottomSheetFragment
import app.util.viewBinding
import jallavo.RewardPartner

class JallaVoInstructionFragment : FullHeightBottomSheetFragment() {

    private val binding by viewBinding(FragmentJallaVoInstructionBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentJallaVoInstructionBinding
            .inflate(inflater, container, false)
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one written by createArgs. requireArguments throws if no Bundle
        // was set at all, while a Bundle without the key gives null and takes the branch below.
        val purchaseLocation = requireArguments().getParcelable<RewardPartner>("ARG_PURCHASE_LOCATION")
        if (purchaseLocation == null) {
            showFragmentToastRes(R.string.error_required_data_not_present)
            dismiss()
            return
        }

        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.titleText.text = purchaseLocation.label
        val instructions = JallaVoInstruction.getInstructions(purchaseLocation)

        // Clearing first makes the container hold exactly one item per instruction, whatever
        // children it had before.
        binding.instructionsContainer.removeAllViews()

        for ((index, instruction) in instructions.withIndex()) {
            // Steps are shown 1-based: the instruction at index 0 is labelled 1.
            val step = index + 1
            // This local binding shadows the fragment's binding, which is why the container below
            // is reached through this.binding.
            val binding = JallaVoInstructionItemBinding.inflate(layoutInflater)

            binding.stepNumberText.text = step.toString()

            val textView = binding.instructionText
            if (instruction.text == null) {
                textView.hide()
            } else {
                textView.show()
                textView.text = getString(instruction.text)
            }

            val imageView = binding.instructionImage
            if (instruction.image == null) {
                imageView.hide()
            } else {
                imageView.show()
                Glide.with(imageView).load(instruction.image).into(imageView)
            }

            this.binding.instructionsContainer.addView(binding.root)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object {
        /**
         * The sheet reads this key back in onViewCreated, so the two key strings must stay
         * identical.
         */
        fun createArgs(purchaseLocation: RewardPartner): Bundle {
            return bundleOf("ARG_PURCHASE_LOCATION" to purchaseLocation)
        }
    }
}

/*
 * Inflates a full-height bottom sheet layout through view binding and makes its close button
 * dismiss the sheet by navigating up.
 */
package com.eldarel.wallet.ui.home.detail.scan.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.binding.HelpClaimRewardBottomSheetBinding
import com.eldarel.wallet.base.FullHeightBottomSheetFragment

class HelpClaimRewardBottomSheet : FullHeightBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is not attached here because the fragment framework adds the returned root to
        // the container itself.
        val binding = HelpClaimRewardBottomSheetBinding.inflate(
            inflater, container, /* attachToParent */ false
        )

        binding.closeButton.setOnClickListener {
            // Navigating up pops this sheet's destination off the back stack, which closes it.
            findNavController().navigateUp()
        }

        return binding.root
    }
}

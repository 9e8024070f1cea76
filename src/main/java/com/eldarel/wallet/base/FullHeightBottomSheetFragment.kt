/*
 * Makes every subclass's bottom-sheet dialog open fully expanded and as tall as its parent.
 * onCreateDialog builds the dialog with a show listener. When the dialog is shown, the listener
 * finds the sheet's container view, stretches its height to MATCH_PARENT and then switches its
 * behavior to the expanded state.
 */
package com.eldarel.wallet.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lokalise.sdk.R

abstract class FullHeightBottomSheetFragment : BottomSheetDialogFragment() {

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The work runs in the show listener because the container is looked up among the
            // dialog's views, and the listener runs again on each show.
            setOnShowListener {
                expandBottomSheet(this@FullHeightBottomSheetFragment, it)
            }
        }
    }

    private fun expandBottomSheet(fragment: FullHeightBottomSheetFragment, di: DialogInterface?) {
        val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
        // If the dialog has no view with the design_bottom_sheet id, the method returns early,
        // leaving the sheet at its default height and state.
        val bottomSheet: View =
            bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
                ?: return
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
        fragment.setFullHeight(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Set container's height to the desired value they should take; i.e. FILL or MATCH PARENT, in
     * this case.
     */
    private fun setFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

}

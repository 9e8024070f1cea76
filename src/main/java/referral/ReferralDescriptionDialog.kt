/*
 * Shows a title and description, passed in through fragment arguments, in an AlertDialog whose OK
 * button only closes it. Create it with newInstance, since onCreateDialog calls requireArguments,
 * which throws without them.
 */
package referral

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Shows a referral's description under a title, with one button that closes it.
 */
class ReferralDescriptionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_DESCRIPTION))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"

        // Keeping the texts in arguments lets them survive the fragment being recreated.
        fun newInstance(title: String, description: String) = ReferralDescriptionDialog().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_DESCRIPTION to description)
        }
    }
}

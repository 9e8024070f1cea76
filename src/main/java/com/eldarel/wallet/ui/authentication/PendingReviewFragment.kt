/*
 * Reads an email from arguments built by createArgs and shows it inside a processing-request
 * message, hiding that message when the email is missing or blank.
 */
package com.eldarel.wallet.ui.authentication

import android.os.Bundle
import android.view.View
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentPendingReviewBinding
import app.util.hide
import app.util.show
import app.util.viewBinding

class PendingReviewFragment : BaseFragment(R.layout.fragment_pending_review) {

    private val binding by viewBinding(FragmentPendingReviewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set; a bundle without the key gives null,
        // which hides the message.
        val email = requireArguments().getString("email", null)

        if(email.isNullOrBlank()) {
            binding.lbInfo.hide()
        } else {
            binding.lbInfo.show()
            binding.lbInfo.text = getString(R.string.description_processing_request, email)
        }
    }

    companion object {
        /**
         * Writes the email under the same "email" key that onViewCreated reads.
         */
        fun createArgs(email: String) : Bundle {
            return Bundle().apply {
                putString("email", email)
            }
        }
    }

}

/*
 * Shows a bottom sheet with six share channels for a lead, opened with arguments built by the
 * companion factories. Tapping a channel first logs an analytics event. It then asks the
 * activity-scoped view model for a share message and observes the result. A loader is shown while
 * the state is Idle. Success builds a ShareChannel and hands it to the hosting MGLActivity, and
 * failure goes to handleFragmentError. Both outcomes then dismiss the sheet.
 */
package com.eldarel.mgl.detail.sell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.mgl.MGLActivity
import com.eldarel.mgl.MglViewModel
import databinding.ShareSheetBinding
import app.network.NetworkState
import app.prefs.LoadingDialog
import share.LeadGenerationItem
import share.ShareChannel
import app.util.AnalyticsTracker
import app.util.handleFragmentError

class MGLShareBottomSheet : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the sheet and its host work with one MglViewModel instance.
     */
    private val viewModel: MglViewModel by viewModels({ requireActivity() })

    /**
     * Built on first access, so that access must happen while the fragment is attached or
     * requireContext throws.
     */
    private val loader by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ShareSheetBinding.inflate(inflater, container, false).apply {
            fbShareButton.setOnClickListener { shareVia(ShareChannel.Channel.FB) }
            lineShareButton.setOnClickListener { shareVia(ShareChannel.Channel.LINE) }
            messengerShareButton.setOnClickListener { shareVia(ShareChannel.Channel.MESSENGER) }
            linkedinShareButton.setOnClickListener { shareVia(ShareChannel.Channel.LINKEDIN) }
            copylinkShareButton.setOnClickListener { shareVia(ShareChannel.Channel.COPYLINK) }
            moreShareButton.setOnClickListener { shareVia(ShareChannel.Channel.MORE) }
        }.root
    }

    private fun shareVia(channel: ShareChannel.Channel) {
        // ARG_ID is required, and this line throws if the arguments or that key are missing. Item
        // ID and name are optional and are only set by createArgs.
        val leadId = requireArguments().getString(ARG_ID)!!
        val itemId = arguments?.getString(ARG_ITEM_ID)
        val itemName = arguments?.getString(ARG_ITEM_NAME, "")
        // An item ID marks a share of one offer, logged with its name. Without one, as with
        // createArgumentsForId, the share is logged as covering all offers.
        val shareType = if (itemId != null) {
            AnalyticsTracker.SelectionTarget.OfferTarget(itemName)
        } else {
            AnalyticsTracker.SelectionTarget.AllOffers
        }
        AnalyticsTracker.getInstance().logEvent(
            "click_leads_sharing",
            bundleOf(
                "channel" to channel.title,
                "share_type" to shareType.toString()
            )
        )
        // Each tap starts a new request with its own observer tied to the view lifecycle, so
        // repeated taps each drive the loader and the dismissal.
        viewModel.requestShareMessage(leadId, itemId).observe(viewLifecycleOwner) {
            // Only Idle shows the loader. Every other state, including Success and Failed, hides
            // it before being handled below.
            if (it.state is NetworkState.Idle) {
                displayLoader()
            } else {
                dismissLoader()
            }

            if (it.state is NetworkState.Success) {
                val response = it.state.value
                // The cast to MGLActivity throws if the sheet is hosted by another activity. The
                // image path passed alongside comes from the observed result, not from the
                // response data.
                val shareChannel = ShareChannel(
                    leadId,
                    response.data?.message,
                    response.data?.link,
                    channel,
                    response.data?.imagePath
                )
                (activity as MGLActivity).handleShare(shareChannel, it.imagePath)
                dismiss()
            }

            if (it.state is NetworkState.Failed) {
                handleFragmentError(it.state)

                dismiss()
            }
        }
    }

    private fun dismissLoader() {
        loader?.dismiss()
    }

    private fun displayLoader() {
        loader?.show()
    }

    override fun onDestroy() {
        // Closes the loader dialog before the fragment goes away, in case a request was still Idle
        // when the sheet closed.
        loader?.dismiss()

        super.onDestroy()
    }

    companion object {

        /**
         * Arguments for sharing one offer. All three keys are set, so shareVia logs an OfferTarget
         * with the item name.
         */
        fun createArgs(item: LeadGenerationItem): Bundle {
            return bundleOf(
                ARG_ID to item.maskedProgramId,
                ARG_ITEM_ID to item.id,
                ARG_ITEM_NAME to item.name
            )
        }

        /**
         * Arguments for sharing a whole program. Only ARG_ID is set, so shareVia logs AllOffers.
         */
        fun createArgumentsForId(maskedProgramId: String): Bundle {
            return bundleOf(
                ARG_ID to maskedProgramId
            )
        }

        private const val ARG_ID = "ARG_ID"
        private const val ARG_ITEM_ID = "ARG_ITEM_ID"
        private const val ARG_ITEM_NAME = "ARG_ITEM_NAME"
    }
}

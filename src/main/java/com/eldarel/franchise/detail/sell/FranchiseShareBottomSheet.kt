/*
 * Shows a bottom sheet that shares either a whole franchise or one of its items to a chosen
 * channel. Callers build its arguments with the companion factories, and the presence of an item
 * id decides both the header text and the analytics label. Every channel button goes through
 * shareToChannel. It logs the click, asks the shared view model for a share message, and shows the
 * loading dialog while the request is idle. On success it passes a ShareIntent to the host
 * activity; on failure it reports the error and closes the sheet.
 */
package com.eldarel.franchise.detail.sell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.franchise.FranchiseActivity
import com.eldarel.franchise.FranchiseViewModel
import com.eldarel.wallet.datasource.db.cache.entity.ItemEntity
import databinding.ShareBottomSheetBinding
import app.network.NetworkState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.prefs.LoadingDialog
import share.ShareIntent
import app.util.AnalyticsTracker
import app.util.AnalyticsTracker.SelectionTarget
import app.util.handleFragmentState
import app.util.showFragmentToast

class FranchiseShareBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val ARG_ID = "ARG_ID"
        private const val ARG_ITEM_ID = "ARG_ITEM_ID"
        private const val ARG_ITEM_NAME = "ARG_ITEM_NAME"

        /**
         * Supplies the franchise id, item id and item name, so the sheet runs in item mode.
         */
        fun createItemArguments(item: ItemEntity): Bundle {
            return bundleOf(
                ARG_ID to item.franchiseId,
                ARG_ITEM_ID to item.id,
                ARG_ITEM_NAME to item.name,
            )
        }

        /**
         * Leaves out the item id, so the sheet runs in whole-franchise mode. The ambassador id
         * goes under the same key that shareToChannel later passes as the franchise id.
         */
        fun createAmbassadorArguments(ambassadorId: String): Bundle {
            return bundleOf(
                ARG_ID to ambassadorId
            )
        }

    }

    /**
     * Koin scopes this view model to the host activity, so the sheet reads the ambassador detail
     * already loaded there.
     */
    private val viewModel by sharedViewModel<FranchiseViewModel>()

    /**
     * Built lazily because requireContext only works once the fragment is attached.
     */
    private val loader by lazy { LoadingDialog().createDialog(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, because the dialog takes its theme when it is created after this
        // step.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ShareBottomSheetBinding.inflate(inflater, container, false)

        // A null item id means the whole franchise is shared, and the same check picks the
        // subtitle below.
        val itemId = arguments?.getString(ARG_ITEM_ID)

        binding.titleText.setText(
            if (itemId != null) {
                R.string.title_virtual_franchise_share_item
            } else {
                R.string.title_virtual_franchise_share
            }
        )

        binding.subtitleText.setText(
            if (itemId != null) {
                R.string.subtitle_virtual_franchise_share_item
            } else {
                R.string.subtitle_virtual_franchise_share
            }
        )

        binding.facebookButton.setOnClickListener(::onFacebookClick)
        binding.lineButton.setOnClickListener(::onLineClick)
        binding.messengerButton.setOnClickListener(::onMessengerClick)
        binding.linkedInButton.setOnClickListener(::onLinkedInClick)
        binding.copyLinkButton.setOnClickListener(::onCopyLinkClick)
        binding.moreButton.setOnClickListener(::onMoreClick)

        return binding.root
    }

    override fun onDestroy() {
        loader?.dismiss()
        super.onDestroy()
    }

    private fun onFacebookClick(view: View) {
        shareToChannel(ShareIntent.ShareTarget.FB)
    }

    private fun onLineClick(view: View) {
        shareToChannel(ShareIntent.ShareTarget.LINE)
    }

    private fun onMessengerClick(view: View) {
        shareToChannel(ShareIntent.ShareTarget.MESSENGER)
    }

    private fun onLinkedInClick(view: View) {
        shareToChannel(ShareIntent.ShareTarget.LINKEDIN)
    }

    private fun onCopyLinkClick(view: View) {
        shareToChannel(ShareIntent.ShareTarget.COPYLINK)
    }

    private fun onMoreClick(view: View) {
        shareToChannel(ShareIntent.ShareTarget.MORE)
    }

    private fun shareToChannel(shareTarget: ShareIntent.ShareTarget) {
        // Without this id no share message can be requested, so the sheet shows a toast and does
        // nothing else.
        val franchiseId = requireArguments().getString(ARG_ID)
        if (franchiseId == null) {
            this@FranchiseShareBottomSheet.showFragmentToast("Unknown Franchise")
            return
        }

        val itemId = arguments?.getString(ARG_ITEM_ID)
        val trackingTarget = if (itemId != null) {
            // If the item has no stored name, the analytics label uses an empty string.
            val itemName = arguments?.getString(ARG_ITEM_NAME, "")
            SelectionTarget.ItemTarget(itemName).toString()
        } else {
            SelectionTarget.AllItems.toString()
        }

        AnalyticsTracker.getInstance().logEvent(
            eventName = "click_sell_item_sharing",
            data = bundleOf(
                "channel" to shareTarget.title,
                "share_type" to trackingTarget
            )
        )

        // The observer is tied to the view lifecycle, so updates stop once the sheet's view is
        // destroyed.
        viewModel.requestShareMessage(franchiseId, itemId).observe(viewLifecycleOwner) {
            val networkState = it.state
            // Idle counts as in progress here: every other state, including Success and Failed,
            // hides the loader.
            if (networkState is NetworkState.Idle) showLoading() else hideLoading()

            if (networkState is NetworkState.Success) {
                // The host activity must be a FranchiseActivity.
                val response = networkState.value
                // The ambassador code is null when the shared view model holds no ambassador
                // detail.
                val shareData = ShareIntent(
                    ambassadorId = response.ambassadorId,
                    message = response.message,
                    link = response.link,
                    shareWith = shareTarget,
                    ambassadorCode = viewModel.getAmbassadorDetail().value?.code
                )

                (activity as FranchiseActivity).shareItem(
                    itemShare = shareData,
                    imagePath = it.imagePath
                )
            }

            if (networkState is NetworkState.Failed) {
                // The error is handled before the sheet is dismissed, while the fragment is still
                // attached.
                handleFragmentState(networkState)
                dismiss()
            }
        }
    }

    private fun hideLoading() {
        loader?.dismiss()
    }

    private fun showLoading() {
        loader?.show()
    }

}

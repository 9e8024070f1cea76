/*
 * Shows the shipment tracking history for one transaction and offers a support chat when the
 * tracking number is rejected. The fragment reads the courier, tracking number and optional AWB
 * number from its arguments and gets a NetworkFlow of TrackOrderModel lists from the
 * activity-scoped view model. It collects that flow to switch between the history list, an
 * empty-state panel and an error panel. Pull-to-refresh calls retry on the same flow, so results
 * reach the single collector started in onViewCreated. The nested adapter draws each entry as a
 * timeline row and gives position 0 its own styling and images.
 */
package com.eldarel.wallet.ui.home.detail.transactions.detail.trx.tracking

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TransactionDetailViewModel
import app.carddetail.request.getCardDetailModel
import app.contact.ContactNavigation
import app.binding.FragmentTrackOrderBinding
import app.binding.ItemTrackingHistoryBinding
import app.date.DateParser
import app.util.viewBinding
import wallet.model.trackorder.TrackOrderModel
import app.flow.NetworkFlow
import app.flow.collectIn
import app.network.NetworkState
import app.util.DateFormatter
import app.util.DimensionUtils
import app.util.handleFragmentErrorState
import app.util.hide
import app.util.show as showVisibility

class TrackOrderFragment : BaseFragment(R.layout.fragment_track_order) {

    /**
     * Passing requireActivity() as the owner makes this view model the one held by the hosting
     * activity, not a fragment-private instance.
     */
    private val viewModel: TransactionDetailViewModel by viewModels({ requireActivity() })

    private val binding: FragmentTrackOrderBinding by viewBinding(FragmentTrackOrderBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // The courier and tracking number are required, and the !! throws if a caller leaves
            // either one out. The AWB number may be null and is passed on unchanged.
            val courier = requireArguments().getString(ARG_COURIER)!!
            val trackingNumber = requireArguments().getString(ARG_TRACKING_NUMBER)!!
            val awbNumber = requireArguments().getString(ARG_AWB_NUMBER)

            // The flow is created once per view and is captured by both the refresh listener and
            // the collector, so a retry re-runs this same request.
            val trackingHistory = viewModel.getTrackingHistory(courier, trackingNumber, awbNumber)

            (activity as TrxDetailActivity).setupToolbar()

            // The listener only asks for a retry. The spinner is turned on and off by the
            // collected state, not by this callback.
            srlTrackorder.setOnRefreshListener { refreshHistory(trackingHistory) }

            val adapter = TrackOrderAdapter()
            recyclerView.adapter = adapter

            // Null emissions are skipped before any view is touched, so the screen keeps whatever
            // it last showed.
            collectIn(trackingHistory, lifecycleScope) { networkState ->
                if (networkState == null) return@collectIn

                // The refresh indicator is on only while the state is Idle. Success and Failed
                // both turn it off, and any other state also leaves it off.
                srlTrackorder.isRefreshing = networkState is NetworkState.Idle
                when (networkState) {
                    is NetworkState.Success -> {
                        // An empty successful list counts as "waiting for courier update", not as
                        // an error, so the call-to-action button is hidden.
                        if (networkState.value.isNotEmpty()) {
                            lytErrorRequest.hide()
                            recyclerView.showVisibility()
                            adapter.setItems(networkState.value)
                        } else {
                            lytErrorRequest.showVisibility()
                            recyclerView.hide()
                            ivTrackorderEmpty.setImageDrawable(
                                root.context.getDrawable(R.drawable.image_empty_delivery)
                            )
                            tvTrackorderEmptyTitle.setText(R.string.label_waiting_for_courier_update)
                            tvTrackorderEmptyDesc.setText(R.string.label_waiting_for_courier_update_tracking_detail)
                            bCtaError.hide()
                        }
                    }
                    is NetworkState.Failed -> {
                        // Only an ApiError with code 400 is shown as an invalid tracking number
                        // with a Contact Us button. For example, an ApiError with code 500, or any
                        // failure that is not an ApiError, goes to the shared
                        // handleFragmentErrorState instead.
                        if (networkState is NetworkState.Failed.ApiError &&
                            networkState.code == 400
                        ) {
                            lytErrorRequest.showVisibility()
                            recyclerView.hide()
                            ivTrackorderEmpty.setImageDrawable(
                                root.context.getDrawable(R.drawable.empty_search)
                            )
                            tvTrackorderEmptyTitle.setText(R.string.label_tracking_number_not_valid)
                            tvTrackorderEmptyDesc.setText(R.string.label_we_will_fix_it_as_soon_as_possible)
                            bCtaError.apply {
                                showVisibility()
                                setText(R.string.label_contact_us)
                                // The tracking number is captured here so that the support message
                                // can name it.
                                setOnClickListener { btn -> openChat(trackingNumber, btn) }
                            }
                        } else {
                            handleFragmentErrorState(networkState)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun refreshHistory(trackingHistory: NetworkFlow<List<TrackOrderModel>>) {
        trackingHistory.retry()
    }

    /**
     * Takes the current value of the cached card detail, formats the help text with the tracking
     * number, and logs it under the "Chat with us" tag. It then opens the contact screen, passing
     * the clicked button, the card and the same label as the file name.
     */
    private fun openChat(trackingNumber: String, view: View) {
        val card = viewModel.getCardDetailModel().getLocalCardDetail().value
        val message = String.format(
            getString(R.string.help_tracking_number_is_not_valid),
            trackingNumber
        )
        ContactNavigation.log(
            requireContext(),
            tag = "Chat with us",
            message = message
        )
        ContactNavigation.navigateContactUsAsync(
            activity = requireActivity(),
            button = view,
            card = card,
            fileName = "Chat with us"
        )
    }

    /**
     * The adapter keeps one list that setItems replaces as a whole. Row layout depends only on an
     * item's position and on whether another item follows it.
     */
    class TrackOrderAdapter : RecyclerView.Adapter<TrackOrderAdapter.TrackingViewHolder>() {

        private var items: List<TrackOrderModel> = listOf()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingViewHolder {
            return TrackingViewHolder(parent)
        }

        /**
         * For example, with three items: row 0 has its top line hidden and its bottom line shown,
         * row 1 shows both lines, and row 2 shows only its top line.
         */
        override fun onBindViewHolder(holder: TrackingViewHolder, position: Int) {
            holder.bind(
                items[position],
                position == 0,
                // The bottom line is shown only when another item follows
                items.getOrNull(position + 1) != null
            )
        }

        /**
         * There is no diffing, so every visible row is rebound each time a new list arrives.
         */
        fun setItems(value: List<TrackOrderModel>) {
            this.items = value
            notifyDataSetChanged()
        }

        /**
         * The layout is inflated with the parent's context and attachToRoot set to false, because
         * RecyclerView attaches the view itself.
         */
        class TrackingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            ItemTrackingHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        ) {
            /**
             * Binds again to the already inflated itemView so the holder gets typed view
             * references.
             */
            private val binding = ItemTrackingHistoryBinding.bind(itemView)

            fun bind(history: TrackOrderModel, isFirst: Boolean, showSeparator: Boolean) {
                with(binding) {
                    // If the date is null the text becomes null. If DateParser cannot parse it,
                    // the raw string is shown unchanged. Otherwise the parsed millis are formatted
                    // in local time.
                    tvItemTrackingHistoryDate.text = history.date?.let {
                        val data = DateParser.parse(it)
                        if (data != null) {
                            DateFormatter.formatTimestampByClock(
                                context = root.context,
                                datetime = data.unixMillis,
                                toLocalTime = true
                            )
                        } else {
                            it
                        }
                    }
                    tvItemTrackingHistoryTitle.text = history.desc
                    // Holders are recycled, so each branch sets the same set of view properties.
                    // Without the else branch, a row first bound at position 0 would keep its bold
                    // text, primary colors, visible images and hidden top line when reused further
                    // down the list.
                    if (isFirst) {
                        ivLineTop.hide()
                        ivItemTrackingHistoryItem.apply {
                            setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    binding.root.context.resources,
                                    R.drawable.circle_color_primary,
                                    null
                                )
                            )
                        }
                        tvItemTrackingHistoryDate.apply {
                            setTextColor(
                                DimensionUtils.getColor(
                                    binding.root.context,
                                    R.color.button_primary
                                )
                            )
                            setTypeface(null, Typeface.BOLD)
                        }
                        tvItemTrackingHistoryTitle.apply {
                            setTextColor(
                                DimensionUtils.getColor(
                                    binding.root.context,
                                    R.color.text_primary
                                )
                            )
                            setTypeface(null, Typeface.BOLD)
                        }
                        // Delivery proof and signature images are only shown for the first row.
                        if (history.deliveryProof == null) {
                            binding.ivDeliveryProof.hide()
                        } else {
                            binding.ivDeliveryProof.showVisibility()
                            Glide.with(binding.root.context)
                                .load(history.deliveryProof)
                                .into(binding.ivDeliveryProof)
                        }
                        // The signature is loaded with SIZE_ORIGINAL for width and height, so
                        // Glide does not scale it down to the view's size. The delivery proof uses
                        // Glide's default sizing.
                        if (history.deliverySignature == null) {
                            binding.ivDeliverySignature.hide()
                        } else {
                            binding.ivDeliverySignature.showVisibility()
                            Glide.with(binding.root.context)
                                .load(history.deliverySignature)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .into(binding.ivDeliverySignature)
                        }
                    } else {
                        // Any row after the first shows its top line, so the timeline connects to
                        // the row above it.
                        ivLineTop.showVisibility()
                        // Proof and signature images belong only to the first row, so they are
                        // hidden here to clear any left over from a recycled holder.
                        binding.ivDeliveryProof.hide()
                        binding.ivDeliverySignature.hide()
                        // Later entries get a hollow grey marker and secondary-colored,
                        // normal-weight text, which sets them apart from the first row's
                        // highlighted style.
                        ivItemTrackingHistoryItem.apply {
                            setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    binding.root.context.resources,
                                    R.drawable.circle_hollow_grey,
                                    null
                                )
                            )
                        }
                        tvItemTrackingHistoryDate.apply {
                            setTextColor(
                                DimensionUtils.getColor(
                                    binding.root.context,
                                    R.color.text_secondary
                                )
                            )
                            setTypeface(null, Typeface.NORMAL)
                        }
                        tvItemTrackingHistoryTitle.apply {
                            setTextColor(
                                DimensionUtils.getColor(
                                    binding.root.context,
                                    R.color.text_secondary
                                )
                            )
                            setTypeface(null, Typeface.NORMAL)
                        }
                    }
                    // showSeparator is true whenever another item follows this one, so the last
                    // row ends without a line hanging below it.
                    if (showSeparator) {
                        binding.ivLineBottom.showVisibility()
                    } else {
                        binding.ivLineBottom.hide()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * These keys must match the ones the caller puts into the arguments bundle. A missing
         * courier or tracking number makes onViewCreated throw.
         */
        const val ARG_COURIER = "arg_courier"
        const val ARG_TRACKING_NUMBER = "arg_tracking_number"
        const val ARG_AWB_NUMBER = "arg_awb_number"
    }
}

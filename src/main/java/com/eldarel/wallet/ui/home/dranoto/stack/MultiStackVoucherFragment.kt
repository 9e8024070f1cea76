/*
 * Shows the vouchers for one card id and sends a tap either to a stacked-voucher screen or to a
 * single voucher's detail screen. The card id arrives as the "card-id" argument and is passed into
 * MultiStackVoucherViewModel, whose vouchers LiveData emits RequestState values. A Success value
 * hands the list to the inner VoucherAdapter, and each VoucherViewHolder turns one Voucher into a
 * card with its expiry or used-on text, a status badge and a count ribbon. Pull-to-refresh and the
 * activity-scoped multiStackVisible flag both start a reload. The adapter has to be attached to
 * the RecyclerView before observeViewModel runs, because the Success branch finds it through that
 * view.
 */
package com.eldarel.wallet.ui.home.dranoto.stack

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentMultiStackEvoucherListBinding
import app.binding.VoucherCardBinding
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.dp as dpToPx
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.setGrayscale
import app.util.show
import app.util.toDateSimpleFormat
import app.voucher.MultiStackVoucherViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher
import com.eldarel.wallet.ui.home.dranoto.VoucherDetailFragment
import com.eldarel.wallet.ui.home.dranoto.VoucherViewModel
import app.util.viewBinding
import decoration.EdgePaddingDecoration

class MultiStackVoucherFragment : BaseFragment(R.layout.fragment_multi_stack_dranoto_list) {

    /**
     * The factory reads "card-id" from the arguments. If there are no arguments or no such key,
     * the view model gets an empty string rather than null. The key must match the one written by
     * createArguments.
     */
    private val voucherViewModel: MultiStackVoucherViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MultiStackVoucherViewModel(
                    arguments?.getString("card-id", null).orEmpty()
                ) as T
            }
        }
    }
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance. Here it
     * serves only as a signal to reload the list.
     */
    private val sharedViewModel: VoucherViewModel by activityViewModels()
    private val binding by viewBinding(FragmentMultiStackEvoucherListBinding::bind)

    companion object {

        // Builds the bundle that the view-model factory above reads back, so both places must use
        // the same key.
        fun createArguments(cardId: String) = bundleOf(
            "card-id" to cardId
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from a detail screen or from the background logs
        // the view again.
        AnalyticsTracker.getInstance().logView("My Vouchers")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val titleToolbar = view.findViewById<TextView>(R.id.titleToolbar)
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar?.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
        toolbar?.setNavigationOnClickListener { onNavigateUpClick(it) }
        titleToolbar?.text = getString(R.string.label_e_voucher)
        val voucherAdapter =
            VoucherAdapter {
                // A null totalEgift counts as one voucher. For example, totalEgift = 3 opens the
                // stack screen with the card id, masterId, status and archived flag, while 1 or
                // null opens the detail screen for this voucher.
                if ((it.totalEgift ?: 1) > 1) {
                    navigate(
                        R.id.action_multiStackedVoucherFragment_to_stackVoucherFragment,
                        StackVoucherFragment.buildArgs(
                            voucherViewModel.cardId,
                            it.masterId,
                            it.status,
                            it.archived
                        )
                    )
                } else {
                    navigate(
                        R.id.action_multiStackedVoucherFragment_to_voucherDetailFragment,
                        VoucherDetailFragment.createArguments(it)
                    )
                }
            }
        // Must be set before observeViewModel, because the Success branch casts this adapter back.
        // If the cast fails, the list is not shown and no error is raised.
        binding.recyclerView.adapter = voucherAdapter
        val paddingDecoration =
            EdgePaddingDecoration(
                createPadding = true,
                spacing = dpToPx(16)
            )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(paddingDecoration)
        binding.swipeRefresh.setOnRefreshListener {
            voucherViewModel.refresh()
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // Loading starts the spinner and hides the empty state. Failure only stops the spinner, so
        // the previously shown list stays on screen.
        voucherViewModel.vouchers.observe(viewLifecycleOwner) {
            when (it) {
                is RequestState.Loading -> {
                    binding.swipeRefresh.isRefreshing = true
                    binding.lytEmptyState.hide()
                }

                is RequestState.Failure -> binding.swipeRefresh.isRefreshing = false
                is RequestState.Success -> {
                    binding.swipeRefresh.isRefreshing = false
                    (binding.recyclerView.adapter as? VoucherAdapter)?.setVouchers(it.result)
                    // The empty state appears only after a successful load that returned no
                    // vouchers.
                    if (it.result.isEmpty()) {
                        binding.lytEmptyState.show()
                    } else {
                        binding.lytEmptyState.hide()
                    }
                }
            }
        }
        // On a true value the list reloads, and then multiStack = false is passed back to the
        // shared model. This keeps the same true value from triggering a reload again whenever
        // this observer sees it later.
        sharedViewModel.multiStackVisible.observe(viewLifecycleOwner) {
            if (it) {
                voucherViewModel.refresh()
                sharedViewModel.updateVisibility(multiStack = false)
            }
        }
    }

    private fun onNavigateUpClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * The click callback receives the voucher bound to the tapped card, and the fragment decides
     * where to navigate.
     */
    inner class VoucherAdapter(val onClick: (voucher: Voucher) -> Unit) :
        RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>() {

        /**
         * Replaced as a whole by setVouchers. The list passed in is stored as given.
         */
        private var vouchers: List<Voucher> = mutableListOf()

        override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
            holder.bind(vouchers[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
            return VoucherViewHolder(parent)
        }

        fun setVouchers(vouchers: List<Voucher>) {
            this.vouchers = vouchers
            // Redraws every row. No diff is computed between the old and new lists.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return vouchers.size
        }

        inner class VoucherViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                VoucherCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            ) {

            /**
             * Binds to the view that was inflated in the constructor, which gives typed access to
             * the card's child views.
             */
            private val binding = VoucherCardBinding.bind(itemView)

            /**
             * Holders are reused, so every branch here must set each view's text, visibility and
             * colours. Otherwise a card would keep the look of the voucher it showed before.
             */
            @SuppressLint("SetTextI18n")
            fun bind(item: Voucher) {
                binding.apply {
                    tvVoucherName.text = item.name
                    tvVoucherDescription.text = item.merchantName
                    tvMinTransaction.hide()
                    val tvStatus = this.tvStatusVoucher
                    if (item.isUsed) {
                        // The used-on label is formatted with an empty placeholder, and the bold
                        // date is appended after it. A null usedAt leaves the bold part empty.
                        val text = String.format(
                            itemView.context.getString(R.string.label_used_on),
                            ""
                        )
                        val ssb = SpannableStringBuilder()
                        ssb.append(text)
                        val bss = StyleSpan(Typeface.BOLD)
                        // The start is taken before the date is appended, so the bold span covers
                        // only the date.
                        val start = ssb.length
                        ssb.append(item.usedAt?.toDateSimpleFormat().orEmpty())
                        ssb.setSpan(bss, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        tvExpiry.text = SpannedString(ssb)
                    } else {
                        val expiry = item.expiredAt
                        // A null or blank expiredAt shows the no-expiry label instead of a date.
                        if (!expiry.isNullOrBlank()) {
                            val text = itemView.context.getString(R.string.expired_on)
                            val ssb = SpannableStringBuilder()
                            ssb.append("$text ")
                            val bss = StyleSpan(Typeface.BOLD)
                            val start = ssb.length
                            ssb.append(expiry.toDateSimpleFormat())
                            ssb.setSpan(
                                bss,
                                start,
                                ssb.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            tvExpiry.text = SpannedString(ssb)
                        } else {
                            tvExpiry.text = itemView.context.getString(R.string.label_no_expiry)
                        }
                    }
                    ivImage.loadUrl(item.imageUrl, false, R.drawable.no_image_voucher)
                    // Checked in order: used, then inactive or expired. Inside that branch,
                    // expired wins over suspended, and anything else is shown as inactive. For
                    // example, a voucher that is both expired and suspended gets the red expired
                    // badge, and a used voucher that has also expired gets the green used badge.
                    when {
                        item.isUsed -> {
                            applyStatusColors(true)
                            tvStatus.show()
                            tvStatus.text =
                                itemView.context.resources.getString(R.string.label_status_used)
                            tvStatus.background = ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.label_status_green
                            )
                        }

                        !item.isVoucherActive || item.isExpired -> {
                            applyStatusColors(true)
                            tvStatus.show()
                            when {
                                item.isExpired -> {
                                    tvStatus.setText(R.string.label_balance_expired)
                                    tvStatus.background = ContextCompat.getDrawable(
                                        itemView.context,
                                        R.drawable.label_status_red
                                    )
                                }

                                item.isSuspended -> {
                                    tvStatus.setText(R.string.label_balance_suspended)
                                    tvStatus.background = ContextCompat.getDrawable(
                                        itemView.context,
                                        R.drawable.label_status_purple
                                    )
                                }

                                else -> {
                                    tvStatus.setText(R.string.label_balance_inactive)
                                    tvStatus.background = ContextCompat.getDrawable(
                                        itemView.context,
                                        R.drawable.label_status_black
                                    )
                                }
                            }
                        }

                        else -> {
                            // Active, unused and unexpired vouchers get full colour and no badge.
                            applyStatusColors(false)
                            tvStatus.makeInvisible()
                        }
                    }
                    (item.totalEgift ?: 1).let {
                        if (it > 1) {
                            ribText.text = "x$it"
                            ribText.show()
                        } else {
                            ribText.hide()
                        }
                    }
                    // The option button and selection mark are never shown in this list.
                    bOptionVoucher.hide()
                    ivSelected.hide()
                    // The listener is reset on each bind, so a tap reports the voucher the holder
                    // shows now.
                    root.setOnClickListener {
                        onClick(item)
                    }
                }
            }

            /**
             * With dull = true, the image turns grayscale, all three text views use the secondary
             * text colour and the ribbon is a flat tertiary colour. With dull = false, the image
             * returns to colour, the name and description use the primary colour, the expiry uses
             * the secondary colour and the ribbon shades from light secondary to orange. Both
             * paths set every one of these properties, so a reused card never mixes the two looks.
             */
            private fun applyStatusColors(dull: Boolean) {
                val context = binding.root.context
                if (dull) {
                    val dullColor = ContextCompat.getColor(context, R.color.text_secondary)
                    binding.ivImage.setGrayscale(true)
                    binding.tvVoucherName.setTextColor(dullColor)
                    binding.tvVoucherDescription.setTextColor(dullColor)
                    binding.tvExpiry.setTextColor(dullColor)
                    binding.ribText.apply {
                        val textTertiaryColor =
                            ContextCompat.getColor(context, R.color.text_tertiary)
                        setStartColor(textTertiaryColor)
                        setEndColor(textTertiaryColor)
                    }
                } else {
                    val textColorPrimary = ContextCompat.getColor(context, R.color.text_primary)
                    val textColorSecondary = ContextCompat.getColor(context, R.color.text_secondary)
                    binding.ivImage.setGrayscale(false)
                    binding.tvVoucherName.setTextColor(textColorPrimary)
                    binding.tvVoucherDescription.setTextColor(textColorPrimary)
                    binding.tvExpiry.setTextColor(textColorSecondary)
                    binding.ribText.apply {
                        setStartColor(ContextCompat.getColor(context, R.color.colorSecondaryLight))
                        setEndColor(ContextCompat.getColor(context, R.color.orange))
                    }
                }
            }
        }
    }
}

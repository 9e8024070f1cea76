/*
 * Shows the checkout's vouchers and promos in a list that can be searched and refreshed, and lets
 * the user open an item's details or toggle it as the selected voucher. The state lives in the
 * voucher controller of the activity-scoped CheckoutViewModel. The fragment wires search and
 * refresh to that controller, feeds its list flow into a ListAdapter, and copies its selected
 * voucher into the adapter's highlight. The subtotal, quantity and merchant currency are read once
 * at setup, and each row is bound against them to decide its condition text, its button label and
 * action, and whether it is grayed. An adapter observer turns on the empty state when a search
 * finds nothing.
 */
package com.eldarel.catalog.ui.checkout.voucher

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
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R.color as AppColor
import com.bakmiandroid.app.R.string as AppString
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.databinding.FragmentShopVoucherListBinding
import com.eldarel.catalog.databinding.ItemVoucherBinding
import com.eldarel.catalog.ui.checkout.CheckoutViewModel
import com.eldarel.wallet.base.BaseFragment
import app.history.mapper.MerchantCurrency
import app.flow.collectIn
import app.history.mapper.RequestState
import app.util.CurrencyFormatter
import app.util.addDefaultClearButton
import app.util.handleFragmentError
import app.util.hide
import app.util.loadUrl
import app.util.setGrayscale
import app.util.show
import app.util.toDateSimpleFormat
import app.util.viewBinding
import voucher.Voucher2

class VoucherPromoListFragment : BaseFragment(R.layout.fragment_shop_voucher_list) {

    private val binding by viewBinding(FragmentShopVoucherListBinding::bind)

    /**
     * Scoped to the activity, so this fragment reads and writes the same checkout state as the
     * checkout screen it returns to.
     */
    private val viewModel by viewModels<CheckoutViewModel>(ownerProducer = { requireActivity() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener(::onBackClicked)

        // Without a controller, only the toolbar is wired, and the list stays unpopulated.
        val controller = viewModel.voucherController ?: return@with

        // The search is cleared before the field is filled, so the field shows whatever query the
        // controller reports after clearing.
        controller.clearSearch()
        etSearch.setText(controller.getSearchQuery())
        etSearch.addDefaultClearButton { value -> controller.setSearchQuery(value?.toString()) }

        swipeRefresh.setOnRefreshListener { controller.refreshVoucherList() }

        // Both values must already be set before this screen opens; the !! operators throw if
        // either one is null.
        val totalAmount = viewModel.subtotal.value!!
        val merchant = viewModel.cardDetail.value!!.merchant
        // A null merchant passes a null symbol and no decimals through to MerchantCurrency.
        val currency = MerchantCurrency(merchant?.currencySymbol, merchant?.decimalDigit ?: 0)
        val listener = object : SelectionListener {
            override fun onItemClicked(data: Voucher2) {
                // Items whose type is "promo" open a bottom sheet. Every other type opens the full
                // detail screen.
                if (data.type == "promo") {
                    navigate(
                        R.id.action_voucherPromoList_to_promoDetailBottomSheetFragment,
                        PromoDetailBottomSheet.createArguments(data)
                    )
                } else {
                    navigate(
                        R.id.action_voucherPromoList_to_voucherPromoDetailFragment,
                        VoucherPromoDetailFragment.createArguments(data)
                    )
                }
            }

            override fun onItemToggled(data: Voucher2) {
                // The back stack is popped to checkout first, so the selection change is seen
                // there and this list is left behind.
                findNavController().popBackStack(R.id.checkoutFragment, false)
                // Tapping the selected item clears the selection. Tapping an item that bundles the
                // selected code in its vouchers also clears it. Any other item becomes the
                // selection. Example: with "A" selected, toggling "B" whose vouchers contain "A"
                // gives null, and toggling "C" without it gives C.
                controller.selectedVoucher.value = when {
                    controller.selectedVoucher.value?.code == data.code -> null
                    else -> when (data.vouchers.find { it.code == controller.selectedVoucher.value?.code }) {
                        null -> data
                        else -> null
                    }
                }
            }
        }
        val adapter = VoucherAdapter(totalAmount, viewModel.quantity, currency, listener)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // A null emission returns early, so only a non-null voucher changes the adapter's
        // highlighted code.
        controller.selectedVoucher.collectIn(viewLifecycleOwner.lifecycleScope) { voucher ->
            voucher ?: return@collectIn
            adapter.setSelectedId(voucher.code)
        }

        // The refresh spinner runs only while the state is Loading. Success replaces the list, and
        // Failure goes to the shared fragment error handler.
        controller.voucherListFlow.collectIn(viewLifecycleOwner.lifecycleScope) { state ->
            swipeRefresh.isRefreshing = state is RequestState.Loading
            when (state) {
                is RequestState.Success -> adapter.submitList(state.result)
                is RequestState.Failure -> handleFragmentError(state.error)
                else -> {} // do nothing
            }
        }

        // Registered after the collectors, on the adapter that those collectors feed.
        adapter.registerAdapterDataObserver(EmptyStateObserver(adapter, this@VoucherPromoListFragment, this))
    }

    private fun onBackClicked(v: View) {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }

    private fun setEmptyStateVisible(visible: Boolean) {
        if (visible) {
            binding.groupEmptyState.show()
        } else {
            binding.groupEmptyState.hide()
        }
    }

    /**
     * Re-evaluates the empty state only on insertions and removals. Changes reported through
     * notifyDataSetChanged do not trigger it.
     */
    class EmptyStateObserver(
        private val adapter: VoucherAdapter,
        private val fragment: VoucherPromoListFragment,
        private val binding: FragmentShopVoucherListBinding,
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkEmpty()
        }

        fun checkEmpty() {
            // The empty state needs both zero items and a non-blank query. Example: 0 items with
            // query "abc" shows it, and 0 items with a blank query hides it.
            val isEmpty = adapter.itemCount <= 0 && !binding.etSearch.text.isBlank()
            with(fragment) { setEmptyStateVisible(isEmpty) }
        }
    }

    interface SelectionListener {
        fun onItemClicked(data: Voucher2)
        fun onItemToggled(data: Voucher2)
    }

    /**
     * An inner class, so rows can call the fragment's getString. The totals and currency are fixed
     * when the adapter is created.
     */
    inner class VoucherAdapter(
        val totalTransaction: Double,
        val itemQuantity: Int,
        val currencyInfo: MerchantCurrency,
        var listener: SelectionListener,
    ) : ListAdapter<Voucher2, VoucherAdapter.VoucherViewHolder>(
        object : DiffUtil.ItemCallback<Voucher2>() {
            override fun areContentsTheSame(oldItem: Voucher2, newItem: Voucher2): Boolean {
                return oldItem == newItem
            }

            /**
             * Rows are matched by voucher code. Content equality uses the whole Voucher2 value, so
             * any field change rebinds the row.
             */
            override fun areItemsTheSame(oldItem: Voucher2, newItem: Voucher2): Boolean {
                return oldItem.code == newItem.code
            }
        }
    ) {

        // Holds the highlighted voucher code. A row counts as selected when this matches its own
        // code or any code in its nested vouchers.
        private var selectedId: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
            return VoucherViewHolder(parent)
        }

        override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setSelectedId(value: String?) {
            selectedId = value
            // Every row is rebound because the highlight can move between any two rows, including
            // rows matched through nested codes.
            notifyDataSetChanged()
        }

        inner class VoucherViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                ItemVoucherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            ) {

            private val binding = ItemVoucherBinding.bind(itemView)

            fun bind(data: Voucher2) {
                val context = binding.root.context

                with(binding) {
                    tvTitle.text = data.name
                    tvSubtitle.text = data.description

                    ivImage.loadUrl(
                        data.imageUrl,
                        false,
                        placeholder = R.drawable.default_voucher
                    )

                    // A missing quantity counts as 1, so the ribbon appears only from 2 upward.
                    // Example: 3 shows "x3".
                    val quantity = data.quantity ?: 1

                    if (quantity > 1) {
                        ribQuantity.show()
                        ribQuantity.text = "x$quantity"
                    } else {
                        ribQuantity.hide()
                    }

                    // Null and zero both count as no condition, so a minPurchase of 0.0 adds no
                    // text.
                    val hasMinPurchase = (data.minPurchase ?: 0.0) > 0
                    val hasMinQuantity = (data.minQuantity ?: 0) > 0

                    when {
                        // When both minimums apply, a generic terms label is used instead of
                        // either figure.
                        hasMinPurchase && hasMinQuantity -> {
                            tvCondition.text = getString(AppString.label_term_n_conditions_applied)
                        }

                        hasMinQuantity -> {
                            tvCondition.text = String.format(
                                getString(AppString.label_min_quantity),
                                data.minQuantity
                            )
                        }

                        hasMinPurchase -> {
                            // The minimum is formatted with the merchant symbol and decimal places
                            // captured when the adapter was created.
                            tvCondition.text = String.format(
                                context.resources.getString(AppString.label_min_transaction),
                                CurrencyFormatter.formatPriceByMode(
                                    isPointProgram = false,
                                    isStamps = false,
                                    price = data.minPurchase ?: 0.0,
                                    prefix = currencyInfo.symbol,
                                    decimal = currencyInfo.decimalPlaces,
                                )
                            )
                        }

                        else -> tvCondition.text = ""
                    }

                    // A row counts as usable only when sortOrder returns 0 for the current
                    // subtotal and item quantity.
                    val canUse = data.sortOrder(totalTransaction, itemQuantity) == 0
                    // Selected rows show the status layout and an error-colored use-later label,
                    // and hide the expiry line.
                    if (data.code == selectedId || data.vouchers.map { it.code }.contains(selectedId)) {
                        layoutStatus.visibility = View.VISIBLE
                        btnAction.setText(AppString.button_use_later)
                        btnAction.setTextColor(
                            ContextCompat.getColor(
                                context,
                                AppColor.text_error
                            )
                        )
                        tvExpiration.hide()
                    } else {
                        layoutStatus.visibility = View.GONE

                        // set button text
                        if (canUse) {
                            btnAction.setText(AppString.btn_see_details)
                        } else {
                            btnAction.setText(AppString.button_use_now)
                        }
                        btnAction.setTextColor(
                            ContextCompat.getColor(
                                context,
                                AppColor.app_colorPrimary
                            )
                        )

                        // set expiration
                        tvExpiration.show()
                        val expiry = data.expiredAt
                        if (!expiry.isNullOrEmpty()) {
                            val builder = SpannableStringBuilder()
                            // The label is formatted with an empty argument plus a space, so only
                            // the date appended after it gets the bold span.
                            builder.append(String.format(context.getString(AppString.label_expires_on), "") + " ")

                            val spanStart = builder.length

                            val boldSpan = StyleSpan(Typeface.BOLD)
                            builder.append(expiry.toDateSimpleFormat())
                            // The span runs from the end of the label to the end of the builder,
                            // so it covers exactly the formatted date.
                            builder.setSpan(boldSpan, spanStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            // Set the styled text on the TextView
                            tvExpiration.text = SpannedString(builder)
                        } else {
                            // Used for both null and empty expiry strings.
                            tvExpiration.setText(AppString.label_no_expiry)
                        }
                    }

                    // Tapping the row always opens details, whatever the button does.
                    root.setOnClickListener { onDetailsClicked(data) }

                    // Usable rows route the button to details and are grayed out. Other rows route
                    // it to the toggle and stay fully styled.
                    if (canUse) {
                        btnAction.setOnClickListener { onCardClicked(data) }
                        setSelectable(false)
                    } else {
                        btnAction.setOnClickListener { onUseLaterClicked(data) }
                        setSelectable(true)
                    }
                }
            }

            private fun onDetailsClicked(data: Voucher2) {
                listener.onItemClicked(data)
            }

            private fun onCardClicked(data: Voucher2) {
                listener.onItemClicked(data)
            }

            private fun onUseLaterClicked(data: Voucher2) {
                listener.onItemToggled(data)
            }

            /**
             * When the row is not selectable, both images are grayed and the three text views are
             * disabled. When it is selectable, all of this is reversed.
             */
            private fun setSelectable(selectable: Boolean) {
                binding.ivImage.setGrayscale(!selectable)
                binding.ivSelected.setGrayscale(!selectable)

                binding.tvSubtitle.isEnabled = selectable
                binding.tvExpiration.isEnabled = selectable
                binding.tvCondition.isEnabled = selectable
            }
        }
    }
}

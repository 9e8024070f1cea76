/*
 * Renders a checkout list of group headers, balance or points methods and external methods, and
 * tracks one PaymentChoice across them. setData stores the decimal digits, the current choice and
 * the full item list, reports that choice to the listener, then filterItems submits only the rows
 * allowed for that choice. When a row's switch or radio changes, selectPayment works out the new
 * choice, reports it, calls updateState on each visible holder so it restyles at once, stores the
 * choice and refilters. Each holder keeps the MethodItem from its last bind so updateState can
 * restyle without a rebind, and rv must be attached before selectPayment runs.
 */
package checkout.payment.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import ui.binding.ExternalOptionBinding
import ui.binding.ItemHeaderBinding
import ui.binding.SwitchItemBinding
import app.checkout.PaymentChoice
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.datasource.model.PaymentItem.ExternalPayment
import com.eldarel.wallet.datasource.model.PaymentItem.PaymentItemWithAmount
import kotlin.math.floor
import checkout.payment.adapter.PaymentGroup.PaymentListItem
import app.util.CurrencyFormatter
import app.util.DimensionUtils
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.show
import app.util.toBold

/**
 * Rows are diffed by PaymentDiffCallback, so a row whose id survives a submitList keeps its holder
 * and is rebound only when its contents differ.
 */
class PaymentMethodAdapter(
    val listener: PaymentSelectListener
) :
    ListAdapter<PaymentListItem, PaymentMethodAdapter.PaymentViewHolder>(
        PaymentDiffCallback()
    ) {

    /**
     * onMethodSelected gets the wallet part and the external part of the choice, with both null
     * when nothing is combined; onPaymentClicked fires for rows that are paid on their own.
     */
    interface PaymentSelectListener {
        fun onMethodSelected(
            payment: PaymentItemWithAmount?,
            external: ExternalPayment?
        )

        fun onPaymentClicked(item: PaymentItem)
    }

    /**
     * Read by bind in every holder; changed only by setData and at the end of selectPayment.
     */
    private var selection: PaymentChoice = PaymentChoice.NoPaymentChoice
    /**
     * The full, unfiltered list from setData; filterItems derives the shown list from it each
     * time.
     */
    private var items: List<PaymentListItem> = emptyList()
    /**
     * Null or 0 means balances are floored and prices rounded without decimals; set only through
     * setData.
     */
    var decimalDigits: Int? = null
        private set
    /**
     * Set in onAttachedToRecyclerView; selectPayment uses it for the transition and the visible
     * children, so a call before attachment throws UninitializedPropertyAccessException.
     */
    lateinit var rv: RecyclerView

    /**
     * bind fills a row from its item; updateState restyles it for a new choice without new data,
     * and selectPayment calls it on every visible holder, so each subclass must accept any
     * PaymentChoice.
     */
    abstract inner class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: PaymentListItem, pos: Int)
        abstract fun updateState(selection: PaymentChoice)
    }

    /**
     * View holder for internal payment items
     */
    inner class BalancePaymentViewHolder(parent: ViewGroup) :
        PaymentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(CatalogR.layout.row_item_payment_balance, parent, false)
        ) {

        private val binding = SwitchItemBinding.bind(itemView)
        /**
         * Set by bind; updateState does nothing while it is still null.
         */
        private var selectedItem: PaymentListItem.MethodItem? = null

        /**
         * Active rows use primary text and an error-coloured price; inactive rows grey all three
         * texts and desaturate the icon with a zero-saturation matrix.
         */
        private fun updateColors(active: Boolean) {
            binding.tvName.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (active) R.color.text_primary else R.color.text_secondary
                )
            )
            binding.tvBalance.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (active) R.color.text_primary else R.color.text_secondary
                )
            )
            binding.tvPrice.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (active) R.color.text_error else R.color.text_secondary
                )
            )

            binding.ivCard.colorFilter = if (active) null else ColorMatrixColorFilter(
                ColorMatrix().apply { setSaturation(0f) })
        }

        override fun bind(item: PaymentListItem, pos: Int) {
            // getItemViewType sends only MethodItems holding a PaymentItemWithAmount here, so the
            // cast holds for rows it creates.
            val balanceItem = (item as PaymentListItem.MethodItem).payment
            selectedItem = item

            if (balanceItem is PaymentItemWithAmount) {
                // Only BalancePayment carries an eligible flag, and null counts as not eligible;
                // other amount items are treated as eligible.
                val isEligible =
                    if (balanceItem is PaymentItemWithAmount.BalancePayment)
                        balanceItem.eligible == true
                    else true

                if (!balanceItem.isActive || !isEligible) {
                    // payment method is either disabled or ineligible
                    binding.bSwitch.makeInvisible()
                    binding.ivPaymentCheck.makeInvisible()
                    // Listeners are cleared so a recycled holder does not keep the previous row's
                    // click or switch handler.
                    binding.bSwitch.setOnCheckedChangeListener(null)
                    binding.root.setOnClickListener(null)

                    updateColors(false)
                } else {
                    // payment method active
                    updateColors(true)
                    // updateState reads selectedItem, so it must run after selectedItem is set
                    // above.
                    updateState(selection)
                }

                // The minimum-balance note appears only when eligible is explicitly false; a null
                // flag disables the row without the note.
                if (balanceItem is PaymentItemWithAmount.BalancePayment &&
                    balanceItem.eligible == false
                ) {
                    val balanceInfoString = binding.root.context.getString(
                        R.string.label_wallet_minimum_eligibility_info
                    )
                    // The currency code is made bold for the HTML string; a missing currency gives
                    // null.
                    val balanceString =
                        balanceItem.currency?.code?.toBold()

                    binding.tvError.text = HtmlCompat.fromHtml(
                        String.format(
                            balanceInfoString,
                            balanceString
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    binding.tvError.show()
                } else {
                    binding.tvError.hide()
                }

                // basic info
                binding.tvName.text = balanceItem.name
                binding.ivCard.loadUrl(balanceItem.imageUrl, placeholder = R.drawable.no_image_default)

                // amount details
                val rate = if (balanceItem is PaymentItemWithAmount.BalancePayment) 1.0
                else balanceItem.rate
                // Converts points to money. Example: 300 points at rate 2.0 gives 150.0; a
                // BalancePayment uses rate 1.0 and keeps its points as is.
                val pointsToBalanceRate = balanceItem.points / rate
                // Without decimal digits the balance is floored, so 150.7 displays as 150. With
                // decimal digits the fraction is kept.
                val pointsBalanceValue =
                    if ((decimalDigits ?: 0) > 0) pointsToBalanceRate else floor(
                        pointsToBalanceRate
                    )

                // A partial item whose balance falls short of maxAmount can only cover its floored
                // balance. Example: maxAmount 200 and balance 150.7 give 150 when partial, and 200
                // when not partial.
                val needAmount =
                    if (balanceItem.isPartial && pointsToBalanceRate < balanceItem.maxAmount.value) floor(
                        pointsToBalanceRate
                    )
                    else balanceItem.maxAmount.value

                // A zero or negative amount has nothing to deduct, so the price is hidden.
                if (needAmount <= 0.0) {
                    binding.tvPrice.hide()
                } else {
                    binding.tvPrice.show()
                }

                // Default price text for a plain balance; the stamps and points branches overwrite
                // it.
                var info = CurrencyFormatter.formatPriceRounded(
                    needAmount,
                    decimal = decimalDigits
                )

                // The label prefix is checked before isPoints, so a points-based item
                // labelled "stamps…" is formatted as stamps.
                if (balanceItem.name.startsWith("stamps", ignoreCase = true)) {
                    binding.tvBalance.text = CurrencyFormatter.formatStamps(
                        pointsBalanceValue
                    )

                    info = CurrencyFormatter.formatStampsPrice(needAmount)
                } else if (balanceItem.isPoints) {
                    binding.tvBalance.text = CurrencyFormatter.formatPoints(
                        pointsBalanceValue
                    )

                    info = CurrencyFormatter.formatPointsPrice(needAmount)
                } else {
                    binding.tvBalance.text =
                        CurrencyFormatter.formatBalance(pointsBalanceValue)
                }

                // The chosen price text is wrapped as "(-" + info + ")".
                binding.tvPrice.text = String.format("(-%s)", info)
            }
        }

        override fun updateState(selection: PaymentChoice) {
            // Nothing to restyle before the first bind.
            val item = selectedItem ?: return
            val balanceItem = item.payment

            // Matches the early exit in bind(): inactive rows, or rows not explicitly eligible,
            // keep their disabled look.
            if (!balanceItem.isActive || (balanceItem is PaymentItemWithAmount.BalancePayment && balanceItem.eligible != true)) {
                return
            }

            val context = binding.root.context

            // Partial items can be combined with an external method and use the switch; other
            // items use the check icon and report clicks directly.
            if (balanceItem.isPartial) {
                // remove callback before binding
                binding.bSwitch.setOnCheckedChangeListener(null)

                // The check icon belongs to non-partial rows only.
                binding.ivPaymentCheck.makeInvisible()

                when (selection) {
                    is PaymentChoice.PaidChoice.ExternalPaidChoice -> {
                        // This row is the wallet part of a combined choice only if its item equals
                        // the chosen payment; other amount rows are greyed and lose their click
                        // handler.
                        val isSelected = selection.payment == balanceItem

                        // Set while the switch listener is detached, so this write does not call
                        // selectPayment.
                        binding.bSwitch.isChecked = isSelected

                        if (isSelected) {
                            updateColors(true)
                            binding.bSwitch.show()
                            binding.root.setOnClickListener {
                                binding.bSwitch.toggle()
                            }
                        } else {
                            updateColors(false)
                            binding.bSwitch.makeInvisible()
                            binding.root.setOnClickListener(null)
                        }
                    }

                    is PaymentChoice.PaidChoice.PaymentOnlyChoice -> {
                        // The selected row keeps its switch and tapping the row toggles it;
                        // unselected rows are greyed and not clickable.
                        val isSelected = selection.payment == balanceItem

                        binding.bSwitch.isChecked = isSelected

                        if (isSelected) {
                            binding.tvError.hide()
                            binding.bSwitch.show()
                            binding.root.setOnClickListener {
                                binding.bSwitch.toggle()
                            }
                        } else {
                            updateColors(false)
                            binding.tvError.hide()
                            binding.bSwitch.makeInvisible()
                            binding.root.setOnClickListener(null)
                        }
                    }

                    // With no paid choice every partial row is active and unchecked, and shows the
                    // insufficient-balance message with its own name to explain that it must be
                    // combined.
                    PaymentChoice.NoPaymentChoice, is PaymentChoice.WalletChoice -> {
                        updateColors(true)

                        binding.bSwitch.isChecked = false
                        binding.tvError.show()

                        binding.tvError.text = String.format(
                            context.getString(R.string.error_mixed_payment_balance_not_sufficent),
                            selectedItem?.payment?.name
                        )

                        binding.bSwitch.show()
                        binding.root.setOnClickListener {
                            binding.bSwitch.toggle()
                        }
                    }

                    else -> {}
                }

                // Reattached only after the switch state is set, so the writes above do not loop
                // back into selectPayment.
                binding.bSwitch.setOnCheckedChangeListener { _, isChecked ->
                    selectPayment(balanceItem, isChecked)
                }

            } else {
                // Non-partial rows cannot join a combined payment, so any PaidChoice greys them;
                // otherwise a tap reports onPaymentClicked.
                binding.bSwitch.makeInvisible()

                when (selection) {
                    is PaymentChoice.PaidChoice -> {
                        updateColors(false)
                        binding.ivPaymentCheck.makeInvisible()
                        binding.root.setOnClickListener(null)
                    }

                    else -> {
                        updateColors(true)
                        binding.ivPaymentCheck.show()
                        binding.root.setOnClickListener {
                            listener.onPaymentClicked(balanceItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * View holder for external payment items like card, online banking, ewallets
     */
    inner class ExternalPaymentViewHolder(parent: ViewGroup) :
        PaymentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(CatalogR.layout.row_item_payment_external, parent, false)
        ) {

        private val binding = ExternalOptionBinding.bind(itemView)
        private var selectedItem: PaymentListItem.MethodItem? = null

        /**
         * Disables the name text and desaturates the icon with a zero-saturation matrix when not
         * enabled.
         */
        private fun setIconEnabled(enabled: Boolean) {
            binding.nameText.isEnabled = enabled
            binding.externalImage.colorFilter =
                if (enabled) null else ColorMatrixColorFilter(
                    ColorMatrix().apply { setSaturation(0f) })
        }

        override fun bind(item: PaymentListItem, pos: Int) {
            // getItemViewType sends only MethodItems holding an ExternalPayment here.
            val externalItem = (item as PaymentListItem.MethodItem).payment
            selectedItem = item

            if (externalItem is ExternalPayment) {
                if (externalItem.isPartial) {
                    // Partial items feed the radio into selectPayment; other items report a row
                    // tap through onPaymentClicked. updateState later replaces both handlers for
                    // active rows.
                    binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                        selectPayment(externalItem, isChecked)
                    }
                } else {
                    binding.root.setOnClickListener {
                        listener.onPaymentClicked(externalItem)
                    }
                }

                // The overlay covers inactive rows.
                binding.overlayLayout.visibility =
                    if (externalItem.isActive) View.GONE else View.VISIBLE
                binding.nameText.text = externalItem.name

                // show error if needed
                if (!externalItem.isActive) {
                    // An inactive row shows its error text only when the message is not blank.
                    val errorMsg = externalItem.errorMessage
                    if (!errorMsg.isNullOrBlank()) {
                        binding.errorText.show()
                        binding.errorText.text = errorMsg
                    } else binding.errorText.hide()
                } else binding.errorText.hide()

                // The icon is picked from the item's type and id.
                binding.externalImage.setImageResource(
                    PaymentItem.iconResource(externalItem.type, externalItem.id)
                )
                // Runs after selectedItem is set, since updateState reads it.
                updateState(selection)
            }
        }

        override fun updateState(selection: PaymentChoice) {
            // Returns when the row is unbound or holds no ExternalPayment.
            val externalItem = selectedItem?.payment as? ExternalPayment ?: return

            // Inactive rows keep what bind set.
            if (!externalItem.isActive) return

            // Detached so the isChecked writes below do not call selectPayment.
            binding.radioButton.setOnCheckedChangeListener(null)

            when (selection) {
                is PaymentChoice.PaidChoice.ExternalPaidChoice -> {
                    if (externalItem.isPartial) {
                        binding.radioButton.show()
                        binding.icon.makeInvisible()

                        val isSelected = selection.external == externalItem

                        binding.radioButton.isChecked = isSelected
                        binding.root.setOnClickListener {
                            binding.radioButton.toggle()
                        }

                        binding.errorText.hide()
                        setIconEnabled(true)
                    } else {
                        binding.radioButton.makeInvisible()
                        binding.icon.makeInvisible()

                        binding.root.setOnClickListener(null)

                        binding.errorText.show()
                        binding.errorText.setText(R.string.error_mixed_payment_not_supported)
                        setIconEnabled(false)
                    }
                }

                is PaymentChoice.PaidChoice.PaymentOnlyChoice -> {
                    // A wallet is chosen but no external part yet, so partial rows offer an
                    // unchecked radio and non-partial rows show the not-supported error.
                    if (externalItem.isPartial) {
                        binding.radioButton.show()
                        binding.icon.makeInvisible()

                        binding.radioButton.isChecked = false
                        binding.root.setOnClickListener {
                            binding.radioButton.toggle()
                        }

                        binding.errorText.hide()
                        setIconEnabled(true)
                    } else {
                        binding.radioButton.makeInvisible()
                        binding.icon.makeInvisible()

                        binding.root.setOnClickListener(null)

                        binding.errorText.show()
                        binding.errorText.setText(R.string.error_mixed_payment_not_supported)
                        setIconEnabled(false)
                    }
                }

                // With no wallet part the radio is hidden, the icon is shown, and a tap goes
                // straight to onPaymentClicked.
                PaymentChoice.NoPaymentChoice, is PaymentChoice.WalletChoice -> {
                    binding.errorText.hide()

                    binding.icon.show()
                    binding.radioButton.makeInvisible()

                    binding.radioButton.isChecked = false
                    binding.root.setOnClickListener {
                        listener.onPaymentClicked(externalItem)
                    }

                    setIconEnabled(true)
                }

                else -> {}
            }

            // Restored last so a later check change reaches selectPayment.
            binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                selectPayment(externalItem, isChecked)
            }
        }
    }

    /**
     * View holder for payment method header
     */
    inner class HeaderViewHolder(parent: ViewGroup) :
        PaymentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(CatalogR.layout.row_item_header, parent, false).apply {
                    /**
                     * Replaces the inflated layout params to add a 24 dp top margin above each
                     * header.
                     */
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, DimensionUtils.dp(24), 0, 0)
                    }
                }
        ) {

        private val binding = ItemHeaderBinding.bind(itemView)

        override fun bind(item: PaymentListItem, pos: Int) {
            // The title holds a group key, which labelFor turns into a label.
            val groupKey = (item as PaymentListItem.HeaderItem).title
            binding.titleText.text = labelFor(binding.root.context, groupKey)
        }

        // Headers have no selection state.
        override fun updateState(selection: PaymentChoice) {

        }
    }

    /**
     * Maps group keys to labels, with two keys each for online banking and e-wallet; any unknown
     * key gets text_other.
     */
    private fun labelFor(context: Context, data: String): String {
        return when (data) {
            "bank_transfer", "virtual_account" -> context.getString(R.string.label_payment_online_banking)
            "ewallet", "e_wallet" -> context.getString(R.string.label_e_wallet)
            "credit_card" -> context.getString(R.string.label_payment_credit_card)
            "tada" -> context.getString(R.string.label_payment_point_or_balance)
            else -> context.getString(R.string.text_other)
        }
    }

    /**
     * Type 4 is a header, 2 an amount item and 3 an external item, matching onCreateViewHolder;
     * another payment subtype throws here, and -1 makes onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val it = getItem(position)) {
            is PaymentListItem.HeaderItem -> 4
            is PaymentListItem.MethodItem -> when (it.payment) {
                is PaymentItemWithAmount -> 2
                is ExternalPayment -> 3
                else -> throw IllegalStateException("undefined type")
            }
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        return when (viewType) {
            4 -> HeaderViewHolder(parent)
            2 -> BalancePaymentViewHolder(parent)
            3 -> ExternalPaymentViewHolder(parent)
            else -> throw IllegalStateException("undefined type")
        }
    }

    /**
     * An amount item gives PaymentOnlyChoice when checked and NoPaymentChoice when unchecked. An
     * external item needs a chosen wallet: with wallet W, checking card C gives
     * ExternalPaidChoice(W, C) and unchecking gives PaymentOnlyChoice(W); with no wallet the
     * result is NoPaymentChoice.
     */
    fun selectPayment(paymentItem: PaymentItem, isChecked: Boolean) {
        // start delayed transition
        val transition = AutoTransition()
        transition.duration = 100

        // Begun before any view changes so the restyle and the list change animate over 100 ms.
        TransitionManager.beginDelayedTransition(rv, transition)

        // The previous choice supplies the wallet part when an external item is toggled.
        val currentSelection = selection

        val newSelection = when (paymentItem) {
            is PaymentItemWithAmount -> {
                if (isChecked) PaymentChoice.PaidChoice.PaymentOnlyChoice(paymentItem)
                else PaymentChoice.NoPaymentChoice
            }

            is ExternalPayment -> {
                // get current wallet selection
                val walletSelection = when (currentSelection) {
                    is PaymentChoice.PaidChoice.PaymentOnlyChoice -> currentSelection.payment
                    is PaymentChoice.PaidChoice.ExternalPaidChoice -> currentSelection.payment
                    PaymentChoice.NoPaymentChoice, is PaymentChoice.WalletChoice, is PaymentChoice.CardChoice -> null
                }

                walletSelection?.let {
                    if (isChecked) PaymentChoice.PaidChoice.ExternalPaidChoice(
                        it,
                        paymentItem
                    )
                    else PaymentChoice.PaidChoice.PaymentOnlyChoice(it)
                } ?: PaymentChoice.NoPaymentChoice
            }

            else -> PaymentChoice.NoPaymentChoice
        }

        dispatchSelection(newSelection)

        // update visible rows
        for (i in 0..<rv.childCount) {
            val view = rv.getChildAt(i)
            // Assumes every child holder is a PaymentViewHolder, which onCreateViewHolder produces
            // for every view type it accepts.
            val vh = rv.getChildViewHolder(view) as PaymentViewHolder

            vh.updateState(newSelection)
        }

        selection = newSelection
        // Must follow the assignment above, since filterItems reads selection.
        filterItems()
    }

    /**
     * WalletChoice and NoPaymentChoice both report (null, null); CardChoice reports nothing.
     */
    private fun dispatchSelection(selection: PaymentChoice) {
        when (selection) {
            is PaymentChoice.PaidChoice.ExternalPaidChoice ->
                listener.onMethodSelected(
                    selection.payment,
                    selection.external
                )

            is PaymentChoice.PaidChoice.PaymentOnlyChoice ->
                listener.onMethodSelected(
                    selection.payment, null
                )

            PaymentChoice.NoPaymentChoice, is PaymentChoice.WalletChoice -> {
                listener.onMethodSelected(null, null)
            }

            else -> { /* no-op */
            }
        }

    }

    /**
     * The listener hears the restored choice before the list is submitted.
     */
    fun setData(data: PaymentGroup, currentSelection: PaymentChoice) {
        decimalDigits = data.decimalDigits
        selection = currentSelection
        items = data.items

        // dispatch current selection
        dispatchSelection(currentSelection)
        // finally filter and display
        filterItems()
    }

    /**
     * Rows flagged requiresPaidSelection are shown only under a PaidChoice. Example: unchecking
     * the wallet switch makes the choice NoPaymentChoice, and those rows leave the list.
     */
    private fun filterItems() {
        val filtered = mutableListOf<PaymentListItem>()

        for (it in items) {
            // only display payment types with paid selection
            // if wallet is selected
            if (!it.requiresPaidSelection || selection is PaymentChoice.PaidChoice) {
                filtered.add(it)
            }
        }

        submitList(filtered)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Saved before super so rv is ready before selectPayment can run.
        rv = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    private class PaymentDiffCallback : DiffUtil.ItemCallback<PaymentListItem>() {

        /**
         * Rows match by id, and their contents by equality, so a changed item with the same id is
         * rebound in place.
         */
        override fun areItemsTheSame(oldItem: PaymentListItem, newItem: PaymentListItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: PaymentListItem, newItem: PaymentListItem): Boolean =
            oldItem == newItem
    }

    companion object
}

/*
 * Shows the shopping cart as a list where each row can change its quantity, edit a note, or be
 * deleted after a confirmation dialog. The fragment builds an inner adapter and watches three
 * view-model streams: the item list with its card condition, the summary text, and the total
 * quantity. The adapter keeps unsaved quantity and note edits in maps keyed by CartItem. When the
 * fragment pauses or the user checks out, those edits are merged into copies of the items. Each
 * row's note section is a MotionLayout transition that expands, focuses the field and opens the
 * keyboard when toggled.
 */
package com.eldarel.catalog.ui.cart

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.ItemEventParams
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R as AppR
import com.eldarel.catalog.CartViewModel
import com.eldarel.catalog.CatalogActivity
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import ui.binding.FragmentCartBinding
import ui.binding.ItemCartBinding
import app.util.viewBinding
import cart.CartItem
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.NumberFormatter
import app.util.hide
import app.util.loadUrl
import app.util.show

class CartFragment : BaseFragment(R.layout.fragment_cart) {

    private val binding by viewBinding(FragmentCartBinding::bind)
    val viewModel: CartViewModel by viewModels()

    private fun handleBackClick(v: View) {
        activity?.onBackPressed()
    }

    private fun handleNavigateClick(v: View) {
        findNavController().navigateUp()
    }

    /**
     * Rows whose merged quantity is 0 are left out, for example drafts {A: 2, B: 0} send only A.
     * The host activity must be a CatalogActivity, otherwise the cast throws.
     */
    private fun handleCheckoutClick(adapter: CartItemAdapter, v: View) {
        val items = adapter.buildItems().filter { it.quantity > 0 }
        (requireActivity() as CatalogActivity).checkoutCartItems(items)
    }

    /**
     * Saves the merged drafts before super.onPause() so quantity and note edits outlive the view.
     * If the adapter is not a CartItemAdapter, null is passed on.
     */
    override fun onPause() {
        val adapter = (binding.recyclerView.adapter as? CartItemAdapter)
        val items = adapter?.buildItems()
        viewModel.persistCartItem(items)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Reads the card detail's current value, which may still be null at this point.
        AnalyticsTracker().logView(
            viewName = "Shopping Cart",
            data = AnalyticsTracker.EventParams.cardBundle(viewModel.cardDetail.value)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the delegated binding once into a local so every listener and observer below uses
        // this one instance.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener(::handleBackClick)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        val detail = viewModel.cardDetail.value
        val isShop = viewModel.isShopMode()
        // Currency is only passed in shop mode. Otherwise the formatter gets null.
        val currency = if (isShop) detail?.merchant?.currencySymbol else null
        // Unlike the currency, the decimal count is taken in every mode.
        val decimal = detail?.merchant?.decimalDigit

        val adapter = CartItemAdapter(
            isShop = isShop,
            currency = currency,
            decimal = decimal,
            listener = object : CartItemListener {
                override fun onRemove(item: CartItem) {
                    viewModel.deleteFromCart(item)

                    // Track remove cart
                    AnalyticsTracker().logEvent(
                        "remove_from_cart",
                        Bundle().apply {
                            // Uses the card detail captured when the view was created, not a later
                            // value of the LiveData.
                            putAll(AnalyticsTracker.EventParams.cardBundle(detail))
                            putAll(ItemEventParams.itemBundle(item))
                        }
                    )
                }

                // Forwarded at once on every counter change, while the adapter also keeps the
                // value as a draft for buildItems.
                override fun onQuantityChange(item: CartItem, quantity: Int) {
                    viewModel.updateQuantity(item, quantity)
                }
            }
        )
        binding.recyclerView.adapter = adapter
        binding.navigateButton.setOnClickListener(::handleNavigateClick)
        // Passes the same adapter instance, so checkout sees the drafts of the rows on screen.
        binding.checkoutButton.setOnClickListener(fun(v: View) =
            handleCheckoutClick(adapter, v)
        )

        // Emissions with a null list or a null condition are ignored, so the previous rows stay on
        // screen.
        viewModel.itemsWithConditions.observe(viewLifecycleOwner) {
            val items = it?.first ?: return@observe
            val condition = it.second ?: return@observe

            // submitItems clears every draft, so edits not yet saved through onPause are dropped
            // whenever a new list arrives.
            adapter.submitItems(items.toMutableList(), condition = condition)

            if (items.isNotEmpty()) {
                binding.contentGroup.show()
                binding.emptyStateLayout.hide()
            } else {
                binding.contentGroup.hide()
                binding.emptyStateLayout.show()
            }
        }

        viewModel.summary.observe(viewLifecycleOwner) {
            // A null summary leaves the previous text in place.
            binding.summaryText.text = it ?: return@observe
        }

        viewModel.totalQuantity.observe(viewLifecycleOwner) {
            // Checkout is enabled only while the total quantity is above zero.
            binding.checkoutButton.isEnabled = it > 0
        }

        AnalyticsTracker().logEvent("view_cart")
    }

    inner class CartItemAdapter(
        val isShop: Boolean,
        val currency: String?,
        val decimal: Int?,
        val listener: CartItemListener,
    ) : RecyclerView.Adapter<CartItemAdapter.CartItemViewHolder>() {

        /**
         * Read by updatePrice to choose point, stamp or plain price formatting; null counts as
         * neither points nor stamps.
         */
        private var condition: CardDetail.Condition? = null
        private var items: List<CartItem> = mutableListOf()
        /**
         * Quantity and note drafts per item. They override the item's own values until the next
         * submitItems and are lookups by item equality.
         */
        private val quantities = mutableMapOf<CartItem, Int>()
        private val notes = mutableMapOf<CartItem, String>()

        override fun getItemCount(): Int = items.size

        /**
         * Takes each item's draft when one exists, else its own value, then returns copies. For
         * example, an item with quantity 3 and a draft of 5 comes back with quantity 5. Because
         * associateWith builds a map, equal items merge into a single entry.
         */
        fun buildItems(): List<CartItem> {
            return items.associateWith {
                CartViewModel.Draft(
                    quantity = quantities[it] ?: it.quantity,
                    notes = notes[it] ?: it.notes,
                )
            }.map { (item, state) ->
                item.copy(
                    quantity = state.quantity,
                    notes = state.notes,
                )
            }
        }

        override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
            return CartItemViewHolder(parent)
        }

        /**
         * Drafts are cleared before the swap, and the whole list is redrawn.
         */
        fun submitItems(items: List<CartItem>, condition: CardDetail.Condition) {
            quantities.clear()
            notes.clear()
            this.items = items
            this.condition = condition
            notifyDataSetChanged()
        }

        inner class CartItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            ItemCartBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        ) {
            /**
             * Holders are reused across positions, so the text listener in init reads this field
             * to find the item it should write to.
             */
            private var currentItem: CartItem? = null

            private val binding = ItemCartBinding.bind(itemView)

            init {
                // Registered once per holder. The setText call in bind also triggers it, which
                // stores the note shown for the newly bound item.
                binding.etNotes.addTextChangedListener(
                    afterTextChanged = { text ->
                        println("adapter text listener: text = $text, item = $currentItem")
                        currentItem?.let { item ->
                            this@CartItemAdapter.notes[item] = text?.toString() ?: ""
                        }
                    }
                )
            }

            fun bind(item: CartItem) {
                currentItem = item
                val ctx = binding.root.context
                // A null maxBuy becomes 0, which hides the remaining-quantity label.
                val buyLimit = item.maxBuy ?: 0

                // label quantity remaining
                if (buyLimit > 0) {
                    binding.tvBuyLimit.show()
                    binding.tvBuyLimit.text =
                        getString(AppR.string.quantity_remaining).format(buyLimit.toString())
                } else {
                    binding.tvBuyLimit.hide()
                }

                // header
                binding.iconShopCartItem.loadUrl(
                    url = item.itemIcon,
                    placeholder = AppR.drawable.no_image_item,
                )
                binding.tvName.text = item.itemName
                binding.tvSubtitle.text = item.categoryName
                binding.deleteButton.setOnClickListener(
                    fun(_: View) = showDeleteDialog(
                        ctx = ctx,
                        item = item,
                    )
                )

                // counter
                binding.counter.allowEmpty = true
                // A null or positive maxBuy gives a minimum of 1. A maxBuy of 0 gives min 0 and
                // max 0, which pins the counter at zero.
                binding.counter.minValue = if ((item.maxBuy ?: 1) > 0) {
                    1
                } else {
                    0
                }

                binding.counter.maxValue = item.maxBuy ?: Int.MAX_VALUE
                // Each change reprices the row, stores the draft and tells the fragment's
                // listener.
                binding.counter.setValueChangeListener { count ->
                    updatePrice(binding.priceShopCartItem, item, count)
                    quantities[item] = count
                    listener.onQuantityChange(item, count)
                }
                // A stored draft wins over the item's quantity, so a recycled row shows the edited
                // value.
                binding.counter.value = quantities[item] ?: item.quantity

                // variant
                val variant = item.variantName
                val weight = item.weight?.let {
                    NumberFormatter.formatWeight(ctx, it.toDouble())
                }
                // With both parts present the text is "variant • weight"; with only one, that part
                // is shown alone; with neither, the line is hidden.
                if (variant == null && weight == null) {
                    binding.tvVariantWeight.hide()
                } else {
                    binding.tvVariantWeight.show()
                    if (variant != null && weight != null) {
                        binding.tvVariantWeight.text = "$variant • $weight"
                    } else if (variant != null) {
                        binding.tvVariantWeight.text = variant
                    } else if (weight != null) {
                        binding.tvVariantWeight.text = weight
                    }
                }

                // note
                binding.etNotes.setText(this@CartItemAdapter.notes[item] ?: item.notes)
                // Rebound on every bind to this holder's own handler.
                binding.etNotes.setOnFocusChangeListener(this::onNoteFocusChanged)
                // Non-digital rows get an expandable note section. Digital rows get a transition
                // whose start and end are the same hidden state, so no note field can be shown.
                if (!item.isDigital) {
                    // start collapsed and has note field
                    animateNoteSection(
                        startId = R.id.startItem,
                        endId = R.id.endItem,
                        durationMillis = 200,
                    )
                } else {
                    // start collapsed and doesn't have note field
                    animateNoteSection(
                        startId = R.id.cNoteHidden,
                        endId = R.id.cNoteHidden,
                        durationMillis = 0,
                    )
                }
                binding.noteToggle.setOnClickListener(fun(v: View) = onNoteToggle(ctx, v))

                // if adding a note, jump to fully expanded without animating
                if (notes[item].isNullOrBlank()) {
                    // Progress 0 is the collapsed start and 1 is the expanded end. The choice
                    // depends on the note draft that was just written by setText.
                    binding.motionLayout.setProgress(0f)
                } else {
                    binding.motionLayout.setProgress(1f)
                }
            }

            /**
             * Yes forwards the deletion to the fragment's listener, and No only dismisses the
             * dialog.
             */
            private fun showDeleteDialog(ctx: Context, item: CartItem) {
                AlertDialog.Builder(ctx)

                    // data
                    .setTitle(AppR.string.title_warn_delete_item)
                    .setMessage(AppR.string.warn_ask_sure_to_delete)

                    // button listener
                    .setPositiveButton(AppR.string.label_text_yes) { dialog, which ->
                        confirmDelete(item, dialog, which)
                    }
                    .setNegativeButton(AppR.string.label_text_no) { dialog, which ->
                        dismissDialog(dialog, which)
                    }

                    .show()
            }

            private fun confirmDelete(item: CartItem, dialog: DialogInterface, which: Int) {
                // The dialog closes through AlertDialog's usual dismissal on a button click.
                listener.onRemove(item)
            }

            private fun dismissDialog(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }

            private fun onNoteFocusChanged(v: View, hasFocus: Boolean) {
                // Collapses the section only when focus leaves an empty note; a note with text
                // stays open.
                if (!hasFocus && binding.etNotes.text.isNullOrBlank()) {
                    // collapse if no text
                    binding.motionLayout.transitionToStart()
                }
            }

            /**
             * Expands the note section and waits for the transition to finish before focusing the
             * field, then removes its own listener.
             */
            private fun onNoteToggle(ctx: Context, v: View) {
                val transitionListener = object : MotionLayout.TransitionListener {
                    override fun onTransitionStarted(
                        motionLayout: MotionLayout?,
                        startId: Int,
                        endId: Int
                    ) {
                    }

                    override fun onTransitionChange(
                        motionLayout: MotionLayout?,
                        startId: Int,
                        endId: Int,
                        progress: Float
                    ) {
                    }

                    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                        // delay focus to when view is large enough to display keyboard (transition animation completed)
                        binding.etNotes.requestFocus()

                        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.showSoftInput(binding.etNotes, InputMethodManager.SHOW_FORCED)

                        // Cleared so later transitions, such as the collapse on focus loss, do not
                        // pull focus back and reopen the keyboard.
                        binding.motionLayout.setTransitionListener(null)
                    }

                    override fun onTransitionTrigger(
                        motionLayout: MotionLayout?,
                        triggerId: Int,
                        positive: Boolean,
                        progress: Float
                    ) {
                    }
                }
                binding.motionLayout.setTransitionListener(transitionListener)
                binding.motionLayout.transitionToEnd()
            }

            /**
             * Every bind resets the transition and returns to its start state, so a recycled
             * holder does not stay expanded from a previous item.
             */
            private fun animateNoteSection(startId: Int, endId: Int, durationMillis: Int) {
                binding.motionLayout.setTransition(startId, endId)
                binding.motionLayout.setTransitionDuration(durationMillis)
                binding.motionLayout.transitionToStart()
            }

            private fun updatePrice(tv: TextView, item: CartItem, quantity: Int) {
                // Points and stamps apply only outside shop mode. In shop mode the plain price is
                // always used, with the currency prefix.
                val isPointMode = condition?.isPointProgram == true && !isShop

                // A null price counts as 0. For example, a fixedPrice of 12.5 with a quantity of 3
                // gives 37.5.
                val amount = ((if (isPointMode) item.convertedPrice else item.fixedPrice)
                    ?: 0.0) * quantity

                val isStampMode = condition?.isStamps == true && !isShop

                tv.text = CurrencyFormatter.formatPriceByMode(
                    isPointProgram = isPointMode,
                    isStamps = isStampMode,
                    price = amount,
                    prefix = currency,
                    decimal = decimal
                )
            }
        }
    }

    /**
     * Lets the adapter's rows report deletions and quantity changes to the fragment, which passes
     * them to the view model.
     */
    interface CartItemListener {
        fun onRemove(item: CartItem)
        fun onQuantityChange(item: CartItem, quantity: Int)
    }
}

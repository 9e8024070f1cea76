/*
 * Lists variants as a single-choice RecyclerView, with the AndroidX selection library keyed on
 * variant ids. Rows render nothing until updateItems supplies the variants and a condition. The
 * tracker is built lazily from the RecyclerView captured in onAttachedToRecyclerView, so it cannot
 * be read before attachment. RecyclerSelectionLookup passes touch-up events to each holder's item
 * details. Rows whose amount exceeds the top-up limit are disabled and report a blank key, which
 * the predicate refuses.
 */
package catalog.redeem.ewallet

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import app.util.setViewEnabled
import com.bakmiandroid.app.catalog.R
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import ui.binding.RowItemEwalletPriceBinding
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker

/**
 * isShop turns off the point-program and stamp price modes in bind, and only in shop mode is
 * currency passed to the formatter; decimal is always passed.
 */
class VariantPriceAdapter(
    val isShop: Boolean = false,
    val currency: String? = null,
    val decimal: Int? = null
) : RecyclerView.Adapter<VariantPriceAdapter.EWalletViewHolder>() {

    private var variants: List<ItemDetail.Variant>? = null
    private var condition: CardDetail.Condition? = null
    // -1.0 means no top-up limit
    private var eWalletTopupLimit: Double = -1.0

    private lateinit var recyclerView: RecyclerView
    /**
     * Reading this before onAttachedToRecyclerView throws, because recyclerView is lateinit.
     */
    val selectionTracker: SelectionTracker<String> by lazy {
        SelectionTracker.Builder(
            "variantSelection",
            recyclerView,
            object : ItemKeyProvider<String>(1) {
                override fun getKey(position: Int): String? {
                    // A position outside the list, or no list at all, yields an empty key, which
                    // the predicate refuses.
                    return variants?.getOrNull(position)?.id ?: ""
                }

                override fun getPosition(key: String): Int {
                    // Returns -1 when no list is set or the id is gone, for example after
                    // updateItems replaces the list.
                    return variants?.indexOfFirst { it.id == key } ?: -1
                }
            },
            RecyclerSelectionLookup(recyclerView),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<String>() {
            override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
                // Blank keys are never accepted; otherwise the result equals nextState, so
                // deselect requests through this predicate are refused.
                return if (key.isBlank()) false else nextState
            }

            // Changes by position are always refused, so position-based range selection has no
            // effect.
            override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean = false

            override fun canSelectMultiple(): Boolean = false
        }).build()
    }

    override fun getItemCount(): Int {
        return variants?.size ?: 0
    }

    override fun onBindViewHolder(holder: EWalletViewHolder, position: Int) {
        val variant = variants?.getOrNull(position)
        holder.bind(
            variant = variant,
            selected = selectionTracker.isSelected(variant?.id)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EWalletViewHolder {
        return EWalletViewHolder(parent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    inner class EWalletViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_ewallet_price, parent, false)
    ) {
        private val binding = RowItemEwalletPriceBinding.bind(itemView)

        fun bind(
            variant: ItemDetail.Variant?,
            selected: Boolean
        ) {
            val context = binding.root.context
            // The local copy lets the mutable property be smart-cast to non-null after the check.
            val condition = condition
            if (variant == null || condition == null) return

            // Outside shop mode, a point-program card prices in USD and a stamps card in IDR; both
            // flags can be true together.
            val isUSD = condition.isPointProgram && !isShop
            val isIDR = condition.isStamps && !isShop

            binding.textName.text = variant.name
            // In USD mode, usdPrice is used, falling back to price when it is null; a null result
            // is formatted as 0.0.
            val variantPrice = ((if (isUSD) variant.usdPrice else null)
                ?: variant.price)
                .let {
                    CurrencyFormatter.formatPriceByMode(isUSD, isIDR, it ?: 0.0, if (isShop) currency else null, decimal)
                }
            binding.textPrice.text = context.resources.getString(
                com.bakmiandroid.app.R.string.label_price,
                variantPrice
            )

            binding.container.setBackgroundResource(R.drawable.outline_rounded_rectangle_background_primary_selector)
            // Compares amount, not price, and a null amount counts as 0, so it never exceeds the
            // limit. With a limit of 500000, an amount of 1000000 disables the row and replaces
            // its price text. Such a row always shows unselected.
            if (eWalletTopupLimit != -1.0 && (variant.amount ?: 0.toDouble()) > eWalletTopupLimit) {
                binding.root.setViewEnabled(false)
                binding.textPrice.text = context.getString(com.bakmiandroid.app.R.string.label_exceed_topup_limit)
                binding.textName.isSelected = false
                binding.textPrice.isSelected = false
                binding.container.isSelected = false
                return
            } else {
                binding.root.setViewEnabled(true)
            }
            binding.textName.isSelected = selected
            binding.textPrice.isSelected = selected
            binding.container.isSelected = selected
        }

        @SuppressLint("ClickableViewAccessibility")
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<String> {
            return object : ItemDetailsLookup.ItemDetails<String>() {
                override fun getPosition(): Int {
                    // This can be -1 while the holder is being rebound; getOrNull then gives null,
                    // and the key becomes empty.
                    return this@EWalletViewHolder.bindingAdapterPosition
                }

                override fun inSelectionHotspot(e: MotionEvent): Boolean {
                    // Only a release counts as a hotspot, so a row is selected when the finger
                    // lifts.
                    return (e.action == MotionEvent.ACTION_UP)
                }

                override fun getSelectionKey(): String {
                    // Disabled rows, those over the top-up limit, report a blank key, so they can
                    // never be selected.
                    return if (binding.root.isEnabled) {
                        (variants?.getOrNull(getPosition())?.id) ?: ""
                    } else ""
                }

            }
        }
    }

    class RecyclerSelectionLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {

        @SuppressLint("ClickableViewAccessibility")
        override fun getItemDetails(e: MotionEvent): ItemDetailsLookup.ItemDetails<String>? {
            // Every event other than ACTION_UP returns null, so the tracker treats it as not over
            // an item.
            if (e.action != MotionEvent.ACTION_UP) return null

            val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
            // The cast holds because onCreateViewHolder creates only EWalletViewHolder.
            val holder = recyclerView.getChildViewHolder(view) as EWalletViewHolder
            return holder.getItemDetails()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(
        list: List<ItemDetail.Variant>,
        conditions: CardDetail.Condition,
        eWalletTopupLimit: Double? = null
    ) {
        variants = list
        condition = conditions
        // A null limit becomes the -1.0 sentinel, which skips the limit check in bind; a full
        // refresh follows because the condition and the limit affect every row.
        this.eWalletTopupLimit = eWalletTopupLimit ?: -1.0
        notifyDataSetChanged()
    }

}

/*
 * Shows cart lines on the checkout screen, one row per CartItem, with name, variant, optional
 * category and notes, an item count with total weight, and a line total. setItems supplies the
 * list and updateSettings the program mode, point rate and currency format; both refresh every
 * row. Each bind reads those settings when it formats the price. The view holder is an inner
 * class, so it reads the adapter's fields directly.
 */
package app.checkout.ui2

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import app.util.NumberFormatter
import app.util.hide
import app.util.loadUrl
import app.util.show
import cart.CartItem
import com.bakmiandroid.app.catalog.R
import ui.binding.RowItemCheckoutBinding

class CheckoutItemAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<CheckoutItemAdapter.CheckoutItemViewHolder>() {
    /**
     * Replaced wholesale by setItems; the positions passed to onBindViewHolder index into it.
     */
    private var items: List<CartItem> = emptyList()

    private var isShop: Boolean = false
    private var isPointProgram: Boolean = false
    private var isStamps: Boolean = false
    /**
     * Divisor for converted prices in the point program; stays 1.0 until updateSettings sets it.
     */
    private var pointRate: Double = 1.0
    private var currency: String? = null
    private var decimal: Int? = null

    /**
     * Set only when the adapter is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView

    override fun getItemCount() = items.size

    fun updateSettings(isShop: Boolean, isPointProgram: Boolean, isStamps: Boolean, pointRate: Double, currency: String?, decimal: Int?) {
        this.isShop = isShop
        this.isPointProgram = isPointProgram
        this.isStamps = isStamps
        this.pointRate = pointRate
        this.currency = currency
        this.decimal = decimal
        // Rebinds all rows, because prices already on screen were formatted with the previous
        // settings.
        notifyDataSetChanged()
    }

    fun setItems(data: List<CartItem>) {
        this.items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: CheckoutItemViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CheckoutItemViewHolder {
        return CheckoutItemViewHolder(viewGroup)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    inner class CheckoutItemViewHolder(parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_item_checkout, parent, false)
    ){
        private val binding = RowItemCheckoutBinding.bind(itemView)

        fun bind(item: CartItem) {
            val context = binding.root.context
            binding.iconShopCartItem.loadUrl(item.itemIcon, placeholder = com.bakmiandroid.app.R.drawable.no_image_item)

            binding.tvName.text = item.itemName

            // A line without a category hides the sub-description.
            if (item.categoryName.isNullOrBlank()) {
                binding.tvDesc.text = item.variantName

                // Holders are recycled, so each branch sets visibility explicitly; otherwise a row
                // could keep the previous item's category.
                binding.subDescShopCartItem.hide()
            } else {
                binding.tvDesc.text = item.variantName

                binding.subDescShopCartItem.text = item.categoryName
                binding.subDescShopCartItem.show()
            }

            val qty = item.quantity
            // A missing unit weight counts as zero, e.g. 2 × 3.5 gives 7.0, 2 × null gives 0.0.
            val weight = item.weight ?: 0.0
            val totalWeight = qty * weight

            val countAndTotalStr = SpannableStringBuilder()
            countAndTotalStr.append("$qty ${context.getString(com.bakmiandroid.app.R.string.label_items)}")
            // A zero total never shows the weight suffix, only the item count.
            if (totalWeight > 0.0) {
                countAndTotalStr.append("    " + "\u2022" + "  ${NumberFormatter.formatWeight(context, totalWeight)}")
            }

            binding.tvCount.text = SpannedString(countAndTotalStr)

            // In the point program, points are converted back with the point rate
            val unitPrice = if (isPointProgram) (item.convertedPrice?.let { it / pointRate }) ?: item.fixedPrice else item.customPrice ?: item.fixedPrice
            // With both prices missing the line formats as zero; a unit price of 50 at quantity 2
            // gives 100.
            val priceValue = unitPrice ?: 0.0
            // The second flag is true only for stamps outside shop mode, and the formatter
            // receives the line total, not the unit price.
            binding.tvPrice.text = CurrencyFormatter.formatPriceByMode(isPointProgram, isStamps && !isShop, priceValue * qty, currency, decimal)

            if (item.notes.isNullOrBlank()) {
                binding.tvNotes.hide()
            } else {
                // Shown again explicitly, since a recycled row may have had notes hidden.
                binding.tvNotes.show()
                binding.tvNotes.text = "${context.getString(com.bakmiandroid.app.R.string.hint_notes)}: ${item.notes}"
            }
        }
    }

}

package app.catalog.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core3.RoundingUtils
import app.util.CurrencyFormatter
import app.util.hide
import app.util.loadUrl
import app.util.setChildrenEnabled
import app.util.show
import com.bakmiandroid.app.catalog.R
import com.eldarel.common.model.network.response.CatalogItems
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.TadaCurrency
import ui.binding.ProductCardBinding
import com.bakmiandroid.app.R as AppR

/**
 * Adapter that shows catalog items as product cards, using its constructor flags to pick price,
 * label and enabled state, and reporting taps through listener as ClickEvent values.
 */
open class CatalogAdapter(
    private val listener: (ClickEvent) -> Unit, val isShop: Boolean, val isDisabled: Boolean,
    val isPointProgram: Boolean, val conversionRate: Double, val currency: String?,
    val decimal: Int?, val storeId: String?
) : RecyclerView.Adapter<CatalogAdapter.ItemViewHolder>() {

    /**
     * Read each time a row binds, and again on each buy tap, to decide whether the buy button is
     * enabled; only SuccessState enables it.
     */
    protected var itemUiState : ItemUiState = ItemUiState.SuccessState

    /**
     * Equal lists are ignored entirely, so a new condition or UI state passed with the same items
     * is not stored and no refresh is triggered.
     */
    open fun setData(items: List<CatalogItems>, condition: CardDetail.Condition?, itemUiState: ItemUiState = ItemUiState.SuccessState) {
        if (this.items != items) {
            this.items = items
            this.condition = condition
            this.itemUiState = itemUiState
            notifyDataSetChanged()
        }
    }

    private var items = listOf<CatalogItems>()
    /**
     * Public, so it can also be set directly, but that alone does not redraw the rows.
     */
    var condition: CardDetail.Condition? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Every position gets a RowViewHolder; viewType is not consulted.
        return RowViewHolder(parent)
    }

    /**
     * CustomClick is sent for card taps and for buying items with a custom-value variant;
     * StandardClick only for buying items without one.
     */
    sealed class ClickEvent(val item: CatalogItems) {
        class CustomClick(item: CatalogItems) : ClickEvent(item)
        class StandardClick(item: CatalogItems) : ClickEvent(item)
    }

    abstract class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        open fun bind(item: CatalogItems) {}
    }

    /**
     * Inner so bind can read the adapter's listener, flags, storeId, condition and itemUiState.
     */
    inner class RowViewHolder(parent: ViewGroup) :
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_list, parent, false)
        ) {

        private val binding = ProductCardBinding.bind(itemView)

        override fun bind(item: CatalogItems) {
            binding.ivImage.loadUrl(item.imageUrl, placeholder = AppR.drawable.no_image_item)

            binding.root.setOnClickListener {
                listener(ClickEvent.CustomClick(item))
            }

            // A null isAvailable counts as in stock; a row is also out of stock when a non-blank
            // storeId appears in the item's unavailable store ids.
            val isOutOfStock = (item.isAvailable == false || (!storeId.isNullOrBlank() && item.storeAvailability?.unavailableStoreIds?.contains(storeId) == true))
            if (isOutOfStock || isDisabled) {
                binding.root.setChildrenEnabled(false)
            } else {
                binding.root.setChildrenEnabled(true)

                // The buy listener is attached only to enabled rows.
                binding.btBuy.setOnClickListener {
                    // A single variant whose type contains "customValue" routes the tap to
                    // CustomClick.
                    if (item.variants?.firstOrNull {
                            it.type.contains("customValue")
                        } != null
                    ) {
                        listener(ClickEvent.CustomClick(item))
                    } else {
                        listener(ClickEvent.StandardClick(item))
                    }
                    binding.btBuy.isEnabled = (itemUiState is ItemUiState.SuccessState)
                }
                binding.btBuy.isEnabled = (itemUiState is ItemUiState.SuccessState)
            }

            // The out-of-stock label wins over the buy or redeem label, so a disabled but in-stock
            // row still reads buy or redeem.
            binding.btBuy.setText(
                if (isOutOfStock) AppR.string.label_out_of_stock else if (isShop) AppR.string.button_buy else AppR.string.button_redeem
            )

            binding.tvTitle.setText(item.name ?: "")

            // Sorted ascending by minPrice for custom-value variants and by price otherwise; a
            // null key sorts first, so that variant becomes the one priced below.
            val variants = item.variants?.sortedBy { if (it.type.contains("customValue")) it.minPrice else it.price }

            if (variants.isNullOrEmpty()) {
                binding.tvDescription.setText("")
            } else {
                // show the cheapest price among variants
                val variant = variants.firstOrNull()
                if (variant == null) {
                    binding.tvDescription.setText("")
                } else {
                    val itemPrice = if (variant.type.contains("customValue")) {
                        if(item.type == "point exchange") {
                            // For point exchange, price over the rate picks the multiple, then
                            // amount over the rate is rounded with it via RoundingUtils.
                            val value = (variant.price ?:0.0)/conversionRate
                            with(RoundingUtils) {
                                val multiplier = (value.nearestMultiplier().first).toDouble()
                                (variant.amount/conversionRate).roundUpToMultiple(multiplier)
                            }
                        } else{
                            // use the minimum price, falling back to the regular price
                            var amount = variant.minPrice ?: variant.price ?: 0.0
                            // In a point program outside shop mode the amount is turned into
                            // points, e.g. 10000 at a rate of 100 gives 100.
                            val priceCents =
                                if (isPointProgram && !isShop) amount / conversionRate // convert to loyalty points currency
                                else amount
                            TadaCurrency.from(
                                amount,
                                priceCents,
                                conversionRate,
                                isShop,
                                item.merchant?.currency?.code,
                                item.merchant?.currency?.decimal
                            )
                                .value
                        }
                    } else {
                        // Plain variants use pointPrice in point-program non-shop mode and price
                        // otherwise.
                        if (isPointProgram && !isShop) variant.pointPrice else variant.price
                    }
                    val itemType = Item.ItemType.fromRaw(item.type)
                    // By the sort above this holds the highest sort key, used to tell a single
                    // price from a range.
                    val lastVariant = variants[variants.size - 1]
                    // Postpaid items and null, zero or negative prices hide the description
                    // instead of showing a price.
                    if (itemType.isPostpaid || !(itemPrice != null && itemPrice > 0)) {
                        binding.tvDescription.hide()
                    } else {
                        binding.tvDescription.show()
                        // Cheapest and last variants at 5 and 8 give false, so the text becomes
                        // the "start from" form; one variant without a price range gives true.
                        val isSamePrice = !variant.hasPriceRange && (variants.isEmpty() || variants.size <= 1 || variant.price == lastVariant.price)
                        // Point and stamp display apply only outside shop mode; a null
                        // condition shows the plain price.
                        val isPointPrice = condition?.let { it.isPointProgram && !isShop } ?: false
                        val isStampsPrice = condition?.let { it.isStamps && !isShop } ?: false

                        // A currency is passed only in shop mode; otherwise null goes in and the
                        // point and stamp flags choose the format.
                        val itemPriceFormatted = CurrencyFormatter.formatPriceByMode(
                            isPointPrice,
                            isStampsPrice,
                            itemPrice,
                            if (isShop) currency else null,
                            decimal
                        )
                        if (!isSamePrice) {
                            binding.tvDescription.setText(
                                String.format(
                                    binding.root.context.resources.getString(AppR.string.start_from),
                                    itemPriceFormatted
                                ), TextView.BufferType.SPANNABLE
                            )
                        } else {
                            binding.tvDescription.setText(itemPriceFormatted)
                        }
                    }
                    // Only rows whose first variant is non-null get this card listener, which also
                    // sends CustomClick.
                    binding.cvRoot.setOnClickListener {
                        listener(ClickEvent.CustomClick(item))
                    }
                }
            }
        }
    }
}

/*
 * Renders each order line of a transaction detail as a row with its menu item's image, name,
 * optional variant and weight, quantity and price. When the adapter is built with tracking
 * enabled, trackable items also get a shipping block. onCreateViewHolder inflates a row and
 * onBindViewHolder passes the item at that position to the holder's bind. Taps on a tracking
 * number or the track button go to whatever TrackingListener is assigned when the tap happens.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderItemBinding
import app.history.mapper.TransactionDetailV2
import app.util.loadUrl
import app.util.show
import com.bakmiandroid.app.R

class OrderItemAdapter(
    private val context: Context?,
    private val items: List<TransactionDetailV2.OrderItem>,
    private val trackingEnabled: Boolean
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read inside the click lambdas at tap time, so it can be assigned after rows are bound; while
     * it is null, taps do nothing.
     */
    var listener: TrackingListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Keeps this holder out of the recycle pool, so views shown and listeners attached for one
        // item are not carried over to another position.
        holder.setIsRecyclable(false)
        // With a null context nothing is bound and the row keeps its inflated defaults.
        context?.let {
            // The cast holds because onCreateViewHolder only ever creates OrderItemViewHolder.
            val target = holder as OrderItemAdapter.OrderItemViewHolder
            val content = items[position]
            target.bind(content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderItemViewHolder(parent)
    }

    inner class OrderItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_order_item, parent, false)){

        private val binding = OrderItemBinding.bind(itemView)

        fun bind(item: TransactionDetailV2.OrderItem){
            with(binding){
                val context = root.context
                // When item.item is null the whole product section, including quantity and price,
                // is left unset.
                item.item?.let {menuItem ->
                    imageBrand.loadUrl(menuItem.imageUrl)
                    textBrandName.text = menuItem.name
                    menuItem.variantName?.let {vName ->
                        textVariantName.show()
                        textVariantName.text = vName
                    }
                    menuItem.weight?.let {w ->
                        textWeight.show()
                        textWeight.text = context.getString(R.string.label_kilogram_value, w)
                    }
                    textQuantity.text = context.getString(R.string.label_qty, menuItem.quantity)
                    textPrice.text = menuItem.priceInString
                }
                // Shipping details need both the adapter flag and isTrackable equal to true; a
                // null isTrackable counts as false.
                if (trackingEnabled) {
                    item.shippingInfo?.let { shipping ->
                        if (shipping.isTrackable == true) {
                            layoutShippingInfo.show()
                            // A null method is formatted as an empty string rather than the text
                            // null.
                            textShippingMethod.text =
                                context.getString(
                                    R.string.label_shipping_method,
                                    shipping.method ?: ""
                                )
                            // Without a tracking number, neither the label text nor its click
                            // handler is set.
                            shipping.trackingNo?.let { trackingNumber ->
                                textTrackingNumber.text = context.getString(
                                    R.string.label_tracking_no_value,
                                    shipping.trackingNo
                                )
                                textTrackingNumber.setOnClickListener {
                                    listener?.onTrackingNoSelected(trackingNumber)
                                }
                            }
                            shipping.trackUrl?.let { trackUrl ->
                                buttonTrackOrder.show()
                                buttonTrackOrder.setOnClickListener {
                                    listener?.onTrackUrlSelected(trackUrl)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    interface TrackingListener {
        fun onTrackingNoSelected(trackingNumber: String)
        fun onTrackUrlSelected(trackUrl: String)
    }
}

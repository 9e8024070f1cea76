/*
 * Lists an order's items in a RecyclerView and handles their tracking actions. setupItems builds
 * an OrderItemAdapter and gives it a listener. That listener either copies a tracking number to
 * the clipboard and shows a toast, or opens a tracking URL in a web view screen. The adapter is
 * then attached to the inner list with a linear layout, dashed dividers and nested scrolling off.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderItemsBinding
import app.history.mapper.TransactionDetailV2
import app.util.copyToClipboard
import app.util.showToastRes
import app.widget.DashedDividerDecoration
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.WebViewActivity

class OrderItemsView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = OrderItemsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    /**
     * Returns the configured RecyclerView, or null with nothing changed when items is null.
     * isMultipleItemTracking is passed to the adapter unchanged.
     */
    fun setupItems(
        items: List<TransactionDetailV2.OrderItem>?,
        isMultipleItemTracking: Boolean
    ): RecyclerView? {
        return items?.let {
            OrderItemAdapter(context, it, isMultipleItemTracking).apply {
                listener = object : OrderItemAdapter.TrackingListener {
                    // data is the text placed on the clipboard; the toast confirms the copy after
                    // it has been made.
                    override fun onTrackingNoSelected(data: String) {
                        copyToClipboard(data, context)
                        context.showToastRes(R.string.message_copied_successfully)
                    }

                    // The URL is handed to WebViewActivity as it is, with the track-order string
                    // as the screen title.
                    override fun onTrackUrlSelected(trackUrl: String) {
                        context.startActivity(
                            WebViewActivity.createIntent(
                                context = context,
                                url = trackUrl,
                                title = context.getString(R.string.button_track_order)
                            )
                        )
                    }
                }
            }
        }?.let { adapter ->
            with(binding.itemsRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                // addItemDecoration adds to any decorations already on the list, so each call adds
                // one more divider set.
                addItemDecoration(
                    DashedDividerDecoration(
                        context,
                        R.color.gray_dash,
                        isHorizontal = true,
                        isLast = false
                    )
                )
                isNestedScrollingEnabled = false
                this.adapter = adapter
                this
            }
        }
    }
}

/*
 * Shows an order's bill number, which the user can tap to copy, and a list of the items ordered.
 * bindBillNumber reveals the number row only when a number is given, and passes taps to the
 * listener, which does the copying. bindItems builds an OrderTrxAdapter and attaches it to the
 * inner list. The two methods are independent.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionItemOrderBinding
import app.history.mapper.TransactionDetailV2
import app.util.show

class BillNumberView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = TransactionItemOrderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set this before the user taps the bill number; while it is null, the tap does nothing.
     */
    var listener: BillCopyListener? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    private fun onCopyClicked(billNumber: String?, view: View) {
        listener?.onCopy(billNumber)
    }

    /**
     * Returns null when billNumber is null, leaving the row's visibility as it was. Otherwise it
     * returns Unit after showing the row, filling it and wiring the tap.
     */
    fun bindBillNumber(billNumber: String?): Unit? {
        return billNumber?.let {
            binding.billNumberLayout.show()
            binding.billNumberText.text = billNumber
            binding.billNumberText.setOnClickListener {
                this.onCopyClicked(billNumber, it)
            }
        }
    }

    /**
     * Returns the configured RecyclerView, or null when items is null, in which case the list is
     * left untouched.
     */
    fun bindItems(
        items: List<TransactionDetailV2.ItemOrder>?
    ): RecyclerView? = items
        ?.let {
            OrderTrxAdapter(context, it)
        }
        ?.let { adapter ->
            with(binding.itemsRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                // With nested scrolling off, the list's rows scroll together with the surrounding
                // screen content.
                isNestedScrollingEnabled = false
                this.adapter = adapter
                this
            }
        }

    interface BillCopyListener {
        fun onCopy(billNumber: String?)
    }
}

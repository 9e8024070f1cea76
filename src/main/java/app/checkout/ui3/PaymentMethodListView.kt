/*
 * Wraps a RecyclerView that lists a transaction's payment methods. Each time setPaymentMethods
 * gets a non-null list, it wires a new PaymentMethodAdapter and a linear layout manager into that
 * RecyclerView.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaymentMethodListBinding
import app.history.mapper.TransactionDetailV2

class PaymentMethodListView(context: Context): LinearLayout(context) {
    private val binding: PaymentMethodListBinding =
        PaymentMethodListBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // you can set up view behavior here
        // like click listeners, etc.
        // and customize the view via XML attributes if you want.
    }

    /**
     * Returns the configured RecyclerView, or null for a null list; in that case the recycler is
     * left untouched and keeps any previous adapter.
     */
    fun setPaymentMethods(paymentMethods: List<TransactionDetailV2.PaymentMethod>?): RecyclerView? {
        with(binding) {
            return paymentMethods?.let { methods ->
                val paymentMethodAdapter = PaymentMethodAdapter(context, methods)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // Turning off nested scrolling lets the enclosing scroll container scroll this
                // list along with the rest of the screen.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.adapter = paymentMethodAdapter
                recyclerView
            }

        }
    }
}

/*
 * Shows a RecyclerView list whose first row is a header describing a subscription program,
 * followed by the payment methods passed to setPayments. Position 0 always maps to the header
 * type, and every later position maps to the payment one index lower. getItemCount,
 * getItemViewType and getPayment must therefore keep that one-row offset in step. Tapping a
 * payment row hands its Payment to itemClicked, while programName and program are read each time
 * the header is bound.
 */
package app.payment2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderPaymentSubscriptionBinding
import app.binding.RowItemPaymentMethodBinding
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.SubscriptionProgram
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.wallet.datasource.model.PaymentItem

/**
 * programName and program feed only the header row, and itemClicked is called from each payment
 * row's click listener.
 */
class PaymentMethodAdapter(
    private var programName: String,
    private var program: SubscriptionProgram?,
    val itemClicked: (PaymentSubscription.Payment) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val HEADER_VIEW_HOLDER_TYPE = 0
        private const val DEFAULT_VIEW_HOLDER_TYPE = 1
    }

    /**
     * Only position 0 is the header, whether or not any payments are loaded.
     */
    private fun isHeaderPosition(position: Int): Boolean = position == 0

    private inner class PaymentMethodViewHolder(viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.row_item_payment_method,
                viewGroup,
                false
            )
        ) {
        private val binding = RowItemPaymentMethodBinding.bind(itemView)
        fun bind(data: PaymentSubscription.Payment?) {
            // A null payment leaves the row's views, click listener included, exactly as they
            // were.
            data?.let { payment ->
                binding.root.setOnClickListener {
                    itemClicked(payment)
                }
                binding.title.text = payment.label
                binding.icon.setImageResource(
                    PaymentItem.iconResource(
                        payment.key,
                        payment.code
                    )
                )

                payment.group?.let {
                    // Known group keys map to a string resource. virtual_account shares the bank
                    // transfer text, and both ewallet and e_wallet are accepted.
                    val resource = when (it) {
                        "bank_transfer" -> R.string.label_payment_bank_transfer
                        "ewallet", "e_wallet" -> R.string.label_e_wallet
                        "credit_card" -> R.string.label_payment_credit_card
                        "virtual_account" -> R.string.label_payment_bank_transfer
                        "retail_outlet" -> R.string.label_retail_outlet
                        else -> null
                    }

                    if (resource != null) {
                        binding.label.setText(resource)
                    } else {
                        // Any other group is shown as its raw key; for example, "paylater" appears
                        // as is.
                        binding.label.text = it
                    }
                }

                // The label is hidden when the group is null or blank.
                binding.label.visibility =
                    if (payment.group?.isNotBlank() == true) View.VISIBLE else View.GONE
            }
        }

    }

    private inner class HeaderViewHolder(viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.header_payment_subscription,
                viewGroup,
                false
            )
        ) {
        private val binding = HeaderPaymentSubscriptionBinding.bind(itemView)

        /**
         * When program is null, only the program name is set, and the price, real price and profit
         * keep whatever the header view already shows.
         */
        fun bindHeader() {
            binding.header.setProgramName(programName)
            program?.let {
                binding.header.setPrice(it.price?.toString())
                binding.header.setRealPrice(it.realPrice)
                binding.header.setProfit(it.profit)
            }
        }
    }

    private var payments = emptyList<PaymentSubscription.Payment>()

    /**
     * The header row is always counted: no payments gives 1, and three payments give 4.
     */
    override fun getItemCount(): Int =
        if (payments.isNotEmpty()) payments.size + 1 else 1

    /**
     * Expects an adapter position of at least 1. Position 1 returns payments[0], while position 0
     * would index -1 and throw.
     */
    fun getPayment(position: Int): PaymentSubscription.Payment = payments[position - 1]

    override fun getItemViewType(position: Int): Int =
        if (!isHeaderPosition(position)) {
            DEFAULT_VIEW_HOLDER_TYPE
        } else {
            HEADER_VIEW_HOLDER_TYPE
        }


    fun getProgramName(): String = programName

    fun getProgram(): SubscriptionProgram? = program

    /**
     * Replaces the list by reference and redraws every row, the header included.
     */
    fun setPayments(value: List<PaymentSubscription.Payment>) {
        payments = value
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The payment holder only ever receives positions from 1 up, since position 0 is created
        // as a header.
        when (viewHolder) {
            is PaymentMethodViewHolder -> viewHolder.bind(getPayment(i))
            is HeaderViewHolder -> viewHolder.bindHeader()
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than the header type builds a payment row.
            HEADER_VIEW_HOLDER_TYPE -> HeaderViewHolder(viewGroup)
            else -> PaymentMethodViewHolder(viewGroup)
        }
    }

}

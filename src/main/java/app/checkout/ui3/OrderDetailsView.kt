/*
 * Builds one row per order-detail entry at run time, with a label at the start edge and a bold
 * value at the end edge. Each row is a RelativeLayout with a 16dp top margin, appended to the
 * details container in the map's iteration order. Known product keys become localized labels, and
 * any other key is shown as it is.
 */
package app.checkout.ui3

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.OrderDetailsBinding
import app.util.DimensionUtils
import com.bakmiandroid.app.R

class OrderDetailsView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = OrderDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    /**
     * Rows are appended and never cleared, so calling this twice shows every entry twice. An empty
     * map adds nothing.
     */
    fun setDetails(orderDetails: Map<String, String>) {
        orderDetails.forEach { item ->
            val layout = RelativeLayout(context).apply {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // DimensionUtils.dpToPx converts the 16dp gap above each row into pixels before it
                // is used as the top margin.
                layoutParams.setMargins(0, DimensionUtils.dpToPx(16), 0, 0)
                setLayoutParams(layoutParams)
            }

            val labelText = TextView(context).apply {
                // Several keys share a label: "pulsa-postpaid" and "e-wallet" both show the
                // phone-number string. A key such as "voucher" matches no branch and appears
                // verbatim.
                val label = when (item.key) {
                    "pulsa", "pulsa-postpaid", "e-wallet" -> context.getString(R.string.phone_number)
                    "pln", "pln-postpaid" -> context.getString(R.string.label_meter_number)
                    "pdam" -> context.getString(R.string.label_customer_number)
                    "bpjs" -> context.getString(R.string.label_virtual_account_number)
                    else -> item.key
                }
                text = label
            }
            val valueText = TextView(context).apply {
                text = item.value
                // Typeface.create derives a bold style from the view's current typeface, so the
                // value keeps its font family.
                typeface = Typeface.create(typeface, Typeface.BOLD)
            }
            val textParam = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            textParam.addRule(RelativeLayout.ALIGN_PARENT_START)

            val valueParam = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Aligning the label to the parent's start and the value to its end puts them at
            // opposite edges. These rules follow layout direction, so right-to-left locales swap
            // the two.
            valueParam.addRule(RelativeLayout.ALIGN_PARENT_END)
            labelText.layoutParams = textParam
            valueText.layoutParams = valueParam

            layout.addView(labelText)
            layout.addView(valueText)
            binding.layoutDetails.addView(layout)
        }
    }
}

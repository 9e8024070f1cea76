package checkout

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** One fee line of an order summary: its label at the start, its value at the end. */
object FeeRowFactory {

    fun createFeeRow(parent: ViewGroup, label: String, value: String): View {
        val context = parent.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(TextView(context).apply { text = label }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply { text = value })
        }
    }
}

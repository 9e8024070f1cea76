/*
 * Renders one CardEntity row from row_item_card, showing name, balance, image, merchant and a
 * status label. bind runs for each item shown and sets visibility, colors, texts and the click
 * listener every time, so a recycled holder does not keep the previous card's state. The balance
 * is drawn as a bold formatted amount followed by the unit, unless the card hides empty balances.
 * Any card that is not both active and unexpired is grayed by applyColorState and gets a colored
 * status label chosen in a fixed order.
 */
package ui.voucher

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.util.CurrencyFormatter
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.setGrayscale
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardEntity
import java.math.RoundingMode

class CardViewHolder(parent: ViewGroup, private val onClick: (item: CardEntity) -> Unit) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_item_card, parent, false)
) {
    private val binding = CardItemBinding.bind(itemView)
    /**
     * Switches the image between color and grayscale and sets the description, title and merchant
     * texts to text_primary or text_secondary; the status label is styled in bind instead.
     */
    private fun applyColorState(isActive: Boolean) {
        val context = binding.root.context

        if (isActive) {
            val textColor = ContextCompat.getColor(context, R.color.text_primary)
            binding.cardImage.setGrayscale(false)
            binding.descriptionText.setTextColor(textColor)
            binding.titleText.setTextColor(textColor)
            binding.merchantText.setTextColor(textColor)


        } else {
            val textColor = ContextCompat.getColor(context, R.color.text_secondary)
            binding.cardImage.setGrayscale(true)
            binding.descriptionText.setTextColor(textColor)
            binding.titleText.setTextColor(textColor)
            binding.merchantText.setTextColor(textColor)
        }

    }
    fun bind(item:CardEntity) {
        binding.apply {
            titleText.text = item.name

            // Zero or below counts as empty.
            val balance = item.balance

            // Hidden only when the flag is set and the balance is at most 0; for example, a
            // balance of 0 with hideEmptyBalance false still shows the formatted zero.
            if (item.hideEmptyBalance && balance <= 0) {
                descriptionText.hide()
            } else {
                descriptionText.show()
                val spannableString = SpannableStringBuilder()
                val bold = StyleSpan(Typeface.BOLD)
                // Kotlin evaluates the arguments left to right, so the start is read before append
                // and the end after it, and the bold span covers exactly the amount. FLOOR never
                // shows a fractional balance rounded up, and INCLUSIVE_EXCLUSIVE keeps the unit
                // appended next in regular weight.
                spannableString.setSpan(
                    bold, spannableString.length, spannableString.append(
                        CurrencyFormatter.formatPriceRounded(balance, roundingMode = RoundingMode.FLOOR)
                    ).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                descriptionText.text = spannableString.append(" ${item.balanceUnit}")
            }

            // When image is null, fallbackImage is used instead.
            cardImage.loadUrl(item.image ?: item.fallbackImage, false, placeholder = R.drawable.no_image_card)
            merchantText.text = item.merchantName

            // Configure status label
            if (item.isActive && !item.isExpired) {
                //active
                statusText.makeInvisible()
                applyColorState(true)
            } else {
                statusText.show()
                applyColorState(false)

                // The first matching case wins, so a suspended card that is also expired shows the
                // suspended label. Only a card that is not active and is neither suspended,
                // expired nor flagged inactive falls through to program ended.
                when {
                    item.isSuspended -> {
                        statusText.setText(com.bakmiandroid.app.R.string.label_balance_suspended)
                        statusText.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_purple_end)
                    }
                    item.isExpired -> {
                        statusText.setText(com.bakmiandroid.app.R.string.label_balance_expired)
                        statusText.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_red_end)
                    }
                    item.isInactive -> {
                        statusText.setText(com.bakmiandroid.app.R.string.label_balance_inactive)
                        statusText.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_black_end)
                    }
                    else -> {
                        statusText.setText(com.bakmiandroid.app.R.string.label_program_ended)
                        statusText.setBackgroundResource(com.bakmiandroid.app.R.drawable.label_status_black_end)
                    }
                }
            }


            // Replaced on every bind, so a click reports the item currently shown.
            root.setOnClickListener {
                onClick(item)
            }
        }
    }

}

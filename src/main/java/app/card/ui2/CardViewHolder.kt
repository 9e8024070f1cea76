/*
 * Binds one wallet card entry to a list row: colours, program name, balance, image, status label
 * and option button. bind fills the row through the generated view binding and sends row taps and
 * option-button taps to the onClick callback as OPEN or SHOW_OPTION. clearItem undoes the text,
 * image, status label and listeners. Cards that are not active get the dimmed look from
 * setSelectedState and a status label chosen by the first matching flag.
 */
package app.card.ui2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.WalletCardItemBinding
import app.carddetail.request.WalletItem
import app.carddetail.request.WalletItem.CardItem
import app.util.CurrencyFormatter
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.parseColorOrDefault
import app.util.setGrayscale
import app.util.show
import com.bakmiandroid.app.R
import ui.voucher.BaseVoucherViewHolder
import ui.voucher.BaseVoucherViewHolder.ClickAction

@SuppressLint("RestrictedApi")
class CardViewHolder(
        parent: ViewGroup,
        private val showOption: Boolean,
        private val onClick: (view: View, card: CardItem, action: ClickAction) -> Unit,
) : BaseVoucherViewHolder(
        WalletCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    /**
     * Defaults showOption to true, so the option button shows whenever the row is not selected.
     */
    constructor(viewGroup: ViewGroup, onClick: (view: View, card: CardItem, action: ClickAction) -> Unit)
            : this(viewGroup, true, onClick)

    /**
     * Attaches to the row already inflated in the superclass constructor call, so the binding and
     * itemView refer to the same views.
     */
    private val binding = WalletCardItemBinding.bind(itemView)

    /**
     * Looked up by id outside the binding; getItemView returns this view instead of the row root.
     */
    private val selectedIconView: View = itemView.findViewById(R.id.selectedIcon)

    /**
     * Passing true gives the dimmed look: grayscale image, dimmed card and secondary text colour.
     * bind passes true for cards that are not active.
     */
    private fun setSelectedState(binding: WalletCardItemBinding, selected: Boolean) {
        val context = itemView.context
        if (selected) {
            val colorText = ContextCompat.getColor(context, R.color.text_secondary)
            binding.ivCard.setGrayscale(true)
            binding.cardView.setHighlighted(true)
            binding.tvTitle.setTextColor(colorText)
            binding.tvSubtitle.setTextColor(colorText)
            // The option icon tint is the reverse of the text: dimmed rows get text_primary,
            // active rows get white.
            binding.btnOption.supportImageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.text_primary)
            )
        } else {
            val white = ContextCompat.getColor(context, R.color.white)
            binding.ivCard.setGrayscale(false)
            binding.cardView.setHighlighted(false)
            binding.tvTitle.setTextColor(white)
            binding.tvSubtitle.setTextColor(white)
            binding.btnOption.supportImageTintList = ColorStateList.valueOf(white)
        }
    }

    private fun onOpenClick(item: WalletItem, view: View) {
        // The cast throws ClassCastException for anything but a CardItem; bind only wires these
        // handlers after checking that data is a CardItem.
        onClick(view, item as CardItem, ClickAction.OPEN)
    }

    private fun onShowOptionClick(item: WalletItem, view: View) {
        onClick(view, item as CardItem, ClickAction.SHOW_OPTION)
    }

    override fun getItemView(): View {
        return selectedIconView
    }

    /**
     * Calls super.bind first, then fills views only for a CardItem; for null or any other item
     * type this method changes no views.
     */
    override fun bind(data: WalletItem?, selected: Boolean) {
        super.bind(data, selected)
        if (data is CardItem) {
            val context = itemView.context
            val card = data.card

            val colorSecondary = ContextCompat.getColor(context, R.color.colorSecondary)
            // The lambda supplies the fallback colour handed to parseColorOrDefault for the front;
            // the back below uses colorSecondaryLight in the same way.
            binding.cardView.setColorFront(parseColorOrDefault(card.primaryColor) {
                colorSecondary
            })
            val colorSecondaryLight = ContextCompat.getColor(context, R.color.colorSecondaryLight)
            binding.cardView.setColorBack(parseColorOrDefault(card.secondaryColor) {
                colorSecondaryLight
            })
            binding.tvTitle.text = card.programName

            val balance = CurrencyFormatter.formatWhole(card.balance.value)
            // A hidden balance hides the subtitle completely; otherwise the subtitle is the
            // formatted amount in bold, a space, then balanceName.
            if (card.isBalanceHide) {
                hide(binding.tvSubtitle)
            } else {
                show(binding.tvSubtitle)
                val builder = SpannableStringBuilder()
                // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the span's end outside it, so
                // the space and balanceName stay plain.
                builder.append(balance, StyleSpan(Typeface.BOLD),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.tvSubtitle.text = builder.append(" " + card.balanceName)
            }

            // A null image uses cardIcon.
            binding.ivCard.loadUrl(card.image ?: card.cardIcon, false, placeholder = R.drawable.no_image_card)
            // Active needs isCardActive and not expired. The status label is made invisible, not gone,
            // so it keeps its space.
            val active = card.isCardActive && !card.isExpired
            if (active) {
                makeInvisible(binding.tvStatus)
                setSelectedState(binding, false)
            } else {
                show(binding.tvStatus)
                setSelectedState(binding, true)
                // The first true flag wins: a card that is both suspended and expired shows the
                // suspended label. Else covers no flag being set, e.g. isCardActive false while
                // isSuspended, isExpired and isInactive are all false, which shows the
                // program-ended label.
                when {
                    card.isSuspended -> {
                        binding.tvStatus.setText(R.string.label_balance_suspended)
                        binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(
                            context, R.drawable.label_status_purple_end
                        ))
                    }
                    card.isExpired -> {
                        binding.tvStatus.setText(R.string.label_balance_expired)
                        binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(
                            context, R.drawable.label_status_red_end
                        ))
                    }
                    card.isInactive -> {
                        binding.tvStatus.setText(R.string.label_balance_inactive)
                        binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(
                            context, R.drawable.label_status_black_end
                        ))
                    }
                    else -> {
                        binding.tvStatus.setText(R.string.label_program_ended)
                        binding.tvStatus.setBackgroundDrawable(ContextCompat.getDrawable(
                            context, R.drawable.label_status_black_end
                        ))
                    }
                }
            }
            // Listeners are set again on each bind so they capture the current item; clearItem
            // sets them back to null.
            binding.root.setOnClickListener { view -> onOpenClick(data, view) }
            binding.btnOption.setOnClickListener { view -> onShowOptionClick(data, view) }
            binding.btnOption.apply {
                // Invisible when the row is selected or showOption is false; INVISIBLE keeps the
                // button's layout space. Example: showOption true and selected false gives
                // VISIBLE.
                visibility = if (selected || showOption.not() || selected) View.INVISIBLE
                else View.VISIBLE
            }
        }
    }

    /**
     * Resets to no_image_default, not the no_image_card placeholder used while loading; colours
     * and the dimmed state are left as they are until the next bind sets them.
     */
    override fun clearItem() {
        binding.ivCard.setImageResource(R.drawable.no_image_default)
        binding.tvTitle.text = null
        binding.tvSubtitle.text = null
        makeInvisible(binding.tvStatus)
        binding.root.setOnClickListener(null)
        binding.btnOption.setOnClickListener(null)
    }

}

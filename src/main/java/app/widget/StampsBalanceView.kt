/*
 * Shows a stamp card with a formatted count, a ten-slot stamp grid, an expiry line and a
 * see-rewards link. Callers push state through setStamps, setExpiry, setRedeemAble and
 * setTextName. Taps are reported through the StampsActionListener set with setOnAction. setStamps
 * rebuilds the grid's adapter and decoration on every call. setExpiry may call setStamps(0.0) when
 * the stamps have expired. The redeemable flag decides whether grid taps reach onRedeem.
 */
package app.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.model.BalanceModel2
import decoration.GridItemDecoration
import kotlin.math.floor
import kotlin.math.roundToInt
import app.util.CurrencyFormatter
import app.util.applyClickableSpan
import app.util.hide
import app.util.show
import app.util.toHtmlSpanned

class StampsBalanceView(context: Context) : LinearLayout(context) {

    companion object

    private var stampsRecycler: RecyclerView? = null
    private var balanceView: TextView? = null
    private var expiryView: TextView? = null
    private var seeRewardsView: TextView? = null
    /**
     * Read when a grid slot is tapped, so changing it takes effect without rebuilding the adapter.
     */
    private var redeemable: Boolean = true
    private var nameView: TextView? = null
    private var actionListener: StampsActionListener? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        // Inflates into this view itself, so the found child views belong to this layout.
        View.inflate(context, R.layout.layout_balance_stamps, this)
        this.seeRewardsView = findViewById(R.id.tvSeeRewards)
        this.balanceView = findViewById(R.id.tvStampsBalance)
        this.expiryView = findViewById(R.id.tvExpiry)
        this.nameView = findViewById(R.id.tvStamps)
        this.stampsRecycler = findViewById(R.id.rvStamps)
        seeRewardsView!!.setOnClickListener(::onSeeRewardsClick)
    }

    private fun onSeeRewardsClick(view: View) {
        actionListener?.onSeeRewards()
    }

    fun setExpiry(expiryBalance: BalanceModel2.ExpiryBalance?) {
        // Resets the view to hidden with no click handler first. A null expiry, or one that is not
        // visible, then leaves nothing on screen.
        expiryView?.apply {
            hide()
            setOnClickListener(null)
        }

        expiryBalance?.run<BalanceModel2.ExpiryBalance, Unit> {
            val hasExpired = isExpired

            val expiry = expiryInfo
            if (expiry is BalanceModel2.BalanceInfo.BalanceInfoList) {
                if (isExpiryVisible) {
                    expiryView?.show()

                    // With no expiry date, a generic see-details text is shown instead of a date.
                    if (TextUtils.isEmpty(expiry.expiryDate)) {
                        expiryView?.text = HtmlCompat.fromHtml(
                            context.resources.getString(R.string.label_balance_see_detail), HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        val balanceExpiry = expiry.expiryDate

                        // An expired balance formats only the date. A pending one also formats the
                        // expiring amount.
                        val expiredTitle = if (hasExpired) {
                            val expiredString = context.resources.getString(R.string.label_balance_expired_bold_value)
                            String.format(expiredString, balanceExpiry)
                        } else {
                            val willExpiredString = context.resources.getString(R.string.label_balance_will_expired_on_with_bold_value)
                            String.format(willExpiredString, expiry.expiringAmount, balanceExpiry)
                        }

                        expiryView?.text = expiredTitle

                        val spannableString = SpannableStringBuilder(expiredTitle.toHtmlSpanned())

                        // The span starts at the length after ". " is appended and ends at the
                        // length after the label is appended, so only the label is bold. Kotlin
                        // evaluates the arguments left to right.
                        if (!hasExpired) {
                            spannableString.append(". ").let { builder ->
                                builder.setSpan(StyleSpan(Typeface.BOLD), builder.length, builder.append(context.getString(R.string.label_see_details)).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        }

                        expiryView?.apply {
                            // Passes the same label text together with a callback that reports
                            // this expiry to onExpiryClick.
                            text = spannableString.applyClickableSpan(context.getString(R.string.label_see_details), true, false, ContextCompat.getColor(context, R.color.button_blue)) {
                                actionListener?.onExpiryClick(this@run)
                            }
                            // Without LinkMovementMethod, the clickable span would not receive
                            // taps.
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                }
            } else {
                // Any other non-null info type shows a plain dated line. Its color is the error
                // color when the balance has expired and the tertiary color otherwise.
                expiry?.let {
                    expiryView?.apply {
                        show()
                        val expiredTitle = context.resources.getString(if (hasExpired) R.string.label_balance_expired_on else R.string.label_expires_on)
                        text = String.format(expiredTitle, it.expiryDate)
                        setTextColor(ContextCompat.getColor(context, if (hasExpired) R.color.text_error else R.color.text_tertiary))
                    }
                    if (hasExpired) {
                        // Once expired, the grid and count are redrawn as zero stamps.
                        setStamps(0.0)
                    }
                }
            }
        }
    }

    fun setOnAction(onAction: StampsActionListener) {
        this.actionListener = onAction
    }

    fun setRedeemAble(redeemAble: Boolean) {
        this.redeemable = redeemAble
        this.seeRewardsView?.visibility = if (redeemAble) View.VISIBLE else View.GONE
    }

    /**
     * Each call builds a new five-column layout manager and a new adapter for the given count.
     */
    fun setStamps(count: Double) {
        balanceView?.let { textView ->
            textView.text = HtmlCompat.fromHtml(
                context.getString(R.string.label_you_have_stamps)
                    .format(CurrencyFormatter.formatValue(count)),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        stampsRecycler?.let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 5)
            rv.adapter = StampsAdapter(rv.context, count) {
                if (redeemable) {
                    actionListener?.onRedeem()
                }
            }
            val spacing = rv.context.resources.getDimensionPixelSize(R.dimen.padding_small)
            // Removing index 0 once per existing decoration clears them all, so repeated calls do
            // not stack extra spacing.
            repeat((0 until stampsRecycler!!.itemDecorationCount).count()) {
                rv.removeItemDecorationAt(0)
            }
            rv.addItemDecoration(GridItemDecoration(5, spacing, false, false, true))
        }
    }

    fun setTextName(name: String?) {
        nameView!!.text = name
    }

    interface StampsActionListener {
        fun onSeeRewards()
        fun onRedeem()
        fun onExpiryClick(expiredInfo: BalanceModel2.ExpiryBalance)
    }

    /**
     * The fractional stamp count is compared directly against slot positions, and every slot tap
     * goes to the same onItemClick.
     */
    inner class StampsAdapter(private val context: Context?, private val stamp: Double, val onItemClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The grid always has ten slots, whatever the count.
         */
        override fun getItemCount(): Int = 10

        // 0 = empty slot, 1 = collected stamp, 2 = last slot showing the overflow count
        override fun getItemViewType(position: Int): Int {
            // A slot is filled when its one-based position is at most the count. For stamp 3.5,
            // positions 0 to 2 are filled and position 3 is empty, because 4 > 3.5. At exactly 10,
            // the last slot is a normal check; at 14, it becomes the overflow slot.
            return if (position + 1 > stamp) {
                0
            } else if (position + 1 == itemCount && stamp > itemCount) {
                2
            } else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.row_item_stamps_check, parent, false)
                    CheckStampViewHolder(v)
                }
                2 -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.row_item_stamps_multi, parent, false)
                    MultiStampViewHolder(v)
                }
                else -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.row_item_stamps_empty, parent, false)
                    EmptyStampViewHolder(v)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Nothing is bound when the context is null, and check slots have no text to bind.
            context?.let {
                when (holder) {
                    is MultiStampViewHolder -> {
                        // The last slot stands for every stamp beyond the ninth, capped at 99. For
                        // 14 it shows +5, and for 200 it shows +99.
                        val stamps = floor(stamp - 9).roundToInt()
                        holder.stampCountView.text = String.format("+%d", if (stamps > 99) 99 else stamps)
                    }
                    is EmptyStampViewHolder -> {
                        // An empty slot shows its own one-based number.
                        holder.stampCountView.text = (position + 1).toString()
                    }
                }
            }
        }

        inner class EmptyStampViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

            val stampCountView: TextView = v.findViewById(R.id.tvStamps)

            init {
                v.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                onItemClick.invoke()
            }
        }

        inner class CheckStampViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
            init {
                v.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                onItemClick.invoke()
            }
        }

        inner class MultiStampViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

            val stampCountView: TextView = v.findViewById(R.id.tvStamps)

            init {
                v.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                onItemClick.invoke()
            }
        }
    }
}

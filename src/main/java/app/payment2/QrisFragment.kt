/*
 * Full-screen dialog that shows a QR payment for an order passed in through its arguments, with
 * the amount due and a countdown to the payment's expiry. create stores the order in the
 * arguments, and onViewCreated reads it back and fills the QR image and price. It also starts an
 * ExpiryTimer when the expiry lies ahead, and once the time is up, or already past on open, the
 * expired panel replaces the content. onPause stops the countdown and onResume rebuilds it from
 * expiryMillis, so time spent paused is counted. Leaving by the back button, the detail button or
 * a cancel only invokes onExit.
 */
package app.payment2

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import app.binding.FragmentQrisBinding
import app.util.viewBinding
import app.util.CurrencyFormatter2
import app.util.DateFormatter
import app.util.hide
import app.util.loadUrl
import app.util.setDialogStatusBarColor
import app.util.show
import com.bakmiandroid.app.R
import com.soywiz.klock.DateFormat
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity

class QrisFragment(
    private val onExit: (() -> Unit)? = null,
    private val onNewOrder: ((DialogFragment) -> Unit)? = null,
) : DialogFragment() {

    private val binding by viewBinding(FragmentQrisBinding::bind)

    private var timer: CountDownTimer? = null

    /**
     * Holds the expiry instant from parseExpiryMillis so onResume can recompute what remains; it
     * stays 0 when no countdown was started.
     */
    private var expiryMillis = 0L

    companion object {
        fun create(
            data: CreateOrderResponse,
            onExit: (() -> Unit)?,
            onNewOrder: ((DialogFragment) -> Unit)?
        ): QrisFragment {
            return QrisFragment(onExit, onNewOrder).apply {
                // This key must match the one read back with getParcelable in onViewCreated.
                arguments = bundleOf(
                    "data-order" to data
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        FragmentQrisBinding.inflate(inflater, container, false).root

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat? {
        // The back button must sit in a ConstraintLayout, or this cast throws. Existing side and
        // bottom margins are kept, and only the top margin becomes the top system inset.
        val lp = v.layoutParams as ConstraintLayout.LayoutParams
        val mlp = v.layoutParams as? ViewGroup.MarginLayoutParams
        lp.setMargins(
            mlp?.leftMargin ?: 0,
            insets.systemWindowInsetTop,
            mlp?.rightMargin ?: 0,
            mlp?.bottomMargin ?: 0
        )
        v.layoutParams = lp
        // Consuming the insets stops them from being applied again further down the view tree.
        return insets.consumeSystemWindowInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.btnBack,
            ::applyWindowInsets
        )
        setDialogStatusBarColor(R.color.status_bar)
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnNewOrder.setOnClickListener {
            onNewOrder?.invoke(this)
        }

        // The expired panel starts hidden and is shown only once the expiry has passed.
        hide(binding.llExpired)

        arguments?.let {
            val data: CreateOrderResponse? = it.getParcelable("data-order")
            data?.let { data ->
                val paymentMethodOffline = data.tokenPayment

                binding.ivQR.loadUrl(paymentMethodOffline?.qrImageUrl)
                binding.btnDetail.setOnClickListener {
                    // The button does nothing when orderNumber is null.
                    data.orderNumber?.let {
                        val intent = TrxDetailActivity.createIntentForOrderNumber(requireContext(), it)
                        startActivity(intent)
                        finish()
                    }
                }

                // Only the first payment of the order is priced. A missing currency falls back to
                // IDR and a missing amount to 0.0.
                val orderPayment = data.payments?.firstOrNull()
                orderPayment?.let {
                    binding.tvPrice.text =
                        CurrencyFormatter2.formatAmount(currencyCode = it.currency ?: "IDR", amount = it.amount ?: 0.0)
                }

                val tokenPayment = data.tokenPayment
                tokenPayment?.expiredAt?.let {
                    val utcTimeMillis = parseExpiryMillis(it)

                    // A result of 0 means no usable expiry, so no countdown runs and the timer
                    // text stays as laid out.
                    if (utcTimeMillis > 0) {
                        // current time shifted by 7 hours (UTC+7)
                        val currentTimeMillis = System.currentTimeMillis() + 25_200_000

                        // For example, an expiry 90,000 ms after the shifted clock gives a 90 s
                        // countdown ticking once a second, while 0 or less shows the expired panel
                        // straight away.
                        val remainingTime = utcTimeMillis - currentTimeMillis

                        if (remainingTime <= 0) {
                            show(binding.llExpired)
                            hide(binding.svContent)
                        } else {
                            binding.tvTimer.text = with(DateFormatter) { remainingTime.formatMillisAsHms() }

                            expiryMillis = utcTimeMillis
                            timer = createExpiryTimer(remainingTime)
                            timer?.start()
                        }
                    }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme with STYLE_NORMAL instead of the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    private fun createExpiryTimer(time: Long): CountDownTimer =
        ExpiryTimer(time, this)

    class ExpiryTimer(
        time: Long,
        private val owner: QrisFragment
    ) : CountDownTimer(time, 1000) {

        override fun onFinish() {
            show(owner.binding.llExpired)
            hide(owner.binding.svContent)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Any failure while writing the text is printed and dropped, so a tick does not crash
            // the app.
            try {
                owner.binding.tvTimer.text = with(DateFormatter) { millisUntilFinished.formatMillisAsHms() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs only if a countdown was started. Because onResume follows onViewCreated, the timer
        // started there is replaced at once with one measured from expiryMillis using the same
        // 7-hour shift.
        timer?.let {
            it.cancel()
            timer = createExpiryTimer(expiryMillis - (System.currentTimeMillis() + 25_200_000))
            timer?.start()
        }
    }

    /**
     * Only notifies the caller; nothing here dismisses the dialog itself.
     */
    private fun finish() {
        onExit?.invoke()
    }

    /**
     * A cancel, such as a back press, takes the same exit path as the back button.
     */
    override fun onCancel(dialog: DialogInterface) {
        finish()
    }

    fun parseExpiryMillis(datetime: String?): Long {
        // Null or blank input returns 0, as does any string that fails to parse.
        if (datetime.isNullOrBlank()) return 0

        var utcTimeMillis = 0L
        try {
            val date = "yyyy-MM-dd HH:mm:ss"
            val dateFormat = DateFormat(date)
            // The pattern carries no zone, and tryParse returns null instead of throwing on a
            // mismatch, which leaves the result at 0.
            val dateParsed = dateFormat.tryParse(datetime)

            dateParsed?.let {
                // The parsed wall-clock time is read as UTC millis, which onViewCreated compares
                // against the current clock shifted by 7 hours.
                utcTimeMillis = it.utc.unixMillisLong
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return utcTimeMillis
    }
}

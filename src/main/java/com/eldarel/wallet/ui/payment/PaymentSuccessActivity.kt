/*
 * Shows the confirmation screen after a purchase or buyback, built from one parcelable extra that
 * is either an order response or a ready-made content model. Callers fill that extra with
 * orderArgs or buyBackArgs, and onCreate turns it into one content model and binds it to the
 * header, the status row, a row per item, the totals, the voucher button and the detail button. A
 * scroll listener maps the scroll offset to a 0 to 1 ratio and picks one of three toolbar styles.
 * The first item's type decides buyback mode, which changes the order label, the status row and
 * where the detail button leads.
 */
package com.eldarel.wallet.ui.payment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import binding.PaymentItemBinding
import binding.PaymentSuccessBinding
import app.contact.ContactNavigation
import app.util.AnalyticsTracker
import app.util.StatusBarHelper
import app.util.copyToClipboard
import app.util.getColorCompat
import app.util.hide
import app.util.setVisibleIf
import app.util.show
import app.util.showToast
import app.util.showToastRes
import app.util.dp as toDp
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.eldarel.common.model.network.response.CreateBuyBackResponseV2
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity

class PaymentSuccessActivity : BaseActivity() {

    /**
     * NONE skips locking, so the binding must only be read on the main thread, as every caller
     * here does.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { PaymentSuccessBinding.inflate(layoutInflater) }
    private val iconColor by lazy { getColorCompat(R.color.icon_primary) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before the base activity is created.
        val binding = binding
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.setLightStatusBar(window, false)
        StatusBarHelper.applyStatusBarStyle(true, window, 0)
        // Moves the toolbar below the status bar by making its top margin the system bar height;
        // consuming the insets stops them reaching the app bar's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { _, insets ->
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }.let(binding.toolbar::setLayoutParams)
            WindowInsetsCompat.CONSUMED
        }
        binding.scrollView.setOnScrollChangeListener { view, _, scrollY, _, _ ->
            val viewHeight = view.measuredHeight
            val totalHeight = binding.scrollView.getChildAt(0).measuredHeight
            // Integer division: the toolbar is fully opaque after a third of the scrollable
            // distance. For content 2400 px tall in a 900 px view, divider is 500, so scrollY 250
            // gives ratio 0.5.
            val divider = (totalHeight - viewHeight) / 3
            val scrollRatio = scrollY.toFloat() / divider
            when {
                // Written as a negation so NaN also lands here: when the content fits the view,
                // divider is 0 and a scrollY of 0 gives 0/0.
                !(scrollRatio > 0f) -> applyTransparentToolbar()
                scrollRatio >= 1f -> applyOpaqueToolbar()
                else -> applyToolbarAlpha(scrollRatio)
            }
        }
        // The back arrow reuses the detail button's handler, so it also opens transaction detail
        // where possible and always finishes this screen.
        binding.toolbar.setNavigationOnClickListener {
            binding.btnDetail.callOnClick()
        }

        // Order responses are converted here; buyBackArgs stores an already built
        // PaymentSuccessContentModel.
        val cacheData = intent?.getParcelableExtra<Parcelable>(ARG_DATA)
        val content: PaymentSuccessContentModel? =
            when (cacheData) {
                is CreateOrderResponse -> PaymentSuccessContentModel.fromOrderResponse(this, cacheData)
                is PaymentSuccessContentModel -> cacheData
                else -> null
            }
        // Any other or missing extra closes the screen; the return keeps the rest of onCreate from
        // binding a null model.
        if (content == null) {
            showToastRes(R.string.error_required_data_not_present)
            finish()
            return
        }
        // Only the first item's type is checked, so a mixed list is treated by that item alone; an
        // empty or null list means not buyback.
        val itemRaw = content.items?.firstOrNull()
        binding.orderNumber.apply {
            val labelRes =
                if (itemRaw?.itemType == Item.ItemType.BUYBACK.raw) R.string.label_transaction_no
                else R.string.label_order_no
            setData(getString(labelRes), content.orderNumber ?: "-", AppCompatResources.getDrawable(this@PaymentSuccessActivity, R.drawable.ic_copy_16))
            // Here content is the row's own text view, not the model, so the copied text is what
            // is shown, which may be the "-" placeholder.
            this.content.setOnClickListener {
                this.content.text.toString().copyToClipboard(this@PaymentSuccessActivity)
                showToast(getString(R.string.message_copy_success))
            }
        }
        binding.tvBrand.text = content.date ?: "-"
        binding.tvStatus.text = content.status ?: "-"
        // A null status fails this comparison and takes the else branch, as does any other text.
        if (content.status.equals("waiting for approval", ignoreCase = true)) {
            binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.ic_waiting_outline),
                null,
                null,
                null,
            )
            binding.tvStatus.setTextColor(getColorCompat(R.color.blue_cerulean))
        } else {
            binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.ic_24_box),
                null,
                null,
                null,
            )
            binding.tvStatus.setTextColor(getColorCompat(R.color.blue_store_dark))
        }
        binding.btnSupport.setOnClickListener {
            ContactNavigation.dial(this, SUPPORT_PHONE)
        }
        binding.btnChat.setOnClickListener {
            ContactNavigation.navigateContactUsAsync(
                this,
                it,
                null,
                "Chat with us",
            )
        }
        binding.lytStatus.setVisibleIf {
            itemRaw?.itemType == Item.ItemType.BUYBACK.raw
        }

        // Each item view is inflated without a parent and then added; a null item list adds no
        // rows.
        content.items?.forEach { itemData ->
            val itemView = PaymentItemBinding.inflate(LayoutInflater.from(this))
            Glide.with(itemView.imgItem)
                .load(itemData.image)
                .placeholder(R.drawable.no_image_item)
                .error(R.drawable.no_image_item)
                .centerCrop()
                .fitCenter()
                .into(itemView.imgItem)
            itemView.tvTitle.text = itemData.title
            if (itemData.description.isNullOrBlank()) {
                itemView.tvDescription.hide()
            } else {
                itemView.tvDescription.text = itemData.description
                itemView.tvDescription.show()
            }
            if (itemData.subDescription.isNullOrBlank()) {
                itemView.tvSubDescription.hide()
            } else {
                itemView.tvSubDescription.text = itemData.subDescription
                itemView.tvSubDescription.show()
            }
            // Posted so it runs after the current pass, once the visibility set above is in
            // effect; the title is centered only when both lines below it are hidden.
            itemView.tvSubDescription.post {
                itemView.centerTextLayout()
            }
            binding.lytItems.addView(itemView.root)
        }

        if (content.totalPayment.isNullOrBlank()) {
            binding.lytTotalPayment.hide()
        } else {
            binding.tvTotalAmount.text = content.totalPayment
            binding.lytTotalPayment.show()
        }

        // The received section needs both values and shows the total payment a second time next to
        // the received amount.
        if (content.totalPayment.isNullOrBlank() || content.totalReceivedValue.isNullOrBlank()) {
            binding.lytTotalReceived.hide()
        } else {
            binding.tvTotalPayment.text = content.totalPayment
            binding.tvTotalReceived.text = content.totalReceivedValue
            binding.lytTotalReceived.show()
        }

        // The voucher button needs both id and code; either blank hides it and leaves no click
        // handler set.
        if (content.voucherCode.isNullOrBlank() || content.voucherId.isNullOrBlank()) {
            binding.bOpenVoucher.hide()
        } else {
            binding.bOpenVoucher.show()
            binding.bOpenVoucher.setOnClickListener {
                val intent = Intent(this, VoucherActivity::class.java)
                intent.putExtras(
                    VoucherActivity.buildRequestArgs(
                        content.voucherId,
                        content.voucherCode,
                        false,
                        null,
                    ),
                )
                startActivity(intent)
            }
        }

        binding.btnDetail.setOnClickListener {
            // Buyback with a transaction id opens detail by that id. Otherwise detail opens by
            // order number when one exists, and the screen finishes either way.
            if (itemRaw?.itemType == Item.ItemType.BUYBACK.raw &&
                !content.buybackTransactionId.isNullOrBlank()
            ) {
                startActivity(
                    TrxDetailActivity.createIntentForTransactionId(this, content.buybackTransactionId),
                )
                finish()
            } else {
                if (!content.orderNumber.isNullOrBlank()) {
                    startActivity(
                        TrxDetailActivity.createIntentForOrderNumber(this, content.orderNumber),
                    )
                }
                finish()
            }
        }

        // Analytics
        if (cacheData is CreateOrderResponse) {
            // Logged only for order responses; buyback content models send no event.
            AnalyticsTracker.getInstance().logEvent(
                "view_order_success",
                AnalyticsTracker.EventParams.orderBundle(cacheData),
            )
        }
    }

    /**
     * Used at the top of the scroll: white back icon, title hidden by a transparent color, and no
     * app bar background or shadow.
     */
    private fun applyTransparentToolbar() {
        binding.toolbar.navigationIcon?.colorFilter =
            PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        binding.toolbar.setTitleTextColor(Color.TRANSPARENT)
        binding.appBar.setBackgroundColor(Color.TRANSPARENT)
        binding.appBar.elevation = 0f
    }

    /**
     * Used once the ratio reaches 1: icon and title take the primary icon color over a white bar
     * with 6 dp elevation.
     */
    private fun applyOpaqueToolbar() {
        binding.toolbar.navigationIcon?.colorFilter =
            PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        binding.toolbar.setTitleTextColor(iconColor)
        binding.appBar.setBackgroundColor(Color.WHITE)
        binding.appBar.elevation = 6.toDp.toFloat()
    }

    private fun applyToolbarAlpha(alpha: Float) {
        // Clamps the blend fraction to 1; the caller only passes values between 0 and 1, so this
        // is a guard.
        val ratio = alpha.takeIf { it <= 1f } ?: 1f
        binding.toolbar.navigationIcon?.colorFilter =
            PorterDuffColorFilter(
                ColorUtils.blendARGB(
                    Color.WHITE,
                    iconColor,
                    ratio,
                ),
                PorterDuff.Mode.SRC_IN,
            )
        // The title changes only past halfway; at or below 0.5 it keeps the color it last had. At
        // 0.75 the title is three quarters of the way from transparent to iconColor.
        if (alpha > 0.5f) {
            binding.toolbar.setTitleTextColor(
                ColorUtils.blendARGB(
                    Color.TRANSPARENT,
                    iconColor,
                    ratio,
                ),
            )
        }
        // The bar background fades from transparent to white by the same ratio, while elevation is
        // left as the last full style set it.
        binding.appBar.setBackgroundColor(
            ColorUtils.blendARGB(
                Color.TRANSPARENT,
                Color.WHITE,
                ratio,
            ),
        )
    }

    companion object {
        private const val ARG_DATA = "ARG_DATA"
        private const val SUPPORT_PHONE = "5550100"

        /**
         * The response is stored as is under ARG_DATA and converted to the content model in
         * onCreate.
         */
        fun orderArgs(
            data: CreateOrderResponse,
        ): Bundle {
            return bundleOf(
                ARG_DATA to data,
            )
        }

        /**
         * Builds the content model at call time with the caller's context, so onCreate receives a
         * PaymentSuccessContentModel directly.
         */
        fun buyBackArgs(
            context: Context,
            brandImage: String?,
            balanceName: String?,
            receivedAmount: Double,
            data: CreateBuyBackResponseV2.CreateBuyBackResponse?,
        ): Bundle {
            return bundleOf(
                ARG_DATA to PaymentSuccessContentModel.fromBuyBack(
                    context,
                    brandImage,
                    balanceName,
                    receivedAmount,
                    data,
                ),
            )
        }

        /**
         * Extension on an item row, called after layout is queued, that vertically centers the
         * text block when the title is its only visible line.
         */
        private fun PaymentItemBinding.centerTextLayout() {
            if (!tvDescription.isVisible &&
                !tvSubDescription.isVisible
            ) {
                lytText.updateLayoutParams<LinearLayout.LayoutParams> {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
        }
    }
}

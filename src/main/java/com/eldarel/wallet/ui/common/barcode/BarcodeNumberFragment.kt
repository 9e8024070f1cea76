/*
 * Shows one code number full screen as text, a QR code and a CODE_128 barcode, with the screen
 * turned to full brightness while it is open. The original window brightness is captured lazily
 * just before it is overridden and written back in onDestroy. A subscription made when the
 * fragment is constructed watches notification broadcasts, and it jumps back to the card detail
 * screen when one refers to this number. Tapping the number copies it, and tapping the container
 * closes the screen.
 */
package com.eldarel.wallet.ui.common.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.google.zxing.BarcodeFormat
import com.eldarel.wallet.base.BaseFragment
import app.binding.DialogBarcodeNumberBinding
import app.core3.TextFormatter
import app.push.NotificationBroadcast
import app.util.EventBus
import app.util.copyToClipboard
import app.util.encodeBarcode
import app.util.navigateBack
import app.util.showFragmentToast

class BarcodeNumberFragment : BaseFragment(R.layout.dialog_barcode_number) {

    /**
     * Required argument: the !! throws if "number" is missing, and createArguments always writes
     * it because its parameter is non-null.
     */
    val number: String by lazy {
        requireArguments().getString("number")!!
    }
    /**
     * Captured once, on first access, which setScreenBrightness(true) forces before it writes 1f.
     * It is null when there is no activity.
     */
    private val originalBrightness: Float? by lazy {
        activity?.window?.attributes?.screenBrightness
    }

    /**
     * Compares the text after the last "/" of the deeplink with number, so "a/b/123" matches
     * number "123". A null deeplink never matches. popBackStack with inclusive false leaves
     * cardDetailFragment itself on the stack.
     */
    private val notificationCallback: (NotificationBroadcast) -> Unit = {
        it.deeplink?.substringAfterLast("/").let {
            if (number == it) {
                findNavController().popBackStack(R.id.cardDetailFragment, false)
            }
        }
    }
    /**
     * Subscribes as soon as the fragment object is constructed, before any view exists, and
     * receives every NotificationBroadcast until onDestroy disposes it.
     */
    private val numberSubscription = EventBus.ofType(NotificationBroadcast::class.java).subscribe {
        notificationCallback.invoke(it)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogBarcodeNumberBinding.inflate(inflater, container, false)

        // Pushes the container below the status area by setting the top margin to the top system
        // inset. Left, right and bottom keep their current margins, or 0 if the params are not
        // margin params.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, insets ->
            view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    view.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.leftMargin
                    } ?: 0,
                    insets.systemWindowInsetTop,
                    view.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.rightMargin
                    } ?: 0,
                    view.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    } ?: 0
                )
            }

            // Consumes the system window insets so that views below this one do not apply the same
            // top inset again.
            insets.consumeSystemWindowInsets()
        }

        setScreenBrightness(true)

        val brand = requireArguments().getString("brand")
        val title = requireArguments().getString("title")

        // A null or blank title leaves whatever text the layout already gives tvTitle.
        if (!title.isNullOrBlank()) {
            binding.tvTitle.text = title
        }

        // A null or blank brand falls back to the generic label_my_code string.
        binding.tvBrand.text = if (brand.isNullOrBlank()) {
            binding.root.context.resources.getString(R.string.label_my_code)
        } else {
            brand
        }
        // Only the displayed text is spaced by TextFormatter. The clipboard copy and both codes
        // below use the unspaced number.
        binding.tvNumber.text = with(TextFormatter) { number.insertSpaces(4) }
        binding.tvNumber.setOnClickListener {
            copyToClipboard(number, it.context)
            showFragmentToast(getString(R.string.message_copy_success))
        }
        // Both images are drawn asynchronously from number once their views have a size. See
        // generateBarcode and generateQRCode.
        binding.ivQRCode.generateQRCode(number)
        binding.ivBarcode.generateBarcode(number)
        binding.container.setOnClickListener {
            navigateBack()
        }
        return binding.root
    }

    /**
     * With on = true it forces full brightness (1f). With false it writes back the value captured
     * in originalBrightness.
     */
    private fun setScreenBrightness(on: Boolean) {
        if (on) {
            // read the current brightness before it is overridden
            originalBrightness
        }
        val layoutParams = activity?.window?.attributes
        layoutParams?.screenBrightness = if (on) 1f else originalBrightness!!
        // The attributes are reassigned to the window because changing the fetched object alone
        // does not apply the change.
        activity?.window?.attributes = layoutParams
    }

    private fun ImageView.generateBarcode(source: String) {
        // Posting runs the encoding after the current layout pass, so width and height hold the
        // measured size instead of 0. The bitmap is then sized to fill the view.
        post {
            val width = width
            val height = height
            val bitmap = encodeBarcode(source, BarcodeFormat.CODE_128, width, height, 0)
            setImageBitmap(bitmap)
        }
    }

    private fun ImageView.generateQRCode(source: String) {
        post {
            val width = width
            // Height is taken from width, so the QR bitmap is square with the view's width as its
            // side.
            val height = width
            val bitmap = encodeBarcode(source, BarcodeFormat.QR_CODE, width, height, 0)
            setImageBitmap(bitmap)
        }
    }

    /**
     * Brightness is restored before the subscription is disposed and before super.onDestroy runs.
     */
    override fun onDestroy() {
        setScreenBrightness(false)
        if (!numberSubscription.isDisposed)
            numberSubscription.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The keys must match those read in number and onCreateView. A null brand or title selects
         * the fallbacks shown there.
         */
        fun createArguments(brand: String?, number: String, title: String? = null): Bundle {
            return bundleOf(
                "brand" to brand,
                "number" to number,
                "title" to title
            )
        }
    }
}

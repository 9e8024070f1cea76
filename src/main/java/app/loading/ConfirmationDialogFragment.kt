/*
 * Builds and shows a confirmation dialog with an optional icon, title, HTML content and up to two
 * buttons. Callers configure a Builder through create or createWithTitle: its text, icon and width
 * settings are written to the arguments bundle and read back in onViewCreated, while its three
 * actions go to the constructor. A click runs the matching action and then dismisses, and
 * onDismiss then runs the dismiss action. Callbacks are held only in fields, so after recreation
 * they are no-ops unless set again, for example through setOnNegativeClick.
 */
package app.loading

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.dp as getDimensionPixelSize
import app.util.hide
import app.util.show
import app.util.toHtmlSpanned
import app.binding.DialogConfirmationBinding
import com.bakmiandroid.app.R
import app.util.viewBinding

/**
 * Instances come from create or createWithTitle; the fragment manager uses the no-argument
 * constructor when recreating, which leaves the callbacks empty. The callbacks live in fields, while text,
 * icon and width travel in the arguments bundle.
 */
class ConfirmationDialogFragment private constructor(
    private var onPositiveClick: () -> Unit,
    private var onNegativeClick: () -> Unit,
    private var onDismissListener: () -> Unit
) : DialogFragment() {

    /**
     * Defaults every callback to a no-op, so clicks and dismissal still run without error when
     * nothing was supplied.
     */
    constructor() : this({}, {}, {})

    /**
     * Read only from onViewCreated, after the layout inflated in onCreateView exists.
     */
    private val binding by viewBinding(DialogConfirmationBinding::bind)

    /**
     * The click listener reads this field when the click happens, so a replacement takes effect on
     * the next click, even after the view is built.
     */
    fun setOnNegativeClick(function: () -> Unit) {
        onNegativeClick = function
    }

    fun display(childFragmentManager: FragmentManager) {
        // The fixed tag "confirmation" is the name under which the fragment is added to the given
        // manager.
        show(childFragmentManager, "confirmation")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_confirmation, container, false)
        // A transparent window lets the rounded background drawables set in onViewCreated show
        // their corners.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after any dismissal, so a button click fires its own action first and then this
        // listener.
        onDismissListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = this.requireArguments()

        // getInt yields 0 for a missing key, and toBundle writes 0 when no icon was set, so zero
        // or negative selects the icon-less branch.
        val iconResId: Int = args.getInt("icon")
        if (iconResId > 0) {
            binding.container.background =
                ContextCompat.getDrawable(binding.root.context, R.drawable.rounded_bottom_white)
            binding.iconDialog.show()
            binding.iconDialog.setImageResource(iconResId)
        } else {
            binding.container.background =
                ContextCompat.getDrawable(binding.root.context, R.drawable.rounded_rectangle)
            binding.iconDialog.hide()
        }

        val title = args.getString("title")
        // A blank title, such as the Builder default of "", leaves whatever text the layout
        // already has.
        if (!title.isNullOrBlank()) {
            binding.title.text = title
        }

        val contentString = args.getString("content")
        if (!contentString.isNullOrBlank()) {
            // Content is parsed as HTML, so tags in the string become styled spans.
            binding.content.text = contentString.toHtmlSpanned()
        }

        val positiveButtonText = args.getString("positive_text")
        // A null or blank label hides the button, so a dialog may show one button or none.
        if (!positiveButtonText.isNullOrBlank()) {
            binding.bPositive.setOnClickListener { onPositiveClicked(this, it) }
            binding.bPositive.text = positiveButtonText
        } else {
            binding.bPositive.hide()
        }

        val negativeButtonText = args.getString("negative_text")
        if (!negativeButtonText.isNullOrBlank()) {
            binding.bNegative.text = negativeButtonText
            binding.bNegative.setOnClickListener { onNegativeClicked(this, it) }
        } else {
            binding.bNegative.hide()
        }

        val forceFullWidth = args.getBoolean("force_full_width")
        // Width is the screen width minus getDimensionPixelSize(48): a 1080 px screen with a
        // result of 144 gives 936 px, and the height wraps the content.
        if (forceFullWidth) {
            dialog?.window?.setLayout(
                Resources.getSystem().displayMetrics.widthPixels - getDimensionPixelSize(48),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun onPositiveClicked(ignore: ConfirmationDialogFragment, dialog: View) {
        // The action runs before dismiss, so it sees the dialog still attached.
        onPositiveClick()
        dismiss()
    }

    private fun onNegativeClicked(ignore: ConfirmationDialogFragment, dialog: View) {
        onNegativeClick()
        dismiss()
    }

    /**
     * Collects settings inside the create lambdas; only toBundle output survives recreation, while
     * the actions are copied into the constructor.
     */
    class Builder {
        var title = ""
        var defaultIcon: Int? = null
        /**
         * Takes defaultIcon's value when the Builder is made; toBundle falls back to defaultIcon
         * and then to 0 when icon is null.
         */
        var icon = defaultIcon
        var content: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
        /**
         * Applied through isCancelable rather than the bundle.
         */
        var cancelable = true

        var forceFullWidth: Boolean = false

        var positiveAction: () -> Unit = {}
        var negativeAction: () -> Unit = {}
            /**
             * Can be changed only through onNegativeClick.
             */
            private set
        var dismissAction: () -> Unit = {}

        fun onNegativeClick(function: () -> Unit) {
            negativeAction = function
        }

        fun onPositiveClick(function: () -> Unit) {
            positiveAction = function
        }

        /**
         * Keys must match those read in onViewCreated; null strings are stored as null, which
         * hides the matching button.
         */
        fun toBundle() = Bundle().apply {
            putString("title", title)
            putInt("icon", icon ?: defaultIcon ?: 0)
            putString("content", content)
            putString("positive_text", positiveText)
            putString("negative_text", negativeText)
            putBoolean("force_full_width", forceFullWidth)
        }
    }

    companion object {

        fun create(builder: Builder.() -> Unit): ConfirmationDialogFragment {
            val builderWrapper = Builder()
            // The caller's lambda fills the builder before its values are read.
            builder(builderWrapper)
            return ConfirmationDialogFragment(
                builderWrapper.positiveAction,
                builderWrapper.negativeAction,
                builderWrapper.dismissAction
            ).apply {
                arguments = builderWrapper.toBundle()
                this.isCancelable = builderWrapper.cancelable
            }
        }

        fun createWithTitle(title: String, builder: Builder.() -> Unit): ConfirmationDialogFragment {
            val builderWrapper = Builder().apply {
                // The title is set before the lambda runs, so the lambda can still override it.
                this.title = title
            }
            builder(builderWrapper)

            return ConfirmationDialogFragment(
                builderWrapper.positiveAction,
                builderWrapper.negativeAction,
                builderWrapper.dismissAction
            ).apply {
                arguments = builderWrapper.toBundle()
                this.isCancelable = builderWrapper.cancelable
            }
        }
    }

}

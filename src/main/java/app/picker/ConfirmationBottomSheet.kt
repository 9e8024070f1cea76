/*
 * Shows a bottom-sheet confirmation dialog with an optional image, title, HTML content and up to
 * two buttons. Callers configure a Builder inside create(), which passes the three callbacks to
 * the constructor and moves the texts and image into the fragment's arguments. onViewCreated reads
 * those arguments back to fill or hide views. Each button click runs its callback and then
 * dismisses, and every dismissal ends in the dismiss callback.
 */
package app.picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetConfirmationBinding
import app.util.hide
import app.util.show
import app.util.toHtmlSpanned
import app.util.viewBinding as fragmentViewBinding
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConfirmationBottomSheet private constructor(
        private val onPositiveClick: () -> Unit,
        private val onNegativeClick: () -> Unit,
        private val onDismissListener: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * The framework needs this constructor to recreate the fragment. A sheet rebuilt this way
     * keeps its arguments, but all three callbacks are empty.
     */
    constructor() : this({}, {}, {})

    private val binding by fragmentViewBinding(BottomSheetConfirmationBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            super.onViewCreated(view, savedInstanceState)
            requireArguments().run {
                val imageRes = getInt("image")
                // Builder stores 0 when no image was set, so any non-positive id hides the image.
                if (imageRes > 0) {
                    imageView.show()
                    imageView.setImageResource(imageRes)
                } else {
                    imageView.hide()
                }

                getString("title").run {
                    // A blank title leaves the layout's own text in place rather than hiding the
                    // view.
                    if (isNullOrBlank().not()) {
                        tvTitle.text = this
                    }
                }
                // Content is rendered from HTML markup, not shown as plain text.
                getString("content").run {
                    if (isNullOrBlank().not()) {
                        tvContent.text = this?.toHtmlSpanned()
                    }
                }
                // Buttons without a label are hidden
                getString("positive_text").run {
                    if (isNullOrBlank().not()) {
                        bPositive.setOnClickListener { handlePositiveClick(it) }
                        bPositive.text = this
                    } else {
                        bPositive.hide()
                    }
                }
                getString("negative_text").run {
                    if (isNullOrBlank().not()) {
                        bNegative.text = this
                        bNegative.setOnClickListener { handleNegativeClick(it) }
                    } else {
                        bNegative.hide()
                    }
                }
            }
        }
    }

    /**
     * Runs for every dismissal, including the one after a button click, so dismissAction follows
     * positiveAction or negativeAction.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener()
    }

    private fun handlePositiveClick(view: View) {
        // The callback runs before dismiss(). For example, a positive click calls positiveAction
        // and then dismissAction through onDismiss.
        onPositiveClick()
        dismiss()
    }

    private fun handleNegativeClick(view: View) {
        onNegativeClick()
        dismiss()
    }

    /**
     * Holds the settings collected by create(). cancelable and the three actions stay out of the
     * bundle and are applied to the fragment directly.
     */
    class Builder {
        var title: String = ""
        var imageRes: Int? = null
        var content: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveAction: () -> Unit = {}
        var negativeAction: () -> Unit = {}
        var dismissAction: () -> Unit = {}
        /**
         * Neither negativeAction nor cancelable has a setter function, so they are set by
         * assigning the property inside the create block.
         */
        var cancelable: Boolean = true

        fun title(value: String) { title = value }
        fun content(value: String?) { content = value }
        fun positiveText(value: String?) { positiveText = value }
        fun negativeText(value: String?) { negativeText = value }
        fun image(value: Int) { imageRes = value }
        fun positiveAction(action: () -> Unit) { positiveAction = action }
        fun dismissAction(action: () -> Unit) { dismissAction = action }

        /**
         * These keys must match the ones onViewCreated reads. A null button text is stored as null
         * and later hides that button.
         */
        fun toBundle(): Bundle = Bundle().apply {
            putString("title", title)
            putInt("image", imageRes ?: 0)
            putString("content", content)
            putString("positive_text", positiveText)
            putString("negative_text", negativeText)
        }
    }

    companion object {
        fun create(build: Builder.() -> Unit): ConfirmationBottomSheet {
            val builder = Builder().apply(build)

            return ConfirmationBottomSheet(
                builder.positiveAction,
                builder.negativeAction,
                builder.dismissAction
            ).apply {
                arguments = builder.toBundle()
                isCancelable = builder.cancelable
            }
        }
    }
}

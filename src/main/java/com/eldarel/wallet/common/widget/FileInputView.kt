/*
 * A file input field that shows either an empty upload prompt or a loaded image with its file
 * name, plus a label, a sub-label and an error line. It does no picking itself: select and remove
 * clicks go to OnActionListener, and the caller responds by calling setImage with a URL or with
 * null. Whether the change-image controls show depends on both the loaded state and the enabled
 * state, and setEnabled keeps the two in step.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.FileInputBinding
import app.util.hide
import app.util.setVisibleIf
import app.util.show
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide

class FileInputView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {

    interface OnActionListener {
        fun onSelectClick()
        fun onRemoveClick()
    }

    private val binding = FileInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Passed as the listener of each Glide request made in setImage.
     */
    private val imageTarget = ImageTarget(this)

    var onActionListener: OnActionListener? = null

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attributeSet: AttributeSet?) {
        attributeSet?.let {
            val attrArray = context.obtainStyledAttributes(attributeSet, R.styleable.FileInputView)
            setLabel(attrArray.getString(R.styleable.FileInputView_fileInputLabel))
            attrArray.recycle()
        }
        // The view starts in the empty upload state with no error, whatever the attributes held.
        setImage(null, null)
        setError(null)

        binding.selectButton.setOnClickListener {
            onActionListener?.onSelectClick()
        }
    }

    fun setImage(url: String?, fileName: String?, removable: Boolean = false) {
        // When no file name is given, the shown name is the last path segment of the URL; for
        // example, docs/scan.png gives scan.png.
        if (!url.isNullOrBlank()) {
            binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            val nameSplit = url.split("/")
            binding.fileNameText.text = fileName?: nameSplit.last()
            // The change-image controls appear only when the view is enabled; setEnabled adds or
            // removes them later.
            if (isEnabled) show(binding.changeImageLayout)
            hide(binding.uploadGroup)
            show(binding.imageView)
            Glide.with(context)
                    .load(url)
                    .dontTransform()
                    .listener(imageTarget)
                    .into(binding.imageView)

            // The remove listener is set on each load and cleared in the empty branch, so it only
            // fires while an image is shown.
            with (binding.removeButton) {
                setVisibleIf { removable }
                setOnClickListener { onActionListener?.onRemoveClick() }
            }
        } else {
            show(binding.uploadGroup)
            hide(binding.changeImageLayout)
            binding.fileNameText.setText(R.string.title_upload_file)
            binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.background_secondary))
            hide(binding.imageView)
            with (binding.removeButton) {
                setOnClickListener(null)
                hide(this)
            }
            // Resource 0 clears the previous image from the view.
            binding.imageView.setImageResource(0)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // A hidden upload group means an image is showing, so only in that case is the change
            // layout shown again.
            if (binding.uploadGroup.visibility != VISIBLE) {
                show(binding.changeImageLayout)
            }
        } else hide(binding.changeImageLayout)
    }

    fun setLabel(label: String?) {
        if (label.isNullOrBlank()) {
            hide(binding.labelText)
        } else {
            show(binding.labelText)
            binding.labelText.text = label
        }
    }

    /**
     * Follows the same rule as the String overload, and a SpannedString keeps its styling in the
     * label.
     */
    fun setLabel(label: SpannedString?) {
        if (label.isNullOrBlank()) {
            hide(binding.labelText)
        } else {
            show(binding.labelText)
            binding.labelText.text = label
        }
    }

    fun setSubLabel(labelRes: Int) {
        setSubLabel(context.getString(labelRes))
    }

    fun setSubLabel(label: String?) {
        if (label.isNullOrBlank()) {
            hide(binding.subLabelText)
        } else {
            show(binding.subLabelText)
            binding.subLabelText.text = label
        }
    }

    fun setErrorMessage(message: String?, color: Int = R.color.text_primary) {
        if (message.isNullOrBlank()) {
            binding.errorText.visibility = View.GONE
        } else {
            with (binding.errorText) {
                setTextColor(ContextCompat.getColor(context, color))
                visibility = View.VISIBLE
                text = message
            }
        }
    }

    fun setError(error: String?) {
        // This check uses isNullOrEmpty while setErrorMessage uses isNullOrBlank, so an error of
        // only spaces gives the red box with no message shown.
        binding.selectButton.setBackgroundResource(if (error.isNullOrEmpty()) {
            R.drawable.bg_corner_radius_dashed_grey
        } else {
            R.drawable.bg_box_red
        })
        setErrorMessage(error, R.color.redAppColor)
    }
}

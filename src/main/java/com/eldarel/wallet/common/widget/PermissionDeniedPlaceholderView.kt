/*
 * Shows a placeholder for a denied permission, with an icon, title, description and action button.
 * These are filled from layout attributes, with camera-access texts and a camera icon as defaults.
 * The setters replace each piece later, and the caller supplies the button's click handling
 * through setButtonActionClickListener.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.PermissionDeniedPlaceholderBinding
import com.bakmiandroid.app.R

class PermissionDeniedPlaceholderView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding = PermissionDeniedPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // These empty defaults survive only if attrs is null; with attributes present, getString
        // returns null for each one not set, which triggers the fallbacks below.
        var buttonLabel: String? = ""
        var description: String? = ""
        var title: String? = ""
        var icon: Drawable? = null

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.PermissionDeniedPlaceholderView).apply {
                icon = getDrawable(R.styleable.PermissionDeniedPlaceholderView_placeholderIcon)

                title = getString(R.styleable.PermissionDeniedPlaceholderView_placeholderTitle)

                description = getString(R.styleable.PermissionDeniedPlaceholderView_placeholderDescription)

                buttonLabel = getString(R.styleable.PermissionDeniedPlaceholderView_placeholderButtonLabel)

                recycle()
            }
        }

        // Without placeholderIcon the icon falls back to ic_camera_square.
        icon?.let {
            binding.ivIcon.setImageDrawable(it)
        } ?: kotlin.run {
            binding.ivIcon.setImageResource(R.drawable.ic_camera_square)
        }

        // The default title formats oops_permissionn_is_not_allowed with the camera string as its
        // argument.
        binding.tvTitle.text = title ?: context.getString(R.string.oops_permissionn_is_not_allowed, context.getString(R.string.camera))
        binding.tvDescription.text = description ?: context.getString(R.string.message_qris_camera_access)
        binding.btnAction.text = buttonLabel ?: context.getString(R.string.label_allow_access)
    }

    fun setButtonActionClickListener(onClickListener: OnClickListener) {
        binding.btnAction.setOnClickListener(onClickListener)
    }

    fun setDescription(description: String) {
        binding.tvDescription.text = description
    }

    /**
     * Passing null clears the icon instead of restoring the camera default.
     */
    fun setIcon(icon: Drawable?) {
        binding.ivIcon.setImageDrawable(icon)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
}

/*
 * Inflates a status banner with an icon, title, description and a sub-description group, fills it
 * once from XML attributes, and colors it by a numeric theme. The constructor inflates the binding
 * into this layout before reading attributes, because the attribute step writes straight into the
 * bound views. setTheme picks one background color and one accent color, and the accent is shared
 * by every text and the side rectangle. The public setters then change single parts. The
 * sub-description group starts hidden and only the setSubDescription overloads show it again.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import binding.StatusLayoutBinding
import com.bakmiandroid.app.R
import app.util.getColorCompat as getColor
import app.util.hide
import app.util.show

class StatusLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding: StatusLayoutBinding

    init {
        binding = StatusLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val iconDrawable: Drawable?
        val title: String?
        val description: String?
        val theme: Int
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusLayout)

            iconDrawable = typedArray.getDrawable(R.styleable.StatusLayout_statusIcon)
            title = typedArray.getString(R.styleable.StatusLayout_statusTitle)
            description = typedArray.getString(R.styleable.StatusLayout_statusDescription)
            // If the attribute is missing, the theme defaults to IS_ERROR (0). Any value other
            // than 0, 1 or 3 falls through to the info colors in setTheme.
            theme = typedArray.getInt(R.styleable.StatusLayout_statusTheme, IS_ERROR)

            // All values are copied into locals first, so the typed array can be recycled before
            // any view is touched.
            typedArray.recycle()
        } else {
            // Fallback when there is no attribute set: empty texts, a hidden icon and the error
            // theme.
            iconDrawable = null
            title = ""
            description = ""
            theme = IS_ERROR
        }

        setTheme(theme)

        with(binding) {
            tvTitle.text = title
            tvDescription.text = description

            // The icon is shown only when the attribute supplies a drawable. Otherwise the image
            // view is hidden and keeps whatever the layout gave it.
            if (iconDrawable != null) {
                ivStatusLayoutIcon.setImageDrawable(iconDrawable)
                ivStatusLayoutIcon.show()
            } else {
                ivStatusLayoutIcon.hide()
            }

            // Hidden on every creation, whatever the attributes say, so a sub-description appears
            // only after a setSubDescription call.
            gStatusLayoutSubDescription.hide()
        }
    }

    /**
     * Null, empty or whitespace-only text hides the title. The previous text stays in the view and
     * reappears if a later call makes it visible without setting new text.
     */
    fun setTitle(value: String?) {
        with(binding) {
            if (value.isNullOrBlank()) {
                tvTitle.visibility = GONE
            } else {
                tvTitle.visibility = VISIBLE
                tvTitle.text = value
            }
        }
    }

    /**
     * Resource id 0 is treated as "no title" and hides the view. Any other id is resolved by
     * setText.
     */
    fun setTitle(value: Int) {
        with(binding) {
            if (value == 0) {
                tvTitle.visibility = GONE
            } else {
                tvTitle.visibility = VISIBLE
                tvTitle.setText(value)
            }
        }
    }

    /**
     * Unlike the title setters, none of the description overloads change visibility, so an empty
     * value leaves a blank but visible line.
     */
    fun setDescription(value: String) {
        binding.tvDescription.text = value
    }

    fun setDescription(value: Int) {
        binding.tvDescription.setText(value)
    }

    fun setDescription(value: SpannedString) {
        binding.tvDescription.text = value
    }

    fun setDescription(value: Spanned) {
        binding.tvDescription.text = value
    }

    /**
     * A null drawable clears the image and hides the view. Any drawable shows it.
     */
    fun setIcon(value: Drawable?) {
        with(binding) {
            ivStatusLayoutIcon.setImageDrawable(value)
            ivStatusLayoutIcon.visibility = if (value != null) VISIBLE else GONE
        }
    }

    /**
     * For id 0 the image is cleared and the view is hidden. For example, setIcon(0) gives GONE.
     */
    fun setIcon(value: Int) {
        with(binding) {
            ivStatusLayoutIcon.setImageResource(value)
            ivStatusLayoutIcon.visibility = if (value != 0) VISIBLE else GONE
        }
    }

    /**
     * Only null or empty hides the group. A whitespace-only string is still shown, which differs
     * from setTitle.
     */
    fun setSubDescription(value: String?) {
        with(binding) {
            if (value.isNullOrEmpty()) {
                gStatusLayoutSubDescription.hide()
            } else {
                tvSubDescription.text = value
                gStatusLayoutSubDescription.show()
            }
        }
    }

    fun setSubDescription(value: Int) {
        with(binding) {
            if (value != 0) {
                tvSubDescription.setText(value)
                gStatusLayoutSubDescription.show()
            } else {
                gStatusLayoutSubDescription.hide()
            }
        }
    }

    /**
     * An empty spanned value hides the group, the same as the String overload does for "".
     */
    fun setSubDescription(value: SpannedString) {
        with(binding) {
            if (value.isNotEmpty()) {
                tvSubDescription.text = value
                gStatusLayoutSubDescription.show()
            } else {
                gStatusLayoutSubDescription.hide()
            }
        }
    }

    /**
     * The same four views get the accent color in every branch. For example, IS_WARNING (1) gives
     * the warning background with yellow text and rectangle, and IS_INFO (2) has no branch of its
     * own, so it reaches else.
     */
    fun setTheme(theme: Int) {
        with(binding) {
            when (theme) {
                IS_SUCCESS -> {
                    cvContainer.setBackgroundColor(getColor(context, R.color.background_success))
                    getColor(context, R.color.text_color_green).apply {
                        tvTitle.setTextColor(this)
                        tvDescription.setTextColor(this)
                        ivRectangle.setBackgroundColor(this)
                        tvSubDescription.setTextColor(this)
                    }
                }
                IS_ERROR -> {
                    cvContainer.setBackgroundColor(getColor(context, R.color.background_danger))
                    getColor(context, R.color.text_error).apply {
                        tvTitle.setTextColor(this)
                        tvDescription.setTextColor(this)
                        ivRectangle.setBackgroundColor(this)
                        tvSubDescription.setTextColor(this)
                    }
                }
                IS_WARNING -> {
                    cvContainer.setBackgroundColor(getColor(context, R.color.background_warning))
                    getColor(context, R.color.text_color_yellow).apply {
                        tvTitle.setTextColor(this)
                        tvDescription.setTextColor(this)
                        ivRectangle.setBackgroundColor(this)
                        tvSubDescription.setTextColor(this)
                    }
                }
                else -> {
                    cvContainer.setBackgroundColor(getColor(context, R.color.background_info))
                    getColor(context, R.color.text_color_blue).apply {
                        tvTitle.setTextColor(this)
                        tvDescription.setTextColor(this)
                        ivRectangle.setBackgroundColor(this)
                        tvSubDescription.setTextColor(this)
                    }
                }
            }
        }
    }

    /**
     * IS_ERROR is 0, so a missing statusTheme attribute maps to the error look.
     */
    companion object {
        const val IS_INFO = 2
        const val IS_SUCCESS = 3
        const val IS_ERROR = 0
        const val IS_WARNING = 1
    }
}

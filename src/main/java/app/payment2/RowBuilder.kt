/*
 * Builds rows for views assembled in code: thin divider lines and horizontal label-value rows. The
 * methods are default extensions on Context, so any class implementing this interface can call
 * them on a context. The string variant of generateTextRow makes two TextViews with
 * generateTextView and passes them to the view variant, which lays them out side by side.
 */
package app.payment2

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.util.DimensionUtils
import com.bakmiandroid.app.R

interface RowBuilder {

    /**
     * color is an already resolved color int and width is the line's height in pixels, falling
     * back to stroke_grey and 1 dp. Margins are taken in pixels.
     */
    fun Context.generateLine(
        color: Int? = null,
        width: Int? = null,
        marginLeft: Int = 0,
        marginRight: Int = 0,
        marginTop: Int = 0,
        marginBottom: Int = 0
    ): View {
        return View(this).apply {
            this.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, width ?: DimensionUtils.dp(1)).apply {
                setMargins(marginLeft, marginTop, marginRight, marginBottom)
            }
            this.setBackgroundColor(color ?: ContextCompat.getColor(this@generateLine, R.color.stroke_grey))
        }
    }

    /**
     * Takes marginTop in dp and converts it, unlike generateLine, which takes pixels.
     */
    fun Context.generateDefaultLine(marginTop: Int): View {
        return generateLine(
            marginTop = DimensionUtils.dp(marginTop)
        )
    }

    /**
     * Both views must not have a parent yet, since addView throws for a view already attached
     * elsewhere. Padding defaults to 16 dp on the sides and 6 dp on the top and bottom.
     */
    fun Context.generateTextRow(
        tvLabel: TextView,
        tvValue: TextView,
        padding: Rect = Rect(
            DimensionUtils.dp(16),
            DimensionUtils.dp(6),
            DimensionUtils.dp(16),
            DimensionUtils.dp(6)
        ), equalMarginTop: Boolean = false
    ): LinearLayout {
        return LinearLayout(this).apply {
            this.orientation = LinearLayout.HORIZONTAL

            this.addView(tvLabel)
            this.addView(
                tvValue.apply {
                    // The value takes the full width left after the label, so with END gravity its
                    // text sits at the row's right edge.
                    this.layoutParams = LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    ).apply {
                        // The 4 dp top gap goes on the value alone unless equalMarginTop is set.
                        if (!equalMarginTop) {
                            this.setMargins(0, DimensionUtils.dp(4), 0, 0)
                        }
                    }
                })

            this.setPadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom
            )

            // With equalMarginTop, the whole row carries the 4 dp top margin instead of the value,
            // so label and value start level.
            if (equalMarginTop) {
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = DimensionUtils.dp(4)
                    }
            }
        }
    }

    fun Context.generateTextRow(
        label: String?,
        value: String?,
        padding: Rect = Rect(
            DimensionUtils.dp(16),
            DimensionUtils.dp(6),
            DimensionUtils.dp(16),
            DimensionUtils.dp(6)
        ),
        labelTypeface: Int? = null,
        valueTypeface: Int? = null,
        labelTextSize: Float? = null,
        valueTextSize: Float? = null,
        labelTextColor: Int? = null,
        valueTextColor: Int? = null,
        equalMarginTop: Boolean = false,
    ): LinearLayout {
        // Label defaults are 12 sp, normal, text_secondary and start-aligned, and value defaults
        // are 16 sp, bold, text_primary and end-aligned. The colors here are resource ids, not the
        // resolved ints generateLine takes.
        val tvLabel = generateTextView(
            label,
            labelTextSize ?: 12F,
            labelTypeface ?: Typeface.NORMAL,
            labelTextColor ?: R.color.text_secondary,
            Gravity.START
        )
        val tvValue = generateTextView(
            value,
            valueTextSize ?: 16F,
            valueTypeface ?: Typeface.BOLD,
            valueTextColor ?: R.color.text_primary,
            Gravity.END
        )

        return generateTextRow(
            tvLabel,
            tvValue,
            padding,
            equalMarginTop
        )
    }

    fun Context.generateTextView(
        text: String?,
        textSize: Float,
        typeFace: Int,
        @ColorRes
        colorId: Int = R.color.text_primary,
        gravity: Int = Gravity.START,
    ): TextView {
        // Text size is in sp and colorId is resolved from resources. setTypeface keeps the current
        // family while applying a style such as Typeface.BOLD.
        return TextView(this, null).apply {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            this.setTextColor(ContextCompat.getColor(this.context, colorId))
            this.setTypeface(this.typeface, typeFace)
            this.text = text
            this.gravity = gravity
        }
    }
}

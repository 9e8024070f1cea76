/*
 * Builds Material chips and color state lists, and walks up the view hierarchy. createVariantChip
 * starts from createChip, which inflates the shared chip layout and swaps its background for a
 * checked, disabled and default color list. It then fills in one variant's text, id, tag and
 * enabled state. createColorStateList and findParentOfType stand alone.
 */
package app.util

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.bakmiandroid.app.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.eldarel.common.model.network.response.ItemDetail
import kotlin.math.roundToInt

object ViewUtils {
    fun createColorStateList(
        @ColorInt normal: Int,
        @ColorInt disabled: Int,
        @ColorInt selected: Int? = null,
    ): ColorStateList {
        // A ColorStateList picks the first matching entry, so order matters. Selected comes before
        // disabled, so a selected disabled view gets the selected color. The empty set comes last
        // as the catch-all default, and the selected entry is dropped when it is null.
        val states = listOfNotNull(
            selected?.let { it to intArrayOf(android.R.attr.state_selected) },
            disabled to intArrayOf(-android.R.attr.state_enabled),
            normal to intArrayOf(),
        )
        val colors = states.map { it.first }.toIntArray()
        val stateList = states.map { it.second }.toTypedArray()
        return ColorStateList(stateList, colors)
    }

    fun createChip(parent: ViewGroup): Chip =
        (LayoutInflater.from(parent.context).inflate(R.layout.chip_layout, parent, false) as Chip)
            .apply {
                val chipBackgroundColor = chipBackgroundColor
                if (chipBackgroundColor != null) {
                    // The checked color is read from the inflated list, falling back to
                    // button_primary. Its alpha is set to 15.3 rounded, which is 15 of 255, or
                    // about 6% opacity. Disabled chips use the disabled color, and every other
                    // state uses the secondary background.
                    val background = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf(),
                        ),
                        intArrayOf(
                            // Checked state uses a faint, mostly transparent version of the checked color
                            ColorUtils.setAlphaComponent(
                                chipBackgroundColor.getColorForState(
                                    intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                                    DimensionUtils.getColor(context, R.color.button_primary),
                                ),
                                15.299999999999999.roundToInt(),
                            ),
                            DimensionUtils.getColor(context, R.color.button_disabled_color),
                            DimensionUtils.getColor(context, R.color.background_secondary),
                        ),
                    )
                    this.chipBackgroundColor = background
                }
            }

    fun createVariantChip(parent: ChipGroup, variant: ItemDetail.Variant, id: Int): Chip {
        val chip = createChip(parent).apply {
            textSize = 14f
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            this.id = id
            text = variant.name
            // The variant is stored as the tag so selection handlers can read it back from the
            // chip.
            tag = variant
            // Disabled only when stock is enabled, its quantity at or below zero (negative or missing
            // included), and it is not "tada" stock (as CatalogRepo.computeStockLimit reads it).
            isEnabled = !(variant.stock?.isEnabled == true && (variant.stock.quantity ?: 0) <= 0 && variant.stock.source != "tada")
        }
        return chip
    }

    fun findParentOfType(view: View, type: Class<out View>): ViewParent? {
        // A detached view returns null immediately.
        val parent = view.parent ?: return null

        // Only an exact class match counts, so a subclass of type is not returned.
        if (view.parent.javaClass == type) {
            return view.parent
        }
        // Recursion climbs one level at a time. It returns null once a parent is not itself a
        // View, such as the hierarchy root.
        return findParentOfType(view.parent as? View ?: return null, type)
    }
}

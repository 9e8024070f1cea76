/*
 * Builds a table of achievement details: a shaded header row naming the cycle, then one row per
 * entry. Achievement and Target columns appear only when at least one entry has that value. Each
 * row comes from addRow, which sets the shared weight sum and a background, runs a lambda that
 * adds text cells and 1dp column dividers, and then attaches the row. Divider rows sit between
 * entries. populate only appends to tableLayout, so every call adds another header and another
 * full set of rows.
 */
package app.mission.targetachievement

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.ViewTargetAchievementTableBinding
import app.util.NumberFormatter
import app.util.dp
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.MissionDetailResponse
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle

class TargetAchievementTable(context: Context) : LinearLayout(context) {

    private val binding = ViewTargetAchievementTableBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Exposed so callers can set the heading text directly.
     */
    val tvTitle: TextView = binding.tvTitle

    /**
     * A 1dp-wide view that fills the row height, placed between two cells; it has no weight, so it
     * takes no share of the row's width.
     */
    private fun addColumnDivider(tableRow: TableRow) {
        View(tableRow.context).apply {
            layoutParams = TableRow.LayoutParams(1.dp, MATCH_PARENT)
            setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray_secondary))
            tableRow.addView(this)
        }
    }

    /**
     * A TableRow with a fixed 1dp height and a background colour serves as the horizontal line.
     */
    private fun addRowDivider(tableLayout: TableLayout) {
        TableRow(tableLayout.context).apply {
            layoutParams = TableLayout.LayoutParams(MATCH_PARENT, 1.dp)
            setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray_secondary))
            tableLayout.addView(this)
        }
    }

    private fun addRow(
        tableLayout: TableLayout,
        weightSum: Float,
        colorized: Boolean,
        init: TableRow.() -> Unit
    ) {
        TableRow(tableLayout.context).apply {
            layoutParams = TableLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundColor(
                if (colorized) ContextCompat.getColor(tableLayout.context, R.color.background_secondary)
                else Color.TRANSPARENT
            )
            // The weight sum is set on the TableLayout, not on the row, and every call within one
            // populate passes the same value.
            tableLayout.weightSum = weightSum
            init(this)
            tableLayout.addView(this)
        }
    }

    private fun addTextCell(tableRow: TableRow, text: String, isHeader: Boolean) {
        TextView(tableRow.context).apply {
            // Zero width plus weight 1 gives each text cell an equal share of the width left after
            // the fixed 1dp dividers.
            layoutParams = TableRow.LayoutParams(0, WRAP_CONTENT).also {
                it.setMargins(0, 16.dp, 0, 16.dp)

                it.weight = 1f
            }
            textAlignment = TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER_HORIZONTAL
            if (isHeader) setTypeface(null, Typeface.BOLD)
            textSize = 16f
            setText(text)
            tableRow.addView(this)
        }
    }

    fun populate(
        achievementDetail: List<MissionDetailResponse.AchievementDetail.Data>,
        cycle: Cycle
    ) = binding.tableLayout.run {
        // An entry counts only when its achievement value is non-null, not merely when
        // outletAchievement exists.
        val hasActual = achievementDetail.any { it.outletAchievement?.achievement != null }
        val hasTarget = achievementDetail.any { it.target != null }

        // The sum equals the number of weighted cells per row: the name plus up to two optional
        // columns, so both give 3, one gives 2, neither gives 1.
        val weightSum = when {
            hasActual && hasTarget -> 3f
            !hasActual && !hasTarget -> 1f
            else -> 2f
        }

        // Header row
        addRow(this, weightSum, colorized = true) {
            // Cycles other than Monthly and Quarterly show their constant's name as it stands.
            val cycleLabel = when (cycle) {
                Cycle.Monthly -> context.getString(R.string.label_monthly)
                Cycle.Quarterly -> context.getString(R.string.label_quarterly)
                else -> cycle.name
            }
            addTextCell(this, cycleLabel, isHeader = true)

            if (hasActual) {
                addColumnDivider(this)
                addTextCell(this, context.getString(R.string.label_achievement), isHeader = true)
            }

            if (hasTarget) {
                addColumnDivider(this)
                addTextCell(this, context.getString(R.string.label_target), isHeader = true)
            }
        }

        // The divider goes before each entry row, which also separates the header from the first
        // entry.
        achievementDetail.forEachIndexed { index, item ->
            addRowDivider(binding.tableLayout)
            // Index 0 is plain, index 1 shaded, and so on; the header is always shaded.
            val colorized = index % 2 != 0

            addRow(this, weightSum, colorized) {
                addTextCell(this, item.name ?: "-", isHeader = false)

                if (hasActual) {
                    addColumnDivider(this)
                    // Once the column exists, entries without a value show "-" so the cells stay
                    // aligned.
                    addTextCell(
                        this,
                        item.outletAchievement?.achievement?.toDouble()
                            ?.let { NumberFormatter.formatGrouped(it) } ?: "-",
                        isHeader = false
                    )
                }

                if (hasTarget) {
                    addColumnDivider(this)
                    addTextCell(
                        this,
                        item.target?.toDouble()?.let { NumberFormatter.formatGrouped(it) } ?: "-",
                        isHeader = false
                    )
                }
            }
        }
    }
}

/*
 * Turns the summary list into rows of CountLabelView cells inside tableSummary. Each call clears
 * the table and picks a layout by count: up to three items share one row, four make two rows of
 * two, and five or more make rows of three. Every cell has zero width and weight 1, so each row's
 * weightSum divides the width evenly.
 */
package com.eldarel.mgl.detail.history

import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import com.eldarel.mgl.MglViewModel
import com.eldarel.mgl.databinding.MglFragmentStatisticsBinding
import com.eldarel.wallet.common.widget.CountLabelView
import app.util.DimensionUtils

/**
 * Implements the function type, so it can be passed straight to observe as the observer.
 */
internal class SummaryGridRenderer(
    private val binding: MglFragmentStatisticsBinding
) : (List<MglViewModel.Summary>?) -> Unit
{
    override fun invoke(items: List<MglViewModel.Summary>?)
    {
        render(items)
    }

    private fun render(items: List<MglViewModel.Summary>?)
    {
        // A null list leaves the grid that is already shown.
        items ?: return

        // Clearing first keeps repeated emissions from stacking rows.
        binding.tableSummary.removeAllViews()

        when
        {
            // Zero to two items go in one row of weightSum 2; a single item fills half the width
            // and an empty list adds an empty row.
            items.size <= 2 -> binding.tableSummary.addView(
                TableRow(binding.root.context).apply rowApply@{
                    weightSum = 2F
                    setRowMargins(0, DimensionUtils.dpToPx(8), 0, 0)
                    items.forEach { item ->
                        addView(createCountLabel(binding, item.name, item.value, item.iconRes))
                    }
                }
            )

            // Exactly three items: one row of weightSum 3.
            items.size <= 3 -> binding.tableSummary.addView(
                TableRow(binding.root.context).apply rowApply@{
                    weightSum = 3F
                    setRowMargins(0, DimensionUtils.dpToPx(8), 0, 0)
                    items.forEach { item ->
                        addView(createCountLabel(binding, item.name, item.value, item.iconRes))
                    }
                }
            )

            // Exactly four items: chunked(2) gives two rows of two.
            items.size <= 4 -> {
                items.chunked(2).forEach { chunked ->
                    binding.tableSummary.addView(
                        TableRow(binding.root.context).apply rowApply@{
                            weightSum = 2F
                            setRowMargins(0, DimensionUtils.dpToPx(8), 0, 0)
                            chunked.forEach { item ->
                                addView(createCountLabel(binding, item.name, item.value, item.iconRes))
                            }
                        }
                    )
                }
            }

            else -> {
                // Five or more: rows of three, e.g. 5 items give [3] and [2 + 1 spacer], and 7
                // give [3], [3] and [1 + 2 spacers].
                items.chunked(3).forEach { chunked ->
                    binding.tableSummary.addView(
                        TableRow(binding.root.context).apply rowApply@{
                            weightSum = 3F
                            setRowMargins(0, DimensionUtils.dpToPx(8), 0, 0)
                            chunked.forEach { item ->
                                addView(createCountLabel(binding, item.name, item.value, item.iconRes))
                            }
                            // Pad a short last row with empty cells so the labels keep equal widths
                            if (chunked.size < 3)
                            {
                                addView(createSpacer(binding))
                                // The second spacer is only needed when the chunk holds one item,
                                // so each row still ends with three cells.
                                if (chunked.size < 2)
                                {
                                    addView(createSpacer(binding))
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    // The binding parameter is only used for its context to build the view.
    private fun createCountLabel(
        binding: MglFragmentStatisticsBinding,
        label: String,
        count: Double,
        iconRes: Int?
    ): CountLabelView
    {
        return CountLabelView(binding.root.context)
            .apply {
                // setIcon is called only when an icon resource is given.
                when (iconRes != null)
                {
                    true -> setIcon(iconRes)
                    false -> Unit
                }

                // Zero width plus weight 1 gives each cell an equal share; in a weightSum 3 row
                // each takes a third, with 4dp on either side.
                layoutParams = TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(DimensionUtils.dpToPx(4), 0, DimensionUtils.dpToPx(4), 0)
                    weight = 1F
                }
                setLabel(label)
                setCount(count)
            }
    }

    // Uses the same layout params as a label, so it takes up exactly one cell's slot.
    private fun createSpacer(binding: MglFragmentStatisticsBinding): View
    {
        return View(binding.root.context)
            .apply {
                layoutParams = TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(DimensionUtils.dpToPx(4), 0, DimensionUtils.dpToPx(4), 0)
                    weight = 1F
                }
            }
    }

    // The row's parent is the TableLayout, so it needs TableLayout.LayoutParams; the 8dp top
    // margin spaces the rows apart.
    private fun TableRow.setRowMargins(start: Int, top: Int, end: Int, bottom: Int)
    {
        this.layoutParams = TableLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(start, top, end, bottom)
        }
    }
}

/*
 * Shows a bottom sheet listing label and value rows. createArgs packs RowModel objects and
 * optional Options into a Bundle, and onCreateView reads them back from the arguments. Each model
 * becomes a row holding a start-aligned label and an end-aligned value, built with the RowBuilder
 * helpers called on the context. Gray divider lines go only between rows. The close button
 * navigates up, so the sheet is expected to be a navigation destination.
 */
package com.eldarel.wallet.ui.common

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.payment2.RowBuilder
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.TransactionSummaryBinding
import kotlinx.parcelize.Parcelize
import app.util.dp
import app.util.getColorCompat
import app.util.toArrayList

@Suppress("NestedBlockDepth", "TooManyFunctions")
class TransactionSummaryBottomSheet : BottomSheetDialogFragment(), RowBuilder {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate because the dialog is created afterwards and picks up this theme then.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if no Bundle was given; a missing list just yields a sheet with
        // only the title.
        val rowModels: List<RowModel> =
            requireArguments().getParcelableArrayList<RowModel>(ARG_ROW_MODEL_LIST) ?: ArrayList()
        val options: Options? = requireArguments().getParcelable(ARG_OPTIONS)
        val viewBinding = TransactionSummaryBinding.inflate(
            inflater, container, false
        )
        val context = requireContext()
        // A null Options or a null title falls back to the default summary label.
        viewBinding.title.text = options?.title ?: getString(R.string.label_transaction_summary)
        viewBinding.closeButton.setOnClickListener {
            findNavController().navigateUp()
        }
        // 16dp converted to pixels once and reused for row padding and divider margins.
        val paddingInPixel = 16.dp
        for ((index, rowModel) in rowModels.withIndex()) {
            val row = context.generateTextRow(
                context.generateTextView(
                    text = rowModel.label,
                    textSize = rowModel.textSize,
                    typeFace = rowModel.textStyle
                ),
                context.generateTextView(
                    text = rowModel.value,
                    textSize = rowModel.textSize,
                    typeFace = rowModel.textStyle,
                    gravity = Gravity.END,
                ),
                padding = Rect(
                    paddingInPixel,
                    paddingInPixel,
                    paddingInPixel,
                    paddingInPixel
                )
            )
            viewBinding.container.addView(row)
            // Adds a divider after every row except the last. With 3 rows, indexes 0 and 1 get one
            // and index 2 doesn't, giving 2 lines; zero or one row gets none.
            if (index < (rowModels.size - 1)) {
                val lineView = context.generateLine(
                    color = requireContext().getColorCompat(R.color.light_gray_secondary),
                    marginLeft = paddingInPixel, marginRight = paddingInPixel,
                    marginTop = paddingInPixel, marginBottom = paddingInPixel
                )
                viewBinding.container.addView(lineView)
            }
        }
        return viewBinding.root
    }

    /**
     * One label/value pair; textSize feeds the text helper, 14 by default, and textStyle is a
     * Typeface style constant such as Typeface.BOLD.
     */
    @Parcelize
    data class RowModel(
        val label: String,
        val value: String,
        val textSize: Float = 14f,
        val textStyle: Int = Typeface.NORMAL
    ) : Parcelable

    /**
     * Leaving title null keeps the default label.
     */
    @Parcelize
    data class Options(
        val title: String? = null
    ) : Parcelable

    companion object {
        private const val ARG_ROW_MODEL_LIST = "ARG_ROW_MODEL_LIST"
        private const val ARG_OPTIONS = "ARG_OPTIONS"

        /**
         * Builds the arguments under the same keys onCreateView reads; the list becomes an
         * ArrayList to match the getParcelableArrayList read there.
         */
        fun createArgs(
            rowModelList: List<RowModel>,
            options: Options? = null,
        ): Bundle {
            return bundleOf(
                ARG_ROW_MODEL_LIST to rowModelList.toArrayList(),
                ARG_OPTIONS to options
            )
        }
    }
}

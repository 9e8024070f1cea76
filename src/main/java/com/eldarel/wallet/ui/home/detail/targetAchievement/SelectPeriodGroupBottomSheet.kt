/*
 * Shows a bottom sheet listing the cycles passed in through its arguments and marks the currently
 * selected one. Tapping a row sends that cycle back as a navigation result and closes the sheet.
 * Callers build the arguments with createArguments. onViewCreated reads them back under the same
 * keys and hands the list, the selection and this sheet to CycleAdapter, whose rows trigger the
 * result.
 */
package com.eldarel.wallet.ui.home.detail.targetAchievement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding.BottomSheetSelectPeriodGroupBinding
import app.binding.ItemOptionBinding
import app.util.hide
import util.setNavResult
import app.util.show
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.ui.home.detail.targetAchievement.model.Cycle
import app.util.viewBinding
import androidx.core.os.bundleOf

class SelectPeriodGroupBottomSheet : BottomSheetDialogFragment() {
    companion object {
        fun createArguments(
            selections: List<Cycle>,
            currentSelected: Cycle?
        ): Bundle {
            // These keys must match the ones read in onViewCreated; a null selection leaves every
            // row unmarked.
            return bundleOf(
                "arg-selection" to selections,
                "arg-selected" to currentSelected
            )
        }
    }

    private val binding by viewBinding { BottomSheetSelectPeriodGroupBinding.bind(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_select_period_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the list is missing, while an absent selection just yields null.
        val list = requireArguments().getParcelableArrayList<Cycle>("arg-selection")!!
        val selected = requireArguments().getParcelable<Cycle>("arg-selected")

        binding.listView.adapter = CycleAdapter(list, this, binding, selected, binding.root.context)
    }

    class CycleAdapter(
        private val list: ArrayList<Cycle>,
        private val sheet: SelectPeriodGroupBottomSheet,
        private val binding: BottomSheetSelectPeriodGroupBinding,
        private val selectedCycle: Cycle?,
        context: Context
    ) : ArrayAdapter<Cycle>(context, 0, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = list[position]
            // When the ListView passes a recycled row, it is rebound instead of inflating a new
            // layout.
            val itemBinding = convertView?.let { ItemOptionBinding.bind(it) } ?: ItemOptionBinding
                .inflate(sheet.layoutInflater, parent, false)
            // The listener is set again on every bind, so a recycled row reports the cycle now at
            // its position.
            itemBinding.root.setOnClickListener { onItemClick(sheet, item, it) }
            itemBinding.label.text = binding.root.context.getString(item.stringRes)

            // Equality decides which row is marked. The icon is hidden explicitly otherwise,
            // because a recycled row may still show it.
            if (item == selectedCycle) {
                itemBinding.selectedIcon.root.show()
            } else {
                itemBinding.selectedIcon.root.hide()
            }
            return itemBinding.root
        }

        companion object {
            private fun onItemClick(sheet: SelectPeriodGroupBottomSheet, cycle: Cycle, view: View) {
                // The result goes out under the key nav_select_period before the sheet dismisses
                // itself.
                sheet.setNavResult(
                    "nav_select_period",
                    cycle
                )
                sheet.dismiss()
            }
        }
    }
}

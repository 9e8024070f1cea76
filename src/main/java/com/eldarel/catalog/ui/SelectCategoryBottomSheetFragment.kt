/*
 * Shows the catalog's categories in a full-height bottom sheet and marks the view model's current
 * page with a check icon. Tapping a row passes its position to the activity-scoped
 * CatalogViewModel and dismisses the sheet. The list's scroll state is saved to the view model in
 * onStop. It is restored once, after the next non-null categories emission, so reopening the sheet
 * keeps its scroll position.
 */
package com.eldarel.catalog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.common.model.network.response.CategoriesResponse
import com.eldarel.wallet.base.FullHeightBottomSheetFragment
import databinding.BottomSheetSelectCategoryBinding
import databinding.SelectCategoryItemBinding
import app.flow.collectIn
import app.util.viewBinding

class SelectCategoryBottomSheetFragment : FullHeightBottomSheetFragment() {
    private val binding: BottomSheetSelectCategoryBinding by viewBinding(
        BottomSheetSelectCategoryBinding::bind
    )

    /**
     * Scoped to the activity, so the selection and the saved scroll state outlive this sheet and
     * are seen by anything else that uses the same owner.
     */
    private val viewModel: CatalogViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the root view is returned; the binding property later binds to this view.
        return BottomSheetSelectCategoryBinding.inflate(inflater, container, false).root
    }

    override fun onStop() {
        // Saved before super.onStop while the view still exists. If there is no layout manager,
        // this stores null and drops any earlier state.
        viewModel.listState = binding.categoriesRecyclerView.layoutManager?.onSaveInstanceState()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { dismiss() }

        val adapter = CategoriesAdapter {
            viewModel.setSelectedPosition(it)

            dismiss()
        }
        binding.categoriesRecyclerView.adapter = adapter

        val newDividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.categoriesRecyclerView.addItemDecoration(newDividerItemDecoration)

        // Null emissions are skipped. Each list replaces the adapter contents and uses the current
        // page index as the selected row.
        viewModel.categories.collectIn(lifecycleScope) {
            it ?: return@collectIn

            adapter.updateCategories(it, viewModel.getCurrentPageIndex())

            (viewModel.listState)?.let { rvState ->
                viewModel.listState = null
                // Runs after updateCategories so the rows exist to scroll to. listState is cleared
                // first, so later emissions leave the scroll position alone.
                binding.categoriesRecyclerView.layoutManager?.onRestoreInstanceState(rvState)
            }
        }
    }

    inner class CategoriesAdapter(
        val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {
        private var categories: List<CategoriesResponse> = listOf()
        private var selectedPosition = 0

        inner class CategoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            SelectCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        ) {
            private val binding: SelectCategoryItemBinding = SelectCategoryItemBinding.bind(itemView)

            /**
             * The click listener captures the position at bind time. updateCategories rebinds
             * every row, so these captured positions stay current.
             */
            fun bind(category: CategoriesResponse, position: Int) {
                binding.categoryName.text = category.name

                binding.root.setOnClickListener {
                    onItemClick(position)
                }

                // For example, with selectedPosition 2, row 2 shows the green check and rows 0, 1
                // and 3 show chevrons.
                if (position == selectedPosition) {
                    binding.categoryIcon.setImageResource(R.drawable.ic_16_check_green_circle)
                } else {
                    binding.categoryIcon.setImageResource(R.drawable.ic_16_chevron_right_primary)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(parent)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.bind(categories[position], position)
        }

        override fun getItemCount(): Int {
            return categories.size
        }

        /**
         * Replaces the list and the selection together, then redraws every row, so the check icon
         * moves without per-item diffs.
         */
        fun updateCategories(categories: List<CategoriesResponse>, selectedPosition: Int) {
            this.categories = categories
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }
    }
}

/*
 * Shows a list of stores in a bottom sheet, lets the user narrow it by typing, and opens a tapped
 * store in maps. The caller passes the stores under the "arg-list" key, the same key createArgs
 * writes. The view model reads that list from the arguments when it is first used. Each text
 * change writes the query LiveData, filteredStores maps it to the active stores that match, and
 * the observer hands each new list to the adapter. In onStart the sheet is stretched to full
 * height, and it is expanded once layout has run.
 */
package com.eldarel.wallet.ui.common.store

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.base.openStoreInMaps
import app.binding.BottomSheetStoreListBinding
import com.eldarel.wallet.model.StoreV2
import app.util.viewBinding
import ui.store.StoreListAdapter
import app.util.lazyViewModel

class StoreListBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * The non-null assertion throws if the fragment has no list under "arg-list" when the view
     * model is first used.
     */
    private val viewModel : StoreListViewModel by lazyViewModel { StoreListViewModel(requireArguments().getParcelableArrayList<StoreV2>("arg-list")!!) }
    private val binding by viewBinding(BottomSheetStoreListBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return BottomSheetStoreListBinding.inflate(inflater, container, false).root
    }

    override fun onDestroy() {
        // filteredStores treats a null query like a blank one, so it falls back to every active
        // store.
        viewModel.query.value = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            // The sheet container is looked up by its id, and its height is set to MATCH_PARENT so
            // the sheet can fill the screen.
            val sheetView = dialog.findViewById<View>(com.lokalise.sdk.R.id.design_bottom_sheet)
            sheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

            // Posting waits until the view has been laid out, so the heights it measures are real
            // values.
            view?.post {
                expandBottomSheet(sheetView)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        val adapter = StoreListAdapter { store ->
            openStoreInMaps(store)
        }

        binding.etSearch.addTextChangedListener(
            object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The whole current text replaces the query on every keystroke, and the list
                    // is filtered again from scratch.
                    viewModel.query.value = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {
                    // nothing
                }
            }
        )

        binding.rvStores.adapter = adapter

        viewModel.filteredStores.observe(viewLifecycleOwner) { stores ->
            val stores = stores ?: return@observe

            adapter.stores = stores
        }
    }

    // Sizes the sheet to full height and sets the peek height to the container's measured height
    private fun expandBottomSheet(sheetView: View?) {
        // The parent of the fragment's view is taken as the sheet container; if the view is
        // detached, nothing happens.
        val bottomSheet = (view?.parent as? View) ?: return
        val behavior = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?

        sheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        // The code waits until the fragment is resumed to read the measured height. A sheet
        // measured at 1800 px gets a peek height of 1800 px, so even the collapsed state shows the
        // whole sheet.
        lifecycleScope.launchWhenResumed {
            behavior?.peekHeight = bottomSheet.measuredHeight
        }
    }

    class StoreListViewModel(
        stores: List<StoreV2>
    ) : ScopedViewModel() {
        val query = MutableLiveData("")

        val filteredStores: LiveData<List<StoreV2>>

        private val allStores: MutableLiveData<List<StoreV2>>

        init {
            // Runs again on every query change, so the isActive filter is reapplied to the whole list
            // each time.
            filteredStores = query.map { query ->
                val filteredByActive =
                    stores
                        .filter {
                            it.isActive
                        }

                // A null or blank query shows every active store; any other query also
                // filters by text.
                if (query.isNullOrBlank())
                    filteredByActive
                else
                    filteredByActive
                        .filter {
                            (it.name?.contains(query, ignoreCase = true) == true) ||
                                    (it.address?.contains(query, ignoreCase = true) == true)
                        }
            }
            allStores = MutableLiveData(stores)
        }
    }

    companion object {
        /**
         * The list goes in under the same key that the view model's factory reads back.
         */
        fun createArgs(
            stores: List<StoreV2>
        ): Bundle  = bundleOf(
            "arg-list" to stores
        )
    }
}

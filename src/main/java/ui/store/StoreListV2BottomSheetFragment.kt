/*
 * A bottom sheet dialog lists the active stores passed in its arguments and narrows them as the
 * user types in a search field; tapping a row opens that store in maps. The list reaches
 * StoreListViewModel through ARG_LIST. The view model combines the query with the list in
 * filteredStores, which the fragment observes to refill StoreListAdapter. In onStart the sheet is
 * stretched to full height, and after a post its peek height is set to that height so it opens
 * fully shown. Arguments must come from newInstance or createArguments before the view model is
 * first used.
 */
package ui.store

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.BottomSheetStoreListBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.base.openStoreInMaps
import com.eldarel.wallet.model.StoreV2
import app.util.viewBinding
import app.util.lazyViewModel

class StoreListV2BottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModel by lazyViewModel {
        // getParcelableArrayList returns null when the key is missing or holds another type, and
        // the !! then throws while the view model is being created.
        StoreListViewModel(requireArguments().getParcelableArrayList<StoreV2>(ARG_LIST)!!)
    }
    private val binding by viewBinding(BottomSheetStoreListBinding::bind)


    class StoreListViewModel(initialStores: List<StoreV2>) : ScopedViewModel() {
        val query = MutableLiveData<String?>()
        val stores = MutableLiveData(initialStores)
        // Each source calls filterStores with its own new value and the other's current value, so
        // a change to either the query or the list recomputes the result.
        val filteredStores = MediatorLiveData<List<StoreV2>>().apply {
            addSource(query) { filterStores(this, it, stores.value) }
            addSource(stores) { filterStores(this, query.value, it) }
        }

        private fun filterStores(
            liveData: MediatorLiveData<List<StoreV2>>,
            s: String?,
            list: List<StoreV2>?,
        ) {
            // Until stores holds a list, query changes post nothing.
            if (list == null) return

            // filter by active
            val active = list.filter { it.isActive }

            // A null, empty or whitespace-only query shows every active store.
            if (s.isNullOrBlank()) {
                liveData.postValue(active)
                return
            }

            // filter by name and address
            val filtered = active.filter {
                val name = it.name
                val address = it.address
                (name?.contains(s, ignoreCase = true) == true)
                    || (address?.contains(s, ignoreCase = true) == true)
            }
            // postValue hands the result to the main thread later; several posts in quick
            // succession may reach observers only as the last one.
            liveData.postValue(filtered)
        }
    }

    private fun expandSheet(view: View?) {
        // Returns when the fragment view has no parent yet; the cast below throws if that parent
        // is not inside a CoordinatorLayout.
        val parent = this.view?.parent as? View ?: return
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>?
        view?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        // Once the fragment is started, the peek height becomes the parent's measured height, so
        // the collapsed state already shows the full sheet.
        lifecycleScope.launchWhenStarted {
            behavior?.setPeekHeight(parent.measuredHeight)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        private const val ARG_LIST = "arg-list"

        /**
         * Builds the fragment with its required arguments; createArguments gives the same bundle
         * for callers that create the fragment another way.
         */
        fun newInstance(list: List<StoreV2>): StoreListV2BottomSheetFragment {
            return StoreListV2BottomSheetFragment()
                .apply { arguments = createArguments(list) }
        }

        fun createArguments(list: List<StoreV2>) = bundleOf(ARG_LIST to list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return BottomSheetStoreListBinding.inflate(inflater, container, false).root
    }

    override fun onDestroy() {
        // Clears the search query before the fragment is destroyed.
        viewModel.query.value = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The dialog's bottom sheet container is stretched to full height before the sheet is
            // expanded.
            val parent = findViewById<View>(com.lokalise.sdk.R.id.design_bottom_sheet)
            parent?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Posting waits until the view has been laid out, so expandSheet reads a measured
            // height rather than zero.
            view?.post {
                expandSheet(parent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)
            btnClose.setOnClickListener { onCloseClicked(it) }

            val adapter = StoreListAdapter {
                openStoreInMaps(it)
            }

            etSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Each keystroke replaces the query, which makes filteredStores filter again.
                    viewModel.query.value = s.toString()
                }
            })
            rvStores.adapter = adapter
            // Tied to the view lifecycle, so updates stop once the view is destroyed even though
            // the view model lives on.
            viewModel.filteredStores.observe(viewLifecycleOwner) {
                if (it == null) return@observe
                adapter.stores = it
            }
        }
    }
}

/*
 * Lets the user edit a price range and a sort order for a list, then writes the result back to a
 * shared StatusViewModel. The activity's StatusViewModel state seeds a local SortFilter copy and
 * the views. Range bar moves, the two price fields and the sort radio group each edit that local
 * copy through updateRange or updateSort. Apply writes it back and logs analytics, and Reset
 * restores SortFilter.defaultFilter locally without writing back. Range bar pins and prices are
 * linked by a fixed step of 10000 per pin index.
 */
package com.eldarel.wallet.ui.common.sortfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.binding.FragmentSortFilterBinding
import app.filter.SortFilter
import app.networklog.AppLogger
import app.status.StatusViewModel
import app.status.StatusViewModelOwner
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.NumberFormatter
import app.util.hideKeyboardFragment
import app.util.navigateBack
import com.appyvet.materialrangebar.RangeBar
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment

class SortFilterFragment : BaseFragment(R.layout.fragment_sort_filter) {

    companion object

    /**
     * Casting the host activity throws ClassCastException if the fragment is attached to an
     * activity that is not a StatusViewModelOwner; lazy delays the cast until first use inside
     * onCreateView.
     */
    val statusViewModel: StatusViewModel by lazy {
        (activity as StatusViewModelOwner).viewModel
    }
    /**
     * Working copy of the filter being edited; it stays null until the StatusViewModel state is
     * first observed, and until then updateRange and updateSort do nothing.
     */
    private val sortFilterLiveData = MutableLiveData<SortFilter?>()
    /**
     * Maps a null filter to false, so Reset stays enabled before any state arrives.
     */
    private val isDefaultLiveData: LiveData<Boolean?> =
        sortFilterLiveData.map { input -> input != null && input.isDefault() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentSortFilterBinding.inflate(inflater, container, false)

        val defaultMinimumPrice = SortFilter.defaultFilter.minimumPrice
        val defaultMaximumPrice = SortFilter.defaultFilter.maximumPrice

        binding.btnBack.setOnClickListener { navigateBack() }

        // Suppresses the range bar callback while the bar is moved from the price fields
        var syncEnabled = true
        binding.rangeBar.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun a(rangeBar: RangeBar) {

            }

            // Clears focus from whatever view has it and hides the soft keyboard.
            override fun b(rangeBar: RangeBar) {
                activity?.window?.currentFocus?.clearFocus()
                hideKeyboardFragment()
            }

            override fun onRangeChangeListener(
                rangeBar: RangeBar,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String?,
                rightPinValue: String?
            ) {
                // Returns early while a price field is moving the pins itself, so the
                // index-times-10000 values do not overwrite the typed amount.
                if (!syncEnabled) return

                if (binding.etMinPrice.hasFocus()) {
                    binding.etMinPrice.clearFocus()
                }
                if (binding.etMaxPrice.hasFocus()) {
                    binding.etMaxPrice.clearFocus()
                }
                // Each range bar index is a price step of 10000
                val minPrice = leftPinIndex * 10000L
                binding.etMinPrice.setText(NumberFormatter.formatLong(minPrice))
                val maxPrice = rightPinIndex * 10000L
                binding.etMaxPrice.setText(NumberFormatter.formatLong(maxPrice))
                // Example: pins at indices 3 and 12 give 30000 and 120000 in the fields and in the
                // working filter.
                updateRange(minPrice, maxPrice)
            }
        })

        binding.etMinPrice.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // On focus gain the dot separators are stripped so the raw digits can be edited;
                // on focus loss the typed value is parsed, clamped and committed.
                binding.etMinPrice.setText(binding.etMinPrice.text.toString().replace(".", ""))
            } else {
                val data = sortFilterLiveData.value
                if (data != null) {
                    val maxPrice = data.maximumPrice
                    var minPrice =
                        CurrencyFormatter.parseAmount(binding.etMinPrice.text.toString())
                    // Keeps the minimum below the current maximum and not under the default
                    // minimum; for example, typing 150000 with a maximum of 100000 yields 99999.
                    if (minPrice >= maxPrice) {
                        minPrice = maxPrice - 1
                    } else if (minPrice <= defaultMinimumPrice) {
                        minPrice = defaultMinimumPrice
                    }

                    // The range is committed before the pins move, while syncing is off, so the
                    // exact typed price is stored rather than a multiple of 10000.
                    syncEnabled = false
                    updateRange(minPrice, maxPrice)
                    // Integer division truncates, so 99999 places the left pin at index 9 even
                    // though the field keeps 99999.
                    binding.rangeBar.setRangePinsByIndices(
                        (minPrice / 10000L).toInt(),
                        (maxPrice / 10000L).toInt()
                    )
                    syncEnabled = true
                    binding.etMinPrice.setText(NumberFormatter.formatLong(minPrice))
                }
            }
        }

        binding.etMaxPrice.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.etMaxPrice.setText(binding.etMaxPrice.text.toString().replace(".", ""))
            } else {
                val data = sortFilterLiveData.value
                if (data != null) {
                    val minPrice = data.minimumPrice
                    var maxPrice =
                        CurrencyFormatter.parseAmount(binding.etMaxPrice.text.toString())
                    // Caps the maximum at the default maximum, otherwise forces it above the
                    // current minimum; with a minimum of 50000, typing 20000 yields 50001.
                    if (maxPrice >= defaultMaximumPrice) {
                        maxPrice = defaultMaximumPrice
                    } else if (maxPrice <= minPrice) {
                        maxPrice = minPrice + 1
                    }

                    syncEnabled = false
                    updateRange(minPrice, maxPrice)
                    binding.rangeBar.setRangePinsByIndices(
                        (minPrice / 10000L).toInt(),
                        (maxPrice / 10000L).toInt()
                    )
                    syncEnabled = true
                    binding.etMaxPrice.setText(NumberFormatter.formatLong(maxPrice))
                }
            }
        }

        // Any checked id other than the three sort buttons throws IllegalStateException.
        binding.rgSort.setOnCheckedChangeListener { _, checkedId ->
            activity?.window?.currentFocus?.clearFocus()
            hideKeyboardFragment()
            updateSort(
                when (checkedId) {
                    R.id.rbHighest -> SortFilter.SortOption.HighestPrice
                    R.id.rbLowest -> SortFilter.SortOption.LowestPrice
                    R.id.rbRecommended -> SortFilter.SortOption.Recommended
                    else -> error("undefined")
                }
            )
        }
        binding.btnReset.setOnClickListener {
            hideKeyboardFragment()
            activity?.window?.currentFocus?.clearFocus()
            // Only the pins and the radio button are reset here; the assignment below replaces any
            // range or sort edits their listeners make.
            binding.rangeBar.setRangePinsByIndices(0, 5000)
            binding.rbRecommended.isChecked = true
            sortFilterLiveData.value = SortFilter.defaultFilter
        }
        binding.btnApply.setOnClickListener {
            hideKeyboardFragment()
            activity?.window?.currentFocus?.clearFocus()
            // Apply does nothing if no state has been received yet.
            val data = sortFilterLiveData.value ?: return@setOnClickListener
            // Only this click writes the working filter back to the shared state; leaving by Back
            // discards the edits.
            statusViewModel.updateState(data)

            val sortFilterDefault = SortFilter.defaultFilter
            // Logs a price event only when either bound differs from the default filter.
            if (data.minimumPrice != sortFilterDefault.minimumPrice || data.maximumPrice != sortFilterDefault.maximumPrice) {
                AnalyticsTracker.getInstance().logEvent("filter_item_price", Bundle().apply {
                    putLong("min_price", data.minimumPrice)
                    putLong("max_price", data.maximumPrice)
                })
            }
            // Any non-default sort other than LowestPrice is reported with the "Highest Price"
            // label.
            if (data.sort != sortFilterDefault.sort) {
                AnalyticsTracker.getInstance().logEvent("sort_item", Bundle().apply {
                    putString(
                        "sort",
                        if (data.sort == SortFilter.SortOption.LowestPrice) "Lowest Price" else "Highest Price"
                    )
                })
            }
            navigateBack()
        }

        // Pushes the shared state into the pins, fields and radio buttons, then stores it as the
        // working copy.
        statusViewModel.getState().observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe

            binding.rangeBar.setRangePinsByIndices(
                (data.minimumPrice / 10000L).toInt(),
                (data.maximumPrice / 10000L).toInt()
            )
            binding.etMinPrice.setText(NumberFormatter.formatLong(data.minimumPrice))
            binding.etMaxPrice.setText(NumberFormatter.formatLong(data.maximumPrice))
            when (data.sort) {
                SortFilter.SortOption.Recommended -> {
                    binding.rbRecommended.isChecked = true
                }
                SortFilter.SortOption.LowestPrice -> {
                    binding.rbLowest.isChecked = true
                }
                SortFilter.SortOption.HighestPrice -> {
                    binding.rbHighest.isChecked = true
                }
            }

            // Assigned last, so any updateRange or updateSort calls fired by the view changes
            // above are replaced by the incoming state.
            sortFilterLiveData.value = data
        }

        // Reset is enabled only while the working filter differs from the default.
        isDefaultLiveData.observe(viewLifecycleOwner) { isDefault ->
            if (isDefault == null) return@observe

            binding.btnReset.isEnabled = !isDefault
        }

        return binding.root
    }

    private fun updateRange(minPrice: Long, maxPrice: Long) {
        // Does nothing until a working filter exists; otherwise replaces it with a copy holding
        // the new bounds, which also updates Reset's enabled state.
        val data = sortFilterLiveData.value ?: return
        val update = data.copy(
            minimumPrice = minPrice,
            maximumPrice = maxPrice
        ) ?: return
        AppLogger.i("range = $minPrice - $maxPrice")
        sortFilterLiveData.value = update
    }

    /**
     * Like updateRange, it does nothing while the working filter is null, so a radio change fired
     * before the first state arrives is dropped.
     */
    private fun updateSort(sort: SortFilter.SortOption) {
        val data = sortFilterLiveData.value ?: return
        val update = data.copy(
            sort = sort
        ) ?: return
        sortFilterLiveData.value = update
    }
}

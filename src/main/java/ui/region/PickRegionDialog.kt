/*
 * Shows a searchable list of countries, provinces, cities, districts or sub-districts, and reports
 * the tapped item through onSelected before closing. If the requested level lacks the parent
 * region it needs, the dialog first opens a nested picker for that parent level. Once the parent
 * is picked, it builds a view model for its own level, scoped to that parent. The view model loads
 * items on a background coroutine and publishes Loading, Success or Failure through LiveData.
 * Success lists go into an adapter whose filter narrows them by the search text, and cancelling at
 * any nesting level invokes onCancel.
 */
package ui.region

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogPickRegionBinding
import app.binding.ListItemCountryBinding
import app.carddetail.request.RegionRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.util.TextWatchers
import app.util.hideKeyboardFragment
import app.util.obtainViewModel as provideViewModel
import app.util.handleErrorState
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.Province
import com.eldarel.wallet.datasource.db.cache.entity.SubDistrict
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * T must match the item type that region produces, because results and clicks are cast to T. With
 * every default taken, the dialog lists countries and ignores both the selection and the cancel.
 */
class PickRegionDialog<T : RegionItem<*>> @JvmOverloads constructor(
    @Suppress("UNCHECKED_CAST")
    private val region: RegionSelectorOption<T> = RegionSelectorOption.Countries as RegionSelectorOption<T>,
    val defaultCountryCode: String? = null,
    val onSelected: (T) -> Unit = {},
    val onCancel: (() -> Unit)? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // A dialog that the system recreates has lost its region and callbacks, and closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogPickRegionBinding.inflate(inflater, container, false)

        // The title is chosen per region level and reused below for the search hint.
        val titleRes = when (region) {
            RegionSelectorOption.Countries -> R.string.label_country_title
            is RegionSelectorOption.Provinces -> R.string.label_province_title
            is RegionSelectorOption.Cities -> R.string.label_city_title
            is RegionSelectorOption.Districts -> R.string.label_district_title
            is RegionSelectorOption.SubDistricts -> R.string.label_subdistrict_title
        }

        binding.title.setText(titleRes)
        // The title text, with its first letter lowercased, is inserted into the hint_search_any
        // format.
        binding.searchInput.hint = String.format(getString(R.string.hint_search_any), getString(titleRes).decapitalize())
        binding.cancel.setOnClickListener {
            dialog?.cancel()
        }

        binding.recycler.layoutManager = LinearLayoutManager(context)

        // Any tap passes the item to onSelected and then closes this dialog, so a selection is
        // delivered once per dialog.
        val itemAdapter = ListAdapter<T> {
            onSelected(it)
            dismiss()
        }
        binding.recycler.adapter = itemAdapter

        // When the parent region is unknown, it has to be picked first in a nested dialog
        val required = when {
            // These first five branches cover levels that can load without another pick. For
            // example, Cities with no province or country still loads when defaultCountryCode is
            // set, because the view model then fetches that country's cities.
            region == RegionSelectorOption.Countries -> null
            region is RegionSelectorOption.Provinces && (region.country != null || defaultCountryCode != null) -> null
            region is RegionSelectorOption.Cities && (region.province != null || region.country != null || defaultCountryCode != null) -> null
            region is RegionSelectorOption.Districts && region.city != null -> null
            region is RegionSelectorOption.SubDistricts && region.district != null -> null

            // Otherwise the parent level is asked for with an empty parent, and that nested dialog
            // may itself nest. Example: SubDistricts(null) with no defaultCountryCode leads to
            // Districts(null), then Cities, then Provinces, and finally Countries, which loads
            // directly.
            region is RegionSelectorOption.Provinces -> RegionSelectorOption.Countries
            region is RegionSelectorOption.Cities -> RegionSelectorOption.Provinces(null)
            region is RegionSelectorOption.Districts -> RegionSelectorOption.Cities(null as Country?)
            region is RegionSelectorOption.SubDistricts -> RegionSelectorOption.Districts(null)

            else -> null
        }
        if (required != null) {
            // The nested picker lives in this fragment's child manager under this dialog's tag
            // plus an underscore. Its selection callback turns the picked parent into the option
            // for the next level down.
            PickRegionDialog(
                required,
                defaultCountryCode,
                { item: RegionItem<out Parcelable> ->

                    val childRegion = when (item) {
                        is RegionItem.Country -> RegionSelectorOption.Provinces(item.country)
                        is RegionItem.Province -> RegionSelectorOption.Cities(item.province)
                        is RegionItem.City -> RegionSelectorOption.Districts(item.city)
                        is RegionItem.District -> RegionSelectorOption.SubDistricts(item.district)
                        is RegionItem.SubDistrict -> error("should not happen, no recursive region after subdistrict")
                    }
                    // This level's view model is only created after the parent is known, and its
                    // init starts loading right away.
                    @Suppress("UNCHECKED_CAST")
                    val vm = provideViewModel(
                        PickRegionViewModel(childRegion as RegionSelectorOption<T>, defaultCountryCode)
                    )
                    // The list, search and refresh are wired up only now, so this dialog stays
                    // empty until the parent pick arrives.
                    bindViewModel(binding, vm, itemAdapter)
                },
                {
                    // Cancelling the nested picker also reports a cancel for this dialog and
                    // closes it. dismiss does not pass through onCancel below, so the callback is
                    // not invoked twice here.
                    onCancel?.invoke()
                    dismiss()
                }
            ).show(childFragmentManager, "${tag}_")
        } else {
            // The parent is already known or not needed, so loading starts immediately for the
            // requested level.
            val vm = provideViewModel(PickRegionViewModel(region, defaultCountryCode))
            bindViewModel(binding, vm, itemAdapter)
        }

        return binding.root
    }

    // Both the Cancel button and system cancel reach this method, so onCancel runs once per
    // cancel.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The search field may have raised the soft keyboard, so it is hidden when the dialog goes
        // away.
        hideKeyboardFragment()
    }

    private fun bindViewModel(
        binding: DialogPickRegionBinding,
        vm: PickRegionViewModel<T>,
        itemAdapter: ListAdapter<T>
    ) {
        // Every edit posts the query. Because postValue is used, several quick edits may collapse
        // into the latest one.
        binding.searchInput.addTextChangedListener(TextWatchers.create {
            vm.searchQuery.postValue(it.toString())
        })

        // The refresh spinner shows only while the state is Loading and is cleared by Success or
        // Failure.
        vm.state.observe(viewLifecycleOwner, Observer { result ->
            binding.swipeRefresh.isRefreshing = result is RequestState.Loading
            @Suppress("UNCHECKED_CAST")
            when (result) {
                is RequestState.Success -> {
                    // Items are pushed into the adapter before filtering is attached, so the
                    // filter has a source list to work on.
                    itemAdapter.submitItems(result.result as List<T>)
                    // LiveData delivers its current value to a new observer, so search text typed
                    // before the list arrived is applied right away.
                    vm.searchQuery.observe(viewLifecycleOwner, Observer { filterText ->
                        itemAdapter.filter.filter(filterText)
                    })
                }

                is RequestState.Failure -> {
                    // Failures, including the empty error built when loading fails, are handed to
                    // the shared error handler.
                    handleErrorState(binding.root.context, result.error)
                }
                else -> Unit
            }
        })
        // Pull-to-refresh reruns loadData, which posts Loading again and fetches anew.
        binding.swipeRefresh.setOnRefreshListener { vm.loadData() }
    }

    inner class ListAdapter<T : RegionItem<*>>(val itemClick: (T) -> Unit) :
        RecyclerView.Adapter<ListAdapter<T>.ItemViewHolder>(), Filterable {

        /**
         * items is the visible, possibly filtered list that positions refer to.
         */
        var items: List<T> = emptyList()
            private set
        /**
         * allItems is the unfiltered source that every search works from.
         */
        var allItems: List<T> = emptyList()
            private set

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindItem(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(parent)

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Android's Filter runs this on a worker thread and hands the result to
                 * publishResults on the UI thread.
                 */
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    // Matching is a case-insensitive substring test. A null or blank query
                    // restores all items, and items with a null name never match a real query.
                    val charSearch = constraint?.toString()?.toLowerCase()
                    val matched = if (charSearch.isNullOrBlank()) {
                        allItems
                    } else {
                        allItems.filter {
                            it.name?.lowercase()?.contains(charSearch) == true
                        }
                    }
                    return FilterResults().apply {
                        values = matched
                    }
                }

                /**
                 * Filter results reuse submitItems. They leave allItems untouched because, by
                 * then, it already holds the loaded list.
                 */
                override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
                    @Suppress("UNCHECKED_CAST")
                    submitItems(filterResults.values as List<T>)
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int = items.size

        fun submitItems(newItems: List<T>) {
            items = newItems
            // allItems is captured only while empty. Example: loading three countries sets both
            // lists to those three, and a search matching one sets items to that one while
            // allItems keeps all three. If a load returns nothing, the next non-empty list becomes
            // the source.
            if (allItems.isEmpty()) allItems = items
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_country, parent, false)
        ) {

            private val binding = ListItemCountryBinding.bind(itemView)

            fun bindItem(position: Int) {
                binding.name.text = items[position].name

                // The bound position is captured here, and the item is read from items when the
                // tap happens.
                binding.root.setOnClickListener { onItemClick(position, it) }
            }

            private fun onItemClick(position: Int, view: View) {
                val selected = items[position]
                itemClick(selected)
            }
        }
    }

    // Loads one region level on creation, exposes the result as LiveData state, and holds the
    // search query that the dialog observes.
    class PickRegionViewModel<R : RegionItem<*>>(
        private val region: RegionSelectorOption<R>,
        private val defaultCountryCode: String?
    ) : ScopedViewModel() {
        private val repository: MerchantWalletApi by inject()
        private val database: CacheDatabase by inject()
        /**
         * All region fetching goes through this loader, including the country lookup for
         * defaultCountryCode.
         */
        private val regionLoader = RegionRepo()

        val searchQuery = MutableLiveData<String>()

        /**
         * The mutable state stays private, and observers only see the read-only state below.
         */
        private val mutableState = MutableLiveData<RequestState<List<RegionItem<out Parcelable>>>>()
        val state: LiveData<RequestState<List<RegionItem<out Parcelable>>>> = mutableState

        init {
            loadData()
        }

        fun loadData() {
            // Loading is posted before the coroutine starts, so the spinner appears even if the
            // fetch fails quickly.
            mutableState.postValue(RequestState.Loading)
            scope.launch(Dispatchers.IO) {
                // Any exception inside this block, including the non-null assertions below,
                // becomes a Failure with an empty ErrorResponse rather than crashing the
                // coroutine.
                val result: ApiResult<*> = try {
                    when (region) {
                        RegionSelectorOption.Countries -> {
                            regionLoader.getCountries()
                        }
                        is RegionSelectorOption.Provinces -> {
                            val country = region.country
                            // A given country with an id is used directly. Otherwise
                            // defaultCountryCode is resolved against the fetched country list, and
                            // a code that is unknown or missing yields a failure.
                            if (country?.id != null) {
                                regionLoader.getProvinces(country.id, country)
                            } else if (defaultCountryCode != null) {
                                val initialCountry = queryCountryByCode(defaultCountryCode)
                                if (initialCountry == null) ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                                else regionLoader.getProvinces(initialCountry.id, initialCountry)
                            } else {
                                ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                            }
                        }
                        is RegionSelectorOption.Cities -> {
                            val province = region.province
                            val country = region.country
                            if (province != null) {
                                // Cities of a province need that province's country id as well.
                                regionLoader.getCitiesByProvince(province.country!!.id, province.id, province)
                            } else if (country != null) {
                                // With only a country, the cities of the whole country are loaded.
                                regionLoader.getCities(country.id)
                            } else if (defaultCountryCode != null) {
                                val initialCountry = queryCountryByCode(defaultCountryCode)
                                val countryId = initialCountry?.id
                                if (countryId == null) {
                                    ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                                } else regionLoader.getCities(countryId)
                            } else {
                                ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                            }
                        }
                        is RegionSelectorOption.Districts -> {
                            // Districts need the full chain from city to province to country. A
                            // missing link throws and ends as a Failure.
                            val city = region.city!!
                            val province = city.province!!
                            regionLoader.getDistrict(
                                province.country!!.id,
                                province.id,
                                city.id,
                                city
                            )
                        }
                        is RegionSelectorOption.SubDistricts -> {
                            // Sub-districts need district, city, province and country, with the
                            // same failure path as districts.
                            val district = region.district!!
                            val city = district.city!!
                            val province = city.province!!
                            regionLoader.getSubDistrict(
                                province.country!!.id,
                                province.id,
                                city.id,
                                district.id,
                                district
                            )
                        }
                    }
                } catch (e: Exception) {
                    ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                }

                @Suppress("UNCHECKED_CAST")
                if (result is ApiResult.ApiSuccess<*>) {
                    // filterIsInstance keeps only entities of the type for this level and drops
                    // anything else in the result.
                    val itemList = result.result as List<Any?>
                    val itemData = when (region) {
                        RegionSelectorOption.Countries -> itemList.filterIsInstance<Country>().map { RegionItem.Country(it) }
                        is RegionSelectorOption.Provinces -> itemList.filterIsInstance<Province>().map { RegionItem.Province(it) }
                        is RegionSelectorOption.Cities -> itemList.filterIsInstance<City>().map { RegionItem.City(it) }
                        is RegionSelectorOption.Districts -> itemList.filterIsInstance<District>().map { RegionItem.District(it) }
                        is RegionSelectorOption.SubDistricts -> itemList.filterIsInstance<SubDistrict>().map { RegionItem.SubDistrict(it) }
                    }

                    mutableState.postValue(RequestState.Success(itemData))
                } else if (result is ApiResult.ApiFailure) {
                    // A Failure is posted from a main-thread coroutine, while a Success is posted
                    // directly from the IO thread. postValue accepts both.
                    launch(Dispatchers.Main) {
                        mutableState.postValue(RequestState.Failure(result.error))
                    }
                }
            }
        }

        /**
         * Fetches the whole country list and returns the first entry whose code matches exactly. A
         * failed fetch or no match yields null, which callers turn into a failure.
         */
        private suspend fun queryCountryByCode(countryCode: String): Country? {
            return when (val initialCountries = regionLoader.getCountries()) {
                is ApiResult.ApiSuccess -> initialCountries.result.firstOrNull { it.code == countryCode }
                else -> null
            }
        }
    }
}

/*
 * Provides a search screen for picking a shipping address. Text typed into the search field goes
 * into the view model's query LiveData, which maps it to a list of cached history entries (blank
 * query) or Places autocomplete predictions (non-blank query), and the adapter renders that list.
 * Tapping a row hides the keyboard and opens the shipping form, passing coordinates for the
 * current-location row and a place id for any other row, which is also written to the address
 * cache first. The current-location button goes to the map picker once fine location permission is
 * held. The view model is built lazily around the activity-scoped ShippingAddressViewModel, which
 * supplies the Places client and fallback address info.
 */
package com.eldarel.wallet.ui.common.shippingAddress.form

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.bakmiandroid.app.databinding.FragmentSearchAddressBinding
import com.bakmiandroid.app.databinding.RowItemSearchAddressBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.CacheAddress
import com.eldarel.wallet.ui.common.shippingAddress.ShippingAddressViewModel
import app.carddetail.request.LocationRepo
import permission.isPermissionGranted
import app.place.PlaceResult
import app.util.KeyboardManager
import app.util.addDefaultClearButton
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.lazyViewModel
import app.util.show
import app.util.showFragmentToastRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.koin.core.component.inject
import kotlin.math.max
import kotlin.math.min

class SearchAddressFragment : BaseFragment(R.layout.fragment_search_address) {

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started; the result is routed to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted = isGranted)
        }

    val viewModel: SearchAddressViewModel by lazyViewModel {
        // Scoped to the activity, so this screen sees the same placesClient and addressInfo as the
        // other shipping-address screens hosted there.
        val sharedViewModel: ShippingAddressViewModel by viewModels({ requireActivity() })
        SearchAddressViewModel(
            sharedViewModel = sharedViewModel,
            args = arguments,
        )
    }

    /**
     * Runs only after the system permission dialog; a denial keeps the user on this screen and
     * shows a toast instead of navigating.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            navigate(R.id.action_searchAddressFragment_to_pickAddressFragment)
        } else {
            showFragmentToastRes(R.string.permission_location_here)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentSearchAddressBinding.inflate(inflater, container, false)
        binding.apply {
            btnBack.setOnClickListener {
                this@SearchAddressFragment.hideKeyboardFragment()
                findNavController().navigateUp()
            }
            btnCurrentLocation.setOnClickListener {
                // When the permission is already granted the dialog is skipped and navigation
                // happens directly.
                if (root.context.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    navigate(R.id.action_searchAddressFragment_to_pickAddressFragment)
                } else {
                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }

            // Search address list
            val searchAddressAdapter = SearchAddressAdapter()
            val layoutManager = LinearLayoutManager(requireContext())
            rvAddress.layoutManager = layoutManager
            rvAddress.addItemDecoration(
                DividerItemDecoration(
                    context,
                    layoutManager.orientation,
                )
            )
            rvAddress.adapter = searchAddressAdapter

            // Setup search input
            etSearch.addDefaultClearButton { editable: Editable? ->
                viewModel.searchInput.value = editable.toString()
            }
            viewModel.places.observe(viewLifecycleOwner) { data ->
                searchAddressAdapter.data = data
            }
            // Seeds the query with null so the blank branch runs and the history list shows before
            // anything is typed.
            viewModel.searchInput.postValue(null)
            etSearch.requestFocus()
            KeyboardManager.showKeyboard(etSearch)
        }
        return binding.root
    }

    // region Adapter
    inner class AddressViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_search_address, parent, false)
    ) {

        private val binding = RowItemSearchAddressBinding.bind(itemView)

        fun bind(item: CacheAddress) {
            // Three kinds of row are told apart by type: Current, External (autocomplete result)
            // and any other type, shown as history.
            val isCurrentAddress = item.type == CacheAddress.Type.Current

            // Setup icon
            binding.apply {
                // Autocomplete rows have no icon; the current-location row gets a location icon in
                // the primary text color, history rows a history icon in the tertiary color.
                if (item.type == CacheAddress.Type.External) {
                    ivIcon.hide()
                } else {
                    ivIcon.show()
                    ivIcon.setImageResource(
                        if (isCurrentAddress) R.drawable.ic_my_location
                        else R.drawable.ic_16_history_black
                    )
                    ivIcon.setColorFilter(
                        ContextCompat.getColor(
                            root.context,
                            if (item.type == CacheAddress.Type.Current) R.color.text_primary
                            else R.color.text_tertiary
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }

            // Setup address text
            if (isCurrentAddress) {
                // The current-location row shows a fixed label rather than its address, and its
                // name (built empty in this file) fills the subtitle.
                binding.tvTitle.setText(R.string.label_address_search_current_location)
            } else {
                binding.tvTitle.text = item.address
            }
            binding.tvSubtitle.text = item.name

            // Setup click
            binding.root.setOnClickListener {
                this@SearchAddressFragment.hideKeyboardFragment()
                val lat = item.latitude
                val lng = item.longitude
                // Only a Current row with both coordinates is sent by LatLng. Every other row is
                // first inserted into the address cache through the view model, so it appears
                // among recent entries later, and is then sent by place id with its address as the
                // place name.
                if (item.type == CacheAddress.Type.Current && lat != null && lng != null) {
                    // Current address
                    val latLng = LatLng(lat, lng)
                    navigate(
                        R.id.action_searchAddressFragment_to_formShippingAddressFragment,
                        FormShippingAddressFragment.createArguments(PlaceResult.LatLngResult(latLng))
                    )
                } else {
                    // Address from search
                    viewModel.saveSearchAddress(address = item)
                    navigate(
                        R.id.action_searchAddressFragment_to_formShippingAddressFragment,
                        FormShippingAddressFragment.createArguments(
                            PlaceResult.PlaceIdResult(
                                id = item.id,
                                placeName = item.address,
                            )
                        )
                    )
                }
            }
        }
    }

    inner class SearchAddressAdapter : RecyclerView.Adapter<AddressViewHolder>() {

        /**
         * Assigning a list replaces it wholesale and redraws every row; there is no diffing.
         */
        var data: List<CacheAddress> = emptyList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): AddressViewHolder = AddressViewHolder(parent = parent)

        /**
         * The position always lies below getItemCount, so indexing data here stays in range.
         */
        override fun onBindViewHolder(
            holder: AddressViewHolder,
            position: Int,
        ) = holder.bind(data[position])

        override fun getItemCount(): Int = data.size
    }
    // endregion

    // region ViewModel
    class SearchAddressViewModel(
        private val sharedViewModel: ShippingAddressViewModel,
        private val args: Bundle?,
    ) : ScopedViewModel() {

        private val placesClient: PlacesClient = sharedViewModel.placesClient
        private val locationRepo = LocationRepo()
        private val cacheDatabase: CacheDatabase by inject()
        /**
         * One token is created per view model and shared by every autocomplete request this screen
         * makes.
         */
        private val sessionToken = AutocompleteSessionToken.newInstance()
        /**
         * The fragment argument wins; otherwise an entry is built from the shared address info
         * only when both latitude and longitude are non-null, and with neither source the history
         * list has no current-location row.
         */
        private val currentAddress: CacheAddress? =
            args?.getParcelable<CacheAddress>(ARG_CURRENT_LOCATION) ?: run {
                val addressInfo = sharedViewModel.addressInfo
                val addressLat = addressInfo?.latitude
                val addressLng = addressInfo?.longitude
                if (addressLat != null && addressLng != null) {
                    CacheAddress(
                        id = "current",
                        name = "",
                        address = addressInfo?.address.orEmpty(),
                        timestamp = null,
                        latitude = addressLat,
                        longitude = addressLng,
                        type = CacheAddress.Type.Current,
                    )
                } else null
            }

        val searchInput = MutableLiveData<String?>()
        /**
         * Each new query value replaces the previous result source, so the list always reflects
         * the latest query.
         */
        val places: LiveData<List<CacheAddress>> = searchInput.switchMap { query ->
            liveData(liveDataContext) {
                // Null, empty and whitespace-only queries all count as blank.
                if (query.isNullOrBlank()) {
                    // Search input is blank, get history addresses
                    val addresses = mutableListOf<CacheAddress>().apply {
                        // Add current location if exists
                        currentAddress?.let { add(it) }
                        // Get recent addresses
                        addAll(
                            cacheDatabase.addressDao().recent()
                        )
                    }
                    // The current-location entry, when present, is always first, followed by the
                    // recent cached addresses.
                    emit(addresses)
                } else {
                    // There is search input, find places from Google Places API
                    val currentLatLng = locationRepo.lastLocation().let { locationState ->
                        if (locationState is LocationRepo.LocationState.AvailableState) {
                            locationState.location
                        } else null
                    }
                    val request = FindAutocompletePredictionsRequest.builder().apply {
                        setSessionToken(sessionToken)
                        setQuery(query)
                        currentLatLng?.let {
                            setOrigin(LatLng(it.latitude, it.longitude))
                            // Biases predictions toward a small box around the user instead of
                            // restricting results to it.
                            setLocationBias(boundsAround(it.latitude, it.longitude))
                        }
                    }.build()
                    // Each prediction becomes an External entry whose name is the primary text and
                    // address the secondary text, with coordinates left unset. If the Places task
                    // fails, await rethrows its exception out of this block.
                    emit(
                        placesClient.findAutocompletePredictions(request).await()
                            .autocompletePredictions.map { prediction ->
                                CacheAddress(
                                    id = prediction.placeId,
                                    name = prediction.getPrimaryText(StyleSpan(Typeface.NORMAL))
                                        .toString(),
                                    address = prediction.getSecondaryText(StyleSpan(Typeface.NORMAL))
                                        .toString(),
                                    type = CacheAddress.Type.External,
                                    timestamp = System.currentTimeMillis(),
                                )
                            }
                    )
                }
            }
        }

        @SuppressLint("CheckResult")
        fun saveSearchAddress(address: CacheAddress) {
            // Runs on the IO dispatcher in viewModelScope, so the insert is not tied to the
            // fragment's view and continues after navigation.
            viewModelScope.launch(Dispatchers.IO) {
                cacheDatabase.addressDao().insert(address = address)
            }
        }

        /**
         * Builds a box 0.1 degrees each way, clamped to valid coordinates. For example, lat 51.55
         * and lng 179.95 give a southwest corner of (51.45, 179.85) and a northeast corner of
         * (51.65, 180.0).
         */
        private fun boundsAround(lat: Double, lng: Double): RectangularBounds =
            RectangularBounds.newInstance(
                LatLng(max(-90.0, (lat - 0.1)), max(-180.0, (lng - 0.1))),
                LatLng(min(90.0, (lat + 0.1)), min(180.0, (lng + 0.1))),
            )
    }
    // endregion

    companion object {
        private const val ARG_CURRENT_LOCATION = "current_location"

        /**
         * Produces the argument that currentAddress reads first, in the same shape as the entry
         * built from the shared address info.
         */
        fun argsFor(
            currentLat: Double,
            currentLng: Double,
            address: String,
        ): Bundle = Bundle().apply {
            putParcelable(
                ARG_CURRENT_LOCATION,
                CacheAddress(
                    id = "current",
                    name = "",
                    address = address,
                    timestamp = null,
                    type = CacheAddress.Type.Current,
                    latitude = currentLat,
                    longitude = currentLng,
                )
            )
        }
    }
}

/*
 * Backs a shipping-address screen. It loads, deletes and sets the default among the user's saved
 * addresses through ShippingRepository, giving list results as RequestState LiveData and single
 * results through callbacks run on the main thread. A coordinate passed to updateCoordinate is
 * reverse-geocoded into a GeocodeResult, which falls back to the coordinate itself.
 * initializeAddressState stores autoSelect, may fill addressInfo through generateArgument, and
 * picks an AddressState. getCurrentCoordinate reads addressInfo first, so a stored coordinate is
 * used only after generateArgument has run.
 */
package com.eldarel.wallet.ui.common.shippingAddress

import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.carddetail.request.LocationRepo
import app.carddetail.request.LocationRepo.LocationState
import app.carddetail.request.RegionRepo
import app.carddetail.request.ShippingRepository
import app.carddetail.request.toLatLng
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.repo.user.UserRepo
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.get
import argument.SharedAddress
import java.io.IOException

class ShippingAddressViewModel : ScopedViewModel() {
    private val geocoder: Geocoder by lazy {
        get()
    }

    private val locationProvider = LocationRepo()
    private val repository = ShippingRepository()
    private val regionSource = RegionRepo()
    private val userRepo: UserRepo by lazy {
        get()
    }

    val placesClient = Places.createClient(app)
    val shippingAddresses = repository.addressesFlow.asLiveData()

    /**
     * Written only by loadShippingList, which runs on an IO coroutine, so it uses postValue rather
     * than setting value.
     */
    private val shippingListState = MutableLiveData<RequestState<List<ShippingAddress>>>()

    val shippingListObservable: LiveData<RequestState<List<ShippingAddress>>>
        get() = shippingListState

    /**
     * Stays null until generateArgument runs, and only generateArgument assigns it.
     */
    var addressInfo: SharedAddress? = null
        private set

    var autoSelect: Boolean = false
        private set

    private val coordinateInput = MutableLiveData<LatLng?>()
    /**
     * Each new coordinate makes switchMap drop the previous geocoding LiveData and start a new
     * one. updateCoordinate filters out null, so the 0.0 defaults are not reached through it.
     */
    val geocodeResult: LiveData<GeocodeResult> = coordinateInput.switchMap {
        val lat = it?.latitude ?: 0.0
        val lng = it?.longitude ?: 0.0

        val fallbackCoordinate = LatLng(lat, lng)

        liveData(context = liveDataContext) {
            try {
                val address =
                    geocoder.getFromLocation(lat, lng, 1)?.firstOrNull()
                if (address != null) emit(GeocodeResult.AddressResult(address))
                else emit(GeocodeResult.LatLngResult(fallbackCoordinate))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(GeocodeResult.LatLngResult(fallbackCoordinate))
            }
        }
    }

    /**
     * Posts Loading, then Success or Failure, depending on how the repository call turns out.
     */
    fun loadShippingList() {
        viewModelScope.launch(Dispatchers.IO) {
            shippingListState.postValue(RequestState.Loading)

            when (val response = repository.getAddresses()) {
                is ApiResult.ApiSuccess ->
                    shippingListState.postValue(RequestState.Success(response.result))
                is ApiResult.ApiFailure ->
                    shippingListState.postValue(RequestState.Failure(response.error))
            }
        }
    }

    /**
     * Loading reaches the callback at once on the caller's thread. The result is sent back on Main
     * after the IO call, and the list is not reloaded here.
     */
    fun deleteShippingAddress(id: String, callback: (RequestState<Boolean>) -> Unit) {
        callback(RequestState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.deleteAddress(id)) {
                is ApiResult.ApiSuccess -> launch(Dispatchers.Main) { callback(RequestState.Success(response.result)) }
                is ApiResult.ApiFailure -> launch(Dispatchers.Main) { callback(RequestState.Failure(response.error)) }
            }
        }
    }

    /**
     * Sends the whole address again with isDefault = true, turning null text fields into empty
     * strings.
     */
    fun setPrimary(model: ShippingAddress, callback: (RequestState<Boolean>) -> Unit) {
        callback(RequestState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.processAddress(
                id = model.id,
                type = model.addressType ?: "",
                address = model.address ?: "",
                country = model.country,
                city = model.cityObject,
                district = model.district,
                subDistrict = model.subDistrict,
                zipCode = model.zipcode ?: "",
                name = model.recipientName ?: "",
                phone = model.phone ?: "",
                latitude = model.latitude,
                longitude = model.longitude,
                isDefault = true
            )

            launch(Dispatchers.Main) {
                // The reload starts its own coroutine, so the callback below does not wait for the
                // new list.
                if (response is ApiResult.ApiSuccess) {
                    loadShippingList()
                }

                when (response) {
                    is ApiResult.ApiSuccess -> callback(RequestState.Success(response.result))
                    is ApiResult.ApiFailure -> callback(RequestState.Failure(response.error))
                }
            }
        }
    }

    fun updateCoordinate(latLng: LatLng?) {
        // A null coordinate is ignored, so the last coordinate and its geocode result stay in
        // place.
        if (latLng == null) return
        coordinateInput.value = latLng
    }

    sealed class GeocodeResult {
        class LatLngResult(val latLng: LatLng) : GeocodeResult()
        class AddressResult(val address: Address) : GeocodeResult()
    }

    /**
     * With null it builds the argument from the user profile. Otherwise it fills in a missing
     * country and then a missing city by looking them up. For example, an address with a province
     * but no country fetches the countries and picks the one whose id equals province.country.id.
     * If a lookup fails, that field stays null and addressInfo is still set.
     */
    suspend fun generateArgument(address: ShippingAddress?) {
        if (address == null) {
            val renewInfo = userRepo.getUser()
            addressInfo = SharedAddress.Profile(renewInfo)

            return
        }

        val selected = SharedAddress.Shipping(address)

        // Stops when the country is already known or there is no province to derive it from.
        if (selected.country != null || selected.province == null) {
            addressInfo = selected
            return
        }

        val countries = when (val response = regionSource.getCountries()) {
            is ApiResult.ApiSuccess -> response.result
            else -> null
        }

        val country = countries?.find { it.id == selected.province?.country?.id }
        selected.country = country

        val countryID = selected.country?.id

        // Stops when the city is already present, when there is no district to derive it from, or
        // when there is no country id to query cities with.
        if (selected.city != null || selected.district == null || countryID == null) {
            addressInfo = selected
            return
        }

        val cities = when (val response = regionSource.getCities(countryID)) {
            is ApiResult.ApiSuccess -> response.result
            else -> null
        }

        val city = cities?.find { it.id == selected.district?.city?.id }
        selected.updateCity(city)
        addressInfo = selected
    }

    suspend fun getCurrentCoordinate(): LatLng? {
        // Copied into a local so that both reads see the same value.
        val addressInfo = addressInfo

        // Prefer the stored address coordinate, then fall back to the device's last location.
        toLatLng(
            addressInfo?.latitude,
            addressInfo?.longitude
        )?.also {
            return it
        }

        val locationInfo = locationProvider.lastLocation()

        val locationState = locationInfo as? LocationState.AvailableState
        // A location state other than AvailableState, or one with a null location, gives null.
        val location = locationState?.location ?: return null

        return toLatLng(location.latitude, location.longitude)
    }

    internal fun initializeAddressState(
        address: ShippingAddress?,
        canGetLocation: Boolean,
        autoSelect: Boolean,
        callback: (AddressState) -> Unit
    ) {
        // Stored before the coroutine starts, so readers see the new value straight away.
        this.autoSelect = autoSelect

        viewModelScope.launch(Dispatchers.IO) {
            // Counted on every call, even though only the autoSelect branches use the count.
            val addressCount = repository.countAddresses()

            // With autoSelect false, or with no address while saved addresses exist, the result is
            // UnknownState.
            val state = when {
                autoSelect && address != null -> {
                    generateArgument(address)

                    when {
                        // ReadyState needs both latitude and longitude. Without them,
                        // canGetLocation decides between PrimaryState and NewState.
                        address.latitude != null && address.longitude != null -> AddressState.ReadyState
                        // For example, autoSelect true, latitude 1.0 with longitude null, and
                        // canGetLocation true gives PrimaryState.
                        canGetLocation -> AddressState.PrimaryState
                        else -> AddressState.NewState
                    }
                }
                // Reached only when no saved address exists, so the profile fills in the argument.
                autoSelect && addressCount == 0 -> {
                    generateArgument(null)

                    when {
                        canGetLocation -> AddressState.PrimaryState
                        else -> AddressState.NewState
                    }
                }
                else -> AddressState.UnknownState
            }

            // The state is computed on IO, and the callback is moved to Main.
            launch(Dispatchers.Main) {
                callback(state)
            }
        }
    }

    /**
     * Results given to the initializeAddressState callback, chosen by autoSelect, whether stored
     * coordinates are present, and canGetLocation.
     */
    sealed class AddressState {
        object ReadyState : AddressState()
        object UnknownState : AddressState()
        object PrimaryState : AddressState()
        object NewState : AddressState()
    }
}

/*
 * Backs a shipping-address form by prefilling it from a place picked as coordinates or as a place
 * id, then submitting it. A geocoding result supplies the address text, coordinates and postal
 * code, and region lookups resolve country, city, district and sub-district one after another.
 * Those four selections live in LiveData fields seeded from the shared address, and processAddress
 * later reads them back together with the shared coordinates. The phone flow takes the shared
 * phone if one exists, otherwise it builds a dial code from the merchant's country code or the SIM
 * country.
 */
package com.eldarel.wallet.ui.common.shippingAddress.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.carddetail.request.GoogleServiceRepo
import app.carddetail.request.RegionRepo
import app.carddetail.request.ShippingRepository
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.network.NetworkState
import app.place.PlaceResult
import app.util.PhoneNumberHelper
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.SubDistrict
import com.eldarel.wallet.datasource.network.model.google.ReverseGeocodingResponse
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.common.shippingAddress.ShippingAddressViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import argument.SharedAddress

class FormViewModel(
    fillFormWith: PlaceResult?,
    sharedVm: ShippingAddressViewModel,
) : ScopedViewModel() {

    /**
     * Set to null once a geocoding attempt finishes or fails, so later calls to fillFormByGmapsAPi
     * return without emitting anything.
     */
    private var prefill: PlaceResult? = fillFormWith
    private val merchantRepository = ShippingRepository()
    private val locationRepository = RegionRepo()
    private val geocodingRepository = GoogleServiceRepo()

    /**
     * The same instance the shared ViewModel holds: the fill writes latitude, longitude and
     * address into it, and processAddress sends those coordinates.
     */
    val sharedAddress: SharedAddress? = sharedVm.addressInfo
    val editable: Boolean = sharedVm.autoSelect
    /**
     * These four hold the current region picks; the fill posts matches into them and
     * processAddress submits their values.
     */
    val countries = MutableLiveData(sharedAddress?.country)
    val cities = MutableLiveData(sharedAddress?.city)
    val districts = MutableLiveData(sharedAddress?.district)
    val subDistricts = MutableLiveData(sharedAddress?.subDistrict)
    /**
     * Cold flow, so each collector without a shared phone triggers a new merchant request; only
     * the dial code is known in that case, with nationalNumber set to -1.
     */
    val phoneNumbers: Flow<RequestState<PhoneNumber>> = flow {
        emit(RequestState.Loading)

        sharedAddress?.phone?.let {
            emit(RequestState.Success(it))
        } ?: let {
            when (val result = merchantRepository.getMerchantInfo()) {
                is ApiResult.ApiSuccess -> {
                    val merchantInfo = result.result
                    // A blank merchant code counts as missing, so "" becomes null and the SIM
                    // country ISO is used instead.
                    val code = merchantInfo.countryCode?.ifBlank {
                        null
                    } ?: PhoneNumberHelper.simCountryIso(app)
                    val fullCode = PhoneNumberHelper.dialCodeForCountry(code)
                    emit(RequestState.Success(
                        PhoneNumber(
                            dialCode = fullCode,
                            nationalNumber = -1,
                        )
                    ))
                }
                is ApiResult.ApiFailure -> emit(RequestState.Failure(result.error))
            }
        }
    }

    sealed class FormState {
        object Idle : FormState()
        object Loading : FormState()
        sealed class FormFilled : FormState() {
            class FilledAddress(
                val latitude: Double?,
                val longitude: Double?,
                val address: String,
                val postalCode: String,
            ) : FormFilled()
        }
        sealed class FormErrorState : FormState() {
            class NetworkError(val network: NetworkState.Failed) : FormErrorState()
            class UnexpectedError protected constructor() : FormErrorState() {
                var exception: Exception? = null
                    private set
            }
        }
    }

    /**
     * True when the long name equals name ignoring case, or the short name contains name with case
     * respected; a null component gives false. For example, longName "South Jakarta" matches
     * "south jakarta".
     */
    fun ReverseGeocodingResponse.Result.AddressComponent?.matches(name: String) =
        this?.longName?.equals(name, true) == true || this?.shortName?.contains(name) == true

    fun fillFormByGmapsAPi(): LiveData<FormState> = liveData(liveDataContext) {
        // With no prefill the LiveData completes without emitting, not even Loading.
        val place = prefill ?: return@liveData

        val language = Locale.getDefault().language
        val placeName = if (place is PlaceResult.PlaceIdResult) {
            place.placeName
        } else {
            null
        }

        emit(FormState.Loading)

        // Coordinates go to reverse geocoding and place ids to a place lookup; a network failure
        // emits NetworkError, while a success carrying no result ends quietly with Loading as the
        // last emission.
        val result = when (val response = when (place) {
            is PlaceResult.LatLngResult -> geocodingRepository.reverseGeocoding(language, place.latlng.latitude, place.latlng.longitude)
            is PlaceResult.PlaceIdResult -> geocodingRepository.findPlaceById(place.id, language)
        }) {
            is ApiResult.ApiFailure -> {
                emit(FormState.FormErrorState.NetworkError(response.error))
                prefill = null
                return@liveData
            }
            is ApiResult.ApiSuccess -> response.result
        } ?: let {
            prefill = null
            return@liveData
        }

        var address = result.formattedAddress ?: ""
        var postalCode = ""
        // Establishments get the place name in front of the formatted address
        if (result.types?.contains("establishment") == true && !placeName.isNullOrBlank()) {
            // For example, "Central Cafe" and "12 Main St" become "Central Cafe, 12 Main St".
            address = "${placeName}, $address"
        }

        // Written here so processAddress later submits the geocoded coordinates.
        sharedAddress?.apply {
            latitude = result.geometry?.location?.lat
            longitude = result.geometry?.location?.lng
            this.address = address
        }

        // Only the first component typed postal_code counts, and its short name is used; without
        // one the postal code stays empty.
        result.addressComponents?.firstOrNull {
            it.types?.contains("postal_code") == true
        }?.let {
            postalCode = it.shortName ?: ""
        }

        emit(FormState.FormFilled.FilledAddress(
            result.geometry?.location?.lat,
            result.geometry?.location?.lng,
            address,
            postalCode,
        ))

        // The labeled block lets each level stop early with return@fill while Idle is still
        // emitted and prefill still cleared afterwards.
        run fill@{
            val components = result.addressComponents

            // The country component's short name is compared with each country code; if the list
            // fails to load, null is posted, which replaces any country seeded from the shared
            // address.
            val country = when (val result = locationRepository.getCountries()) {
                is ApiResult.ApiSuccess -> result
                is ApiResult.ApiFailure -> null
            }?.result?.firstOrNull { country ->
                components?.firstOrNull {
                    it.types?.contains("country") == true
                }?.shortName == country.code
            }
            countries.postValue(country)
            if (country?.code == null) return@fill

            // Cities are matched by name against administrative_area_level_2 components using
            // matches.
            val city = when (val result = locationRepository.getCities(country.id)) {
                is ApiResult.ApiSuccess -> result
                is ApiResult.ApiFailure -> null
            }?.result?.firstOrNull { city ->
                city.name?.let { cityName ->
                    components?.filter {
                        it.types?.contains("administrative_area_level_2") == true
                    }?.firstOrNull {
                        it.matches(cityName)
                    }
                } != null
            }
            cities.postValue(city)

            // The district request needs both the province taken from the city and the city id, so
            // a missing one ends the chain with districts left as they were.
            val provinceId = city?.province?.id
            val cityId = city?.id
            if (provinceId == null || cityId == null) return@fill

            // Districts are matched against administrative_area_level_3 components; a district
            // without a name is compared as an empty string.
            val district = when (val result = locationRepository.getDistrict(country.id, provinceId, cityId, city)) {
                is ApiResult.ApiSuccess -> result
                is ApiResult.ApiFailure -> null
            }?.result?.firstOrNull { district ->
                components?.filter {
                    it.types?.contains("administrative_area_level_3") == true
                }?.firstOrNull { component ->
                    component.matches(district.name.orEmpty())
                } != null
            }
            districts.postValue(district)

            val districtId = district?.id ?: return@fill

            // Sub-districts can match any of several component types, since the smallest area may
            // be returned as a level 4 or 5 area, a street, a route or a locality.
            val subDistrict = when (val result = locationRepository.getSubDistrict(country.id, provinceId, cityId, districtId, district)) {
                is ApiResult.ApiSuccess -> result
                is ApiResult.ApiFailure -> null
            }?.result?.firstOrNull { subDistrict ->
                components?.filter {
                    it.types?.any { list ->
                        listOf(
                            "administrative_area_level_4",
                            "administrative_area_level_5",
                            "street_address",
                            "route",
                            "locality",
                        ).contains(list)
                    } == true
                }?.firstOrNull { component ->
                    component.matches(subDistrict.name.orEmpty())
                } != null
            }
            subDistricts.postValue(subDistrict)
        }
        // Marks the end of the fill whether or not every region level was resolved.
        emit(FormState.Idle)
        prefill = null
    }

    /**
     * Reports Loading on the caller's thread, submits on the IO dispatcher, then delivers Success
     * or Failure through the callback on the main thread.
     */
    fun processAddress(
        id: String? = null,
        type: String,
        address: String,
        zipCode: String,
        name: String,
        phone: String,
        callback: (RequestState<Boolean>) -> Unit,
    ) {
        callback(RequestState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            // Region values are read at this moment, so picks still being posted by a running fill
            // may not be included.
            val result = merchantRepository.processAddress(
                id,
                type,
                countries.value,
                cities.value,
                districts.value,
                subDistricts.value,
                address,
                zipCode,
                name,
                phone,
                sharedAddress?.latitude,
                sharedAddress?.longitude,
                editable,
            )

            // Runs as a child of the viewModelScope job, so if the ViewModel is cleared first the
            // callback does not fire.
            launch(Dispatchers.Main) {
                callback(when (result) {
                    is ApiResult.ApiSuccess -> RequestState.Success(result.result)
                    is ApiResult.ApiFailure -> RequestState.Failure(result.error)
                })
            }
        }
    }
}

/*
 * Wraps the remote shipping-address endpoints and a local cache of addresses. processAddress and
 * deleteAddress send writes through the network call wrapper, and getAddresses pulls the server
 * list into the cache. Each method turns the wrapper's Success or Failed state into an ApiResult.
 * addressesFlow and countAddresses read the cache only, so they show new server data only after
 * getAddresses or deleteAddress has written it.
 */
package app.carddetail.request

import com.eldarel.common.model.network.request.RequestShippingAddress
import com.eldarel.common.model.network.response.MerchantInfoResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddressMapper
import com.eldarel.wallet.datasource.db.cache.entity.SubDistrict
import kotlinx.coroutines.flow.Flow
import app.network.NetworkState
import app.network.networkStateCall as networkCall
import app.history.mapper.ApiResult
import app.util.LetterInputFilter
import app.util.PhoneNumberHelper
import app.util.shippingAddressToJson

class ShippingRepository : KoinBaseComponent() {

    /**
     * Streams the cached addresses from the local DAO with no network call, so it reflects only
     * what this class has inserted or deleted.
     */
    val addressesFlow: Flow<List<ShippingAddress>> = cacheDatabase.shippingAddressDao.getAll()

    suspend fun processAddress(
        id: String?,
        type: String,
        country: Country?,
        city: City?,
        district: District?,
        subDistrict: SubDistrict?,
        address: String,
        zipCode: String,
        name: String,
        phone: String?,
        latitude: Double?,
        longitude: Double?,
        isDefault: Boolean,
    ): ApiResult<Boolean> {
        val countryId = country?.id
        // The province comes from the selected city, so a null city sends both the province and
        // city ids as null.
        val provinceId = city?.province?.id
        val cityId = city?.id
        val districtId = district?.id
        val subDistrictId = subDistrict?.id
        val processName = LetterInputFilter().filterString(name)
        // When normalization returns null, the raw input is kept, so a null phone is still sent as
        // null.
        val processPhone = PhoneNumberHelper.normalizePhoneNumber(phone) ?: phone

        val body = RequestShippingAddress(
            address = address,
            addressType = type,
            cityName = city?.name,
            cityId = cityId,
            countryId = countryId,
            districtId = districtId,
            latitude = latitude.toString(),
            longitude = longitude.toString(),
            name = processName,
            phone = processPhone,
            provinceId = provinceId,
            regenciesDisplayName = subDistrictId,
            zipCode = zipCode,
            default = isDefault
        )

        // The request is sent inside the call wrapper, which turns its outcome into a state
        val state = networkCall {
            // A null or blank id means a new address and calls create; any other id updates that
            // address. Both calls get the body and its JSON form.
            if (id.isNullOrBlank()) {
                injectedService.createShippingAddress(body.shippingAddressToJson(), body = body)
            } else {
                injectedService.updateShippingAddress(body.shippingAddressToJson(), id = id, body = body)
            }
        }

        // Success returns only true, and the cache is left as it was; in this class it changes
        // only through getAddresses or deleteAddress.
        return when (state) {
            is NetworkState.Success -> ApiResult.ApiSuccess(true)
            else -> ApiResult.ApiFailure(state as NetworkState.Failed)
        }
    }

    suspend fun deleteAddress(id: String): ApiResult<Boolean> {
        // The cached row is removed only after the server confirms the deletion; on failure the
        // cache keeps the address.
        when (val response = networkCall { injectedService.removeShippingAddress(id = id) }) {
            is NetworkState.Success -> cacheDatabase.shippingAddressDao.deleteById(id)
            else -> return ApiResult.ApiFailure(response as NetworkState.Failed)
        }

        return ApiResult.ApiSuccess(true)
    }

    suspend fun getMerchantInfo(): ApiResult<MerchantInfoResponse> {
        return when (val response = networkCall { injectedService.getMerchantInfo() }) {
            is NetworkState.Success -> ApiResult.ApiSuccess(response.value)
            else -> ApiResult.ApiFailure(response as NetworkState.Failed)
        }
    }

    suspend fun getAddresses(): ApiResult<List<ShippingAddress>> {
        return when (val response = networkCall { injectedService.getShippingAddressList() }) {
            is NetworkState.Success -> {
                val addressList = response.value.addresses.map {
                    val address = ShippingAddressMapper.toEntity(it)
                    // The phone is normalized as in processAddress, with the server's value kept
                    // when normalization returns null.
                    address.phone = PhoneNumberHelper.normalizePhoneNumber(it.phone) ?: it.phone
                    address
                }
                // Fetched addresses are written to the cache before they are returned, which is
                // the table addressesFlow reads.
                cacheDatabase.shippingAddressDao.insertAll(addressList)
                ApiResult.ApiSuccess(addressList)
            }

            else -> ApiResult.ApiFailure(response as NetworkState.Failed)
        }
    }

    /**
     * Counts cached rows only, so the count can lag behind the server until getAddresses runs.
     */
    suspend fun countAddresses(): Int = cacheDatabase.shippingAddressDao.getCount()
}

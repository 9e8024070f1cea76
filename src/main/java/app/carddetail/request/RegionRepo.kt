/*
 * Fetches region lists from a remote service and turns them into cache entity types: countries,
 * provinces, cities, districts and sub-districts. Each method makes one service call inside
 * stateNetworkCall. On NetworkState.Success it maps the payload's data; otherwise it wraps the
 * state as an ApiResult failure. Callers walk the hierarchy downward, passing in the ids and
 * parent object from a level they have already fetched. The mapper receives that parent, so each
 * child entity is built with a link to it.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.CityMapper
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.CountryMapper
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.DistrictMapper
import com.eldarel.wallet.datasource.db.cache.entity.Province
import com.eldarel.wallet.datasource.db.cache.entity.ProvinceMapper
import com.eldarel.wallet.datasource.db.cache.entity.SubDistrict
import com.eldarel.wallet.datasource.db.cache.entity.SubDistrictMapper

/**
 * Declares no fields, so every call goes to the service again and nothing is kept between calls in
 * this class.
 */
class RegionRepo : KoinBaseComponent() {
    /**
     * Gets countries
     *
     * @return list of countries
     */
    suspend fun getCountries(): ApiResult<List<Country>> {
        // Any state other than Success is cast to NetworkState.Failed and handed to ApiFailure,
        // the same branch every method below repeats.
        return when (val result = stateNetworkCall { injectedService.getCountry() }) {
            is NetworkState.Success -> {
                // Countries are the top level, so each raw item is mapped alone with no parent
                // passed.
                val countries = result.value.data.map { CountryMapper.toCountry(it) }
                ApiResult.ApiSuccess(countries)
            }
            else -> ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    /**
     * Gets cities
     *
     * @param countryId country id
     * @return list of cities
     */
    suspend fun getCities(countryId: String): ApiResult<List<City>> {
        // Sends the id through the service's country argument and maps without a parent, so unlike
        // getCitiesByProvince these cities carry no province link.
        return when (val result = stateNetworkCall { injectedService.getCities(country = countryId) }) {
            is NetworkState.Success -> {
                val cities = result.value.data.map { CityMapper.toCity(it) }
                ApiResult.ApiSuccess(cities)
            }
            else -> ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    /**
     * Gets provinces
     *
     * @param countryId country id
     * @return list of provinces
     */
    suspend fun getProvinces(countryId: String, country: Country): ApiResult<List<Province>> {
        // Only countryId shapes the request, while country is used solely by the mapper; nothing
        // checks that the two match.
        return when (val result = stateNetworkCall { injectedService.getProvinces(countryId = countryId) }) {
            is NetworkState.Success -> {
                val provinces = result.value.data.map { ProvinceMapper.toProvince(it, country) }
                ApiResult.ApiSuccess(provinces)
            }
            else -> ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    /**
     * Gets cities by provinces
     *
     * @param countryId country id
     * @param provinceId province id
     * @param province province
     * @return list of cities
     */
    suspend fun getCitiesByProvince(
        countryId: String,
        provinceId: String,
        province: Province
    ): ApiResult<List<City>> {
        return when (val result = stateNetworkCall {
            injectedService.getCities(countryId = countryId,provinceId = provinceId)
        }) {
            is NetworkState.Success -> {
                // Each city is linked to the province the caller passed in, not to anything read
                // from the response.
                val cities = result.value.data.map { CityMapper.toCity(it, province) }
                ApiResult.ApiSuccess(cities)
            }
            else -> ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    /**
     * Gets subDistricts
     *
     * @param countryId country code
     * @param provinceId province id
     * @param cityCode city id
     * @param districtCode district id
     * @return list of subDistricts
     */
    suspend fun getSubDistrict(
        countryId: String,
        provinceId: String,
        cityCode: String,
        districtCode: String,
        district: District
    ): ApiResult<List<SubDistrict>> {
        // Sub-districts come from the areas endpoint, with cityCode sent as cityId and
        // districtCode sent as suburbId.
        return when (val result = stateNetworkCall {
            injectedService.getAreas(
                countryId = countryId,
                provinceId = provinceId,
                cityId = cityCode,
                suburbId = districtCode
            )
        }) {
            is NetworkState.Success -> {
                // The whole data list goes to the mapper in one call, rather than item by item as
                // for countries, provinces and cities.
                val subDistricts = SubDistrictMapper.toSubDistricts(result.value.data, district)
                ApiResult.ApiSuccess(subDistricts)
            }
            else -> ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }

    /**
     * Gets districts
     *
     * @param countryId country code
     * @param provinceId province id
     * @param cityCode city id
     * @return list of districts
     */
    suspend fun getDistrict(
        countryId: String,
        provinceId: String,
        cityCode: String,
        city: City
    ): ApiResult<List<District>> {
        return when (val result = stateNetworkCall {
            // Districts come from the suburbs endpoint, with cityCode sent as cityId.
            injectedService.getSuburbs(
                countryId = countryId,
                provinceId = provinceId,
                cityId = cityCode
            )
        }) {
            is NetworkState.Success -> {
                // The full list is mapped together with city, the parent each resulting district
                // is linked to.
                val districts = DistrictMapper.toDistricts(result.value.data, city)
                ApiResult.ApiSuccess(districts)
            }
            else -> ApiResult.ApiFailure(result as NetworkState.Failed)
        }
    }
}

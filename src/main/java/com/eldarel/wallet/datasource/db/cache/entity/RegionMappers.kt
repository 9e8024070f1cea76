/*
 * Turns region lookup responses into the values that ShippingAddress embeds. Each mapper takes the
 * parent level already built and puts that same instance into every child it makes.
 */
package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.common.model.network.response.AreasResponse
import com.eldarel.common.model.network.response.CityResponse
import com.eldarel.common.model.network.response.CityResponse2
import com.eldarel.common.model.network.response.CountryResponse
import com.eldarel.common.model.network.response.ProvinceResponse
import com.eldarel.common.model.network.response.SuburbResponse

/** The region lookups' answers as the entities that addresses store; each level keeps its parent. */
object CountryMapper {
    fun toCountry(data: CountryResponse.Data) = Country(data.id, data.name, data.code, data.isActive)
}

object ProvinceMapper {
    fun toProvince(data: ProvinceResponse.Data, country: Country) = Province(data.id, data.name, country)
}

object CityMapper {
    /**
     * Maps the country once and puts that instance in both the province and the city. A missing
     * country or province leaves that field null.
     */
    fun toCity(data: CityResponse) = data.country?.let { CountryMapper.toCountry(it) }.let { country ->
        City(data.id, data.name, data.province?.let { Province(it.id, it.name, country) }, country)
    }

    /**
     * The city's country is copied from the province, so it is null when the province has none.
     */
    fun toCity(data: CityResponse2.Data, province: Province) = City(data.id, data.name, province, province.country)
}

object DistrictMapper {
    fun toDistricts(data: List<SuburbResponse.Data>, city: City) = data.map { District(it.id, it.name, it.isActive, city) }
}

object SubDistrictMapper {
    fun toSubDistricts(data: List<AreasResponse.Data>, district: District) =
        data.map { SubDistrict(it.id, it.name, it.isActive, it.postCode, district) }
}

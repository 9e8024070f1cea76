/*
 * Wraps five kinds of cached region entities in one sealed hierarchy, so one list type can hold
 * rows of any level. Each subclass passes its entity up as data and that entity's name as name.
 * The Parcelable bound on P lets data be written into a Bundle.
 */
package ui.region

import android.os.Parcelable

/**
 * One row of PickRegionDialog: the picked region entity (data) and the name the list shows and
 * filters on.
 */
sealed class RegionItem<P : Parcelable>(val data: P, val name: String?) {
    /**
     * The entity is also kept under a typed property; it is the same object passed up as data.
     */
    class Country(val country: com.eldarel.wallet.datasource.db.cache.entity.Country) :
        RegionItem<com.eldarel.wallet.datasource.db.cache.entity.Country>(country, country.name)

    class Province(val province: com.eldarel.wallet.datasource.db.cache.entity.Province) :
        RegionItem<com.eldarel.wallet.datasource.db.cache.entity.Province>(province, province.name)

    class City(val city: com.eldarel.wallet.datasource.db.cache.entity.City) :
        RegionItem<com.eldarel.wallet.datasource.db.cache.entity.City>(city, city.name)

    class District(val district: com.eldarel.wallet.datasource.db.cache.entity.District) :
        RegionItem<com.eldarel.wallet.datasource.db.cache.entity.District>(district, district.name)

    class SubDistrict(val subDistrict: com.eldarel.wallet.datasource.db.cache.entity.SubDistrict) :
        RegionItem<com.eldarel.wallet.datasource.db.cache.entity.SubDistrict>(subDistrict, subDistrict.name)
}

package ui.region

import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.Province

/**
 * The region level PickRegionDialog lists (T is its row type), with the parent it is scoped by;
 * a null parent makes the dialog ask for it first.
 */
sealed class RegionSelectorOption<out T : RegionItem<*>> {
    object Countries : RegionSelectorOption<RegionItem.Country>()

    data class Provinces(val country: Country?) : RegionSelectorOption<RegionItem.Province>()

    /** Scoped by a province or, without one, by a country. */
    data class Cities(val province: Province?, val country: Country?) : RegionSelectorOption<RegionItem.City>() {
        constructor(province: Province?) : this(province, null)
        constructor(country: Country?) : this(null, country)
    }

    data class Districts(val city: City?) : RegionSelectorOption<RegionItem.District>()

    data class SubDistricts(val district: District?) : RegionSelectorOption<RegionItem.SubDistrict>()
}

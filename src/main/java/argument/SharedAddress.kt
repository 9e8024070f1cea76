package argument

import app.model.RenewInfo
import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.Province
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress

/** What the address form starts from: the member's profile (a new address) or a saved address. */
sealed class SharedAddress {
    var country: Country? = null
    var province: Province? = null
    var city: City? = null
    var district: District? = null
    var latitude: Double? = null
    var longitude: Double? = null

    fun updateCity(city: City?) {
        this.city = city
    }

    class Profile(val user: RenewInfo?) : SharedAddress()

    class Shipping(val address: ShippingAddress) : SharedAddress() {
        init {
            country = address.country
            province = address.province
            city = address.cityObject
            district = address.district
            latitude = address.latitude
            longitude = address.longitude
        }
    }
}

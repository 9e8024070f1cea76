/*
 * Holds the address form's starting values in mutable fields that each subclass fills in its init
 * block and the form can change afterwards. Profile sets only the recipient and phone and leaves
 * every location and text field null. Shipping copies a saved address field by field and keeps its
 * id.
 */
package argument

import app.model.RenewInfo
import com.eldarel.wallet.datasource.db.cache.entity.City
import com.eldarel.wallet.datasource.db.cache.entity.Country
import com.eldarel.wallet.datasource.db.cache.entity.District
import com.eldarel.wallet.datasource.db.cache.entity.Province
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.datasource.db.cache.entity.SubDistrict
import com.eldarel.wallet.model.PhoneNumber

/** What the address form starts from: the member's profile (a new address) or a saved address. */
sealed class SharedAddress {
    var country: Country? = null
    var province: Province? = null
    var city: City? = null
    var district: District? = null
    var subDistrict: SubDistrict? = null
    var latitude: Double? = null
    var longitude: Double? = null
    /** The form's text fields: the address line, zip code, address label, recipient and phone. */
    var address: String? = null
    var zipCode: String? = null
    var shippingName: String? = null
    var recipient: RenewInfo? = null
    var phone: PhoneNumber? = null

    /**
     * Replaces only the city; the district and sub-district already held keep their values.
     */
    fun updateCity(city: City?) {
        this.city = city
    }

    class Profile(val user: RenewInfo?) : SharedAddress() {
        init {
            recipient = user
            // The phone is built as a plus sign, then the code, then the number: code 62 and
            // number 8123 give +628123. A null code adds nothing after the plus, and a null number
            // leaves phone null.
            phone = user?.phone?.let { PhoneNumber.parse("+${user.phoneCode.orEmpty()}$it") }
        }
    }

    class Shipping(shipping: ShippingAddress) : SharedAddress() {
        val addressId: String = shipping.id

        init {
            country = shipping.country
            province = shipping.province
            city = shipping.cityObject
            district = shipping.district
            subDistrict = shipping.subDistrict
            latitude = shipping.latitude
            longitude = shipping.longitude
            address = shipping.address
            zipCode = shipping.zipcode
            shippingName = shipping.addressType
            // The recipient is a RenewInfo built from the address itself, so its uniqueId is the
            // address id.
            recipient = RenewInfo(uniqueId = shipping.id, name = shipping.recipientName)
            phone = shipping.phone?.let { PhoneNumber.parse(it) }
        }
    }
}

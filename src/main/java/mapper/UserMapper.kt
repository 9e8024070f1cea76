package mapper

import app.model.RenewInfo
import com.eldarel.common.model.network.response.UserProfileResponse

/**
 * The profile the server sends, as the user row the app keeps.
 */
fun UserProfileResponse.Data.toUser(): RenewInfo = RenewInfo(
    uniqueId = id,
    name = name,
    email = email,
    phone = phoneNumber,
    phoneCode = countryCode
)

package mapper

import com.eldarel.common.model.network.response.PrireTraCategoryResponse
import com.eldarel.common.model.network.response.PrireTraListResponse
import model.OpenMembership
import pu.PrireTraCategory

/**
 * An open-membership offer of a list page. index (its place in the page) and countryCode are what
 * the list sources hand over; the offer itself carries neither.
 */
@Suppress("UNUSED_PARAMETER")
fun PrireTraListResponse.toOffer(index: Int, countryCode: String?): OpenMembership = OpenMembership(
    id = id.orEmpty(),
    name = name,
    imageUrl = imageUrl,
    label = label,
    showLabel = showLabel == true,
    showIndicator = showIndicator == true,
    benefit = benefit,
    distance = distance,
    isJoined = isJoined,
    isDetailAvailable = isDetailAvailable
)

fun PrireTraCategoryResponse.toOpenMembershipCategory(): PrireTraCategory =
    PrireTraCategory(id = id.orEmpty(), name = name.orEmpty(), position = position ?: 0)

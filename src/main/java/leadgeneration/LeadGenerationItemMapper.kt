package leadgeneration

import com.eldarel.common.model.network.response.LeadGenerationItemListResponse
import share.LeadGenerationItem

/** Maps an offer of the items list to the row the lists show. */
object LeadGenerationItemMapper {
    fun map(data: LeadGenerationItemListResponse.Data, maskedProgramId: String, categoryId: String?) = LeadGenerationItem(
        id = data.id.orEmpty(),
        maskedProgramId = maskedProgramId,
        categoryId = categoryId,
        name = data.name,
        image = data.imageUrl,
        offerType = data.offerType,
        rewards = data.rewards?.map { LeadGenerationItem.Reward(it.name, it.amount) },
    )
}

package share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An offer of a lead-generation program, as its lists show and share it. */
@Parcelize
data class LeadGenerationItem(
    val id: String,
    val maskedProgramId: String,
    val categoryId: String?,
    val name: String?,
    val image: String?,
    val offerType: String?,
    val rewards: List<Reward>?,
) : Parcelable {
    @Parcelize
    data class Reward(val name: String?, val amount: Double?) : Parcelable
}

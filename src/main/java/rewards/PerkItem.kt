package rewards

import android.os.Parcelable
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher
import kotlinx.parcelize.Parcelize

/**
 * The shared fields are derived from the wrapped value, and Parcelize writes only that value, so
 * they are rebuilt after unparcelling.
 */
sealed class PerkItem(val imageUrl: String?, val programName: String?, val expired: String?,
    val usedAt: String?, val isUsed: Boolean, val isActive: Boolean,
                      val isSuspended: Boolean, val isExpired: Boolean, val isReachLimitDailyUsage : Boolean, val quantity : Int) : Parcelable {
    @Parcelize
    data class Reward(val value: CardDetail.CardSubscription.DailyRewards): PerkItem(
        imageUrl = value.imageUrl,
        programName = value.programName,
        expired = null,
        usedAt = null,
        isUsed = value.isUsed,
        isActive = true,
        isSuspended = false,
        isExpired = false,
        isReachLimitDailyUsage = value.isReachLimitDailyUsage,
        quantity = value.quantity,
    )
    @Parcelize
    data class Egift(val value: Voucher): PerkItem(
        imageUrl = value.imageUrl,
        programName = value.programName,
        expired = value.expired,
        usedAt = value.usedAt,
        isUsed = value.isUsed,
        isActive = value.isActive,
        isSuspended = value.isSuspended,
        isExpired = value.isExpired,
        isReachLimitDailyUsage = value.isReachLimitDailyUsage,
        quantity = value.quantity ?: 1,
    )
}

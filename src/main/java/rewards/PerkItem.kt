/*
 * PerkItem gives daily rewards and voucher e-gifts one parcelable shape, so callers can read the
 * image, name, dates, usage flags and quantity without knowing the source. Each subclass wraps its
 * source object and fills the shared fields in its superclass constructor call.
 */
package rewards

import android.os.Parcelable
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher
import kotlinx.parcelize.Parcelize

sealed class PerkItem(val imageUrl: String?, val programName: String?, val expired: String?,
    val usedAt: String?, val isUsed: Boolean, val isActive: Boolean,
                      val isSuspended: Boolean, val isExpired: Boolean, val isReachLimitDailyUsage : Boolean, val quantity : Int) : Parcelable {
    /**
     * Parcelize writes only the wrapped value. The shared base fields are rebuilt from it when the
     * object is read back.
     */
    @Parcelize
    data class Reward(val value: CardDetail.CardSubscription.DailyRewards): PerkItem(
        // A daily reward carries no image or daily-usage limit; its name and claim stand for the program and use.
        imageUrl = null,
        programName = value.rewardName,
        expired = null,
        usedAt = null,
        isUsed = value.isClaimed,
        isActive = true,
        isSuspended = false,
        isExpired = false,
        isReachLimitDailyUsage = false,
        quantity = value.quantity,
    )
    /**
     * When the voucher's totalEgift is null, the quantity falls back to 1.
     */
    @Parcelize
    data class Egift(val value: Voucher): PerkItem(
        imageUrl = value.imageUrl,
        programName = value.name,
        expired = value.expiredAt,
        usedAt = value.usedAt,
        isUsed = value.isUsed,
        isActive = value.isVoucherActive,
        isSuspended = value.isSuspended,
        isExpired = value.isExpired,
        isReachLimitDailyUsage = value.isReachLimitDailyUsage,
        quantity = value.totalEgift ?: 1,
    )
}

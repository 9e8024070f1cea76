package item.redeem

import app.model.RenewInfo
import app.repo.user.UserRepo
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * What the redeem screens' view models (pulsa, data package, e-wallet) share: the signed-in member and the phone
 * numbers typed before, to prefill the number.
 */
interface RedeemContract : KoinComponent {
    suspend fun loadUser(): RenewInfo? = get<UserRepo>().getUser()

    suspend fun loadInputHistory(): List<PhoneHistoryEntity> = get<CacheDatabase>().inputHistoryDao.getPhoneHistory()
}

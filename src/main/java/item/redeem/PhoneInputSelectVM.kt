/*
 * Extends the input-select view model for phone numbers with a phone-input history and the current
 * user's live info, both fetched from Koin via get. New history entries are written on the IO
 * dispatcher inside scope. loadHistory reads the stored phone history directly and suspends its
 * caller.
 */
package item.redeem

import androidx.lifecycle.LiveData
import app.cache.notification.InputHistoryDao
import app.repo.user.UserRepo
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import com.eldarel.wallet.model.PhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.RenewInfo
import org.koin.core.component.get
import model.detail.ItemDetailRequest

abstract class PhoneInputSelectVM(
    itemDetailRequest: ItemDetailRequest
) : InputSelectViewModel<PhoneNumber>(itemDetailRequest) {

    val historyRepository: InputHistoryDao = get<CacheDatabase>().inputHistoryDao

    val currentState: LiveData<RenewInfo> = get<UserRepo>().getUserLiveData()

    fun addInputHistory(history: PhoneHistoryEntity) {
        // Callers cannot wait for this insert, so a loadHistory issued right after it may not
        // include the new entry.
        scope.launch(Dispatchers.IO) {
            historyRepository.insert(history)
        }
    }

    suspend fun loadHistory(): List<PhoneHistoryEntity> {
        return historyRepository.getPhoneHistory()
    }
}

/*
 * Fetches the user profile on the IO dispatcher and, only on success, logs it together with the
 * stored chat id before registering the push notification id. It also saves chat ids in the
 * background.
 */
package app.home

import app.carddetail.request.ExternalRepo
import app.history.mapper.ApiResult
import app.repo.user.UserRepo
import app.util.EventLogger
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class MainViewModel : ScopedViewModel() {

    /**
     * Koin's inject returns a Lazy, so the repository is looked up only on the first call that
     * needs it.
     */
    private val profileLazy = inject<UserRepo>()
    private val chatRepository = ExternalRepo()
    private fun resolveProfileRepository(): UserRepo = profileLazy.value

    fun getUserProfile() {
        scope.launch(Dispatchers.IO) {
            val result = resolveProfileRepository().getUserProfile()
            // A non-success result ends the work quietly, so nothing is logged and the push id is
            // not set.
            if (result !is ApiResult.ApiSuccess) return@launch
            val renewInfo = result.result
            val freshchatId = chatRepository.getFreshchatId()
            // A null or blank chat id reaches the logger as null.
            EventLogger.logEvent(
                app,
                renewInfo,
                freshchatId.takeIf { !it.isNullOrBlank() }
            )
            // This runs only after the event is logged, in the same coroutine.
            resolveProfileRepository().setPushNotificationId()
        }
    }

    fun saveFreshchatId(id: String) {
        scope.launch(Dispatchers.IO) {
            chatRepository.saveFreshchatId(id)
        }
    }
}

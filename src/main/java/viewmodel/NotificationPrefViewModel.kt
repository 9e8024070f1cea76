package viewmodel

import androidx.lifecycle.LiveData
import app.carddetail.request.NotificationPrefRepo
import app.network.NetworkState
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseGetNotificationPreferences
import com.eldarel.wallet.base.ScopedViewModel

/** One frequency choice: [key] is what the service stores, [label] what the chip shows. */
data class NotificationOption(val key: String, val label: String)

/**
 * One customer's notification preferences for one brand, shared by NotificationPreferenceActivity
 * and its NotificationPrefFragment. The chosen frequencies are sent when the screen pauses.
 */
class NotificationPrefViewModel(private val customerId: String, private val brand: String) : ScopedViewModel() {

    private val repo = NotificationPrefRepo(liveDataContext)

    private val preferences by lazy { repo.getStatus(scope, customerId) }

    private var dealFrequency: String? = null
    private var rewardFrequency: String? = null
    private var surveyFrequency: String? = null

    fun getDescription(): String = app.getString(R.string.notification_pref_description, brand)

    fun getNotificationPreferences(): LiveData<NetworkState<ResponseGetNotificationPreferences>> = preferences

    fun getDealFrequency() = dealFrequency
    fun setDealFrequency(value: String) { dealFrequency = value }
    fun getRewardFrequency() = rewardFrequency
    fun setRewardFrequency(value: String) { rewardFrequency = value }
    fun getSurveyFrequency() = surveyFrequency
    fun setSurveyFrequency(value: String) { surveyFrequency = value }

    /** Nothing is sent before the stored preferences have loaded. */
    fun onPaused() {
        val deal = dealFrequency ?: return
        val reward = rewardFrequency ?: return
        val survey = surveyFrequency ?: return
        repo.updateStatus(customerId, deal, reward, survey)
    }
}

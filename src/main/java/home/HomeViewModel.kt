package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eldarel.wallet.ui.home.detail.PageConstant

/**
 * State the home activity shares with its screens: the selected page, the success popup request
 * and whether unread notifications exist.
 */
class HomeViewModel : ViewModel() {

    private val unreadNotification = MutableLiveData<Boolean>()
    val hasUnreadNotification: LiveData<Boolean> = unreadNotification

    private val selectedPage = MutableLiveData<PageConstant.Page>()
    val selectPage: LiveData<PageConstant.Page> = selectedPage

    private val popupSuccess = MutableLiveData<Boolean>()
    val showPopupSuccess: LiveData<Boolean> = popupSuccess

    fun postSetSelectPage(page: PageConstant.Page) {
        selectedPage.postValue(page)
    }

    fun postShowPopupSuccess() {
        popupSuccess.postValue(true)
    }
}

package app.ui.button

import android.net.Uri
import android.view.View

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.button.CardButtonsFragment

import kotlinx.coroutines.flow.Flow

/**
 * Equality includes clickListener, so models built with separate lambda instances never compare
 * equal.
 */
data class ButtonModel(
    val isEnabled: Boolean,
    val tag: String? = null,
    val text: String? = null,
    var onBadgeChange: Flow<String>? = null,
    val iconUri: Uri?,
    val type: CardDetail.Menu.Type? = null,
    var isNewMenu: Boolean? = null,
    val clickListener: (View, CardButtonsFragment) -> Unit
)

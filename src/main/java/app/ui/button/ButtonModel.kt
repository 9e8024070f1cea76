package app.ui.button

import android.net.Uri
import android.view.View

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.button.CardButtonsFragment

import kotlinx.coroutines.flow.Flow

/**
 * Equality includes onClick, so models built with separate lambda instances never compare
 * equal.
 */
data class ButtonModel(
    val isEnabled: Boolean,
    val id: String? = null,
    val title: String? = null,
    var badge: Flow<String?>? = null,
    val icon: Uri?,
    val type: CardDetail.Menu.Type? = null,
    var isNew: Boolean? = null,
    val onClick: (View, CardButtonsFragment) -> Unit
)

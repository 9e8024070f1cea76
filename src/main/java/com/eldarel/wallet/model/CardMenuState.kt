package com.eldarel.wallet.model

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.serialization.Serializable

@Serializable
data class CardMenuState(
    val id: String,
    var isNew: Boolean
) {

    companion object {
        // Simple class name of the menu type; in-app types are named after their key's class.
        fun getTypeName(type: CardDetail.Menu.Type?): String? {
            // A null type yields null rather than a class name, so callers must handle a missing
            // type.
            if (type == null) {
                return null
            }
            return if (type is CardDetail.Menu.Type.InApp) {
                type.key.javaClass.simpleName
            } else {
                type.javaClass.simpleName
            }
        }
    }
}

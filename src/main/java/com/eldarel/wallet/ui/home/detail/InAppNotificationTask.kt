/*
 * Builds an InAppNotificationDialog with the fragment's context, stores it in the fragment's
 * dialog field, then shows it; requireContext throws when detached.
 */
package com.eldarel.wallet.ui.home.detail

import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType
import app.loading.InAppNotificationDialog

private class InAppNotificationTask(
    private val fragment: CardDetailFragment,
    private val entity: CacheEntityType,
    private val listener: MenuResultListener
) {
    fun show() {
        val context = fragment.requireContext()
        fragment.dialog = InAppNotificationDialog(context, entity, listener)
        fragment.dialog!!.show()
    }
}

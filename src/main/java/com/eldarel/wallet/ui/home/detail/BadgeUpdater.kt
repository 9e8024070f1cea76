/*
 * Acts as a function on a nullable RenewInfo, copying its count into the badge view; a null value
 * leaves the badge exactly as it was.
 */
package com.eldarel.wallet.ui.home.detail

import android.view.View
import app.binding.FragmentCardDetailBinding
import model.RenewInfo

class BadgeUpdater(
    private val binding: FragmentCardDetailBinding
) : (RenewInfo?) -> Unit {
    override fun invoke(renewInfo: RenewInfo?) {
        updateBadge(renewInfo)
    }

    private fun updateBadge(renewInfo: RenewInfo?) {
        renewInfo?.let { info ->
            binding.badge.apply {
                visibility = if (info.count > 0) View.VISIBLE else View.GONE
                // Counts above 99 are capped, so 150 shows 99+ while 7 shows 7.
                text = if (info.count > 99) "99+" else "${info.count}"
            }
        }
    }
}

/*
 * Shows one offer from the parcelable item stored by createArgs: its picture, its name and the
 * list of its rewards. The share button navigates to the share sheet and passes the same item
 * along. The item must be in the arguments before the view is created.
 */
package com.eldarel.mgl.detail.item

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.NumberFormatter
import app.util.loadUrl
import com.bakmiandroid.app.mgl.R
import com.eldarel.mgl.detail.sell.MGLShareBottomSheet
import com.eldarel.wallet.base.BaseFragment
import share.LeadGenerationItem

/** One offer of a program: its picture, name and rewards, and sharing it. */
class MGLItemFragment : BaseFragment(R.layout.mgl_fragment_item_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when no item is stored under ARG_ITEM, so the fragment has to be created
        // with createArgs.
        val item = requireArguments().getParcelable<LeadGenerationItem>(ARG_ITEM)!!
        view.findViewById<ImageView>(R.id.ivPhoto).loadUrl(item.image)
        view.findViewById<TextView>(R.id.tvTitle).text = item.name
        // A null reward list gives empty text, and a reward with no amount is formatted as 0.0.
        // For example, two rewards give two lines, each made of the grouped amount, a space and
        // the reward's name.
        view.findViewById<TextView>(R.id.tvYourReward).text =
            item.rewards.orEmpty().joinToString("\n") { NumberFormatter.formatGrouped(it.amount ?: 0.0) + " " + it.name }
        view.findViewById<View>(R.id.shareButton).setOnClickListener {
            // The item is forwarded whole, so the share sheet receives the same object this screen
            // shows.
            navigate(R.id.action_mglItem_to_mglShareBottomSheet, MGLShareBottomSheet.createArgs(item))
        }
    }

    companion object {
        private const val ARG_ITEM = "arg-item"

        fun createArgs(item: LeadGenerationItem) = bundleOf(ARG_ITEM to item)
    }
}

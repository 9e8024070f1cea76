/*
 * Shows one franchise item from the values packed into its arguments by createArgs: a picture, a
 * title and a share button. A click on the share button hands the item's franchise id, id and
 * image to the hosting FranchiseActivity. The argument keys are shared between createArgs and
 * onViewCreated, so both sides must use the same constants.
 */
package com.eldarel.franchise.detail.item

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.loadUrl
import com.bakmiandroid.app.vf.R
import com.eldarel.franchise.FranchiseActivity
import com.eldarel.wallet.base.BaseFragment

/** One item of a franchise: its picture and name, and sharing it by WhatsApp. */
class FranchiseItemFragment : BaseFragment(R.layout.franchise_fragment_item_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without an arguments bundle, so
        // createArgs must have been used.
        val args = requireArguments()
        view.findViewById<ImageView>(R.id.ivPhoto).loadUrl(args.getString(ARG_IMAGE))
        view.findViewById<TextView>(R.id.tvTitle).text = args.getString(ARG_NAME)
        // The fragment must be hosted by FranchiseActivity, because the cast throws otherwise. A
        // missing franchise id is passed as an empty string, while the id and image may be null.
        view.findViewById<View>(R.id.shareButton).setOnClickListener {
            (activity as FranchiseActivity).loadShareData(args.getString(ARG_FRANCHISE).orEmpty(), args.getString(ARG_ID), args.getString(ARG_IMAGE))
        }
    }

    companion object {
        private const val ARG_ID = "arg-id"
        private const val ARG_NAME = "arg-name"
        private const val ARG_IMAGE = "arg-image"
        private const val ARG_FRANCHISE = "arg-franchise"

        /**
         * Only the first image is kept; an item with no images stores null under the image key.
         */
        fun createArgs(item: com.eldarel.wallet.datasource.db.cache.entity.ItemEntity) = bundleOf(
            ARG_ID to item.id, ARG_NAME to item.name, ARG_IMAGE to item.images.firstOrNull(), ARG_FRANCHISE to item.franchiseId
        )
    }
}

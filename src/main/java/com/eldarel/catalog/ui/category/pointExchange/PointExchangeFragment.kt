package com.eldarel.catalog.ui.category.pointExchange

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import entity.GarudaMilesMember
import model.detail.ItemDetailRequest

/** The point exchange screen, opened by CatalogActivity and MemberInputBottomSheet with the checked member, if any. */
class PointExchangeFragment : Fragment() {

    companion object {
        fun newArguments(member: GarudaMilesMember? = null, itemDetailRequest: ItemDetailRequest): Bundle =
            bundleOf("arg_member" to member?.garudaMilesMember, "arg_item_detail_req" to itemDetailRequest)

        fun newInstance(checkUserResponse: GarudaMilesMember, itemDetailRequest: ItemDetailRequest): Bundle =
            newArguments(checkUserResponse, itemDetailRequest)
    }
}

package com.eldarel.catalog.ui.item.postpaid

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import model.detail.ItemDetailRequest

/** The postpaid bill screen (postPaidNav's start), opened by CatalogFragment and CatalogActivity with [newArguments]. */
class PostPaidFragment : Fragment() {

    companion object {
        fun newArguments(itemDetailRequest: ItemDetailRequest): Bundle =
            bundleOf("arg_item_detail_req" to itemDetailRequest)
    }
}

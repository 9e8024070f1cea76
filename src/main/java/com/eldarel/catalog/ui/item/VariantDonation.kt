package com.eldarel.catalog.ui.item

import com.eldarel.common.model.network.response.ItemDetail

/** A variant whose amount the member types in (a donation), as the catalog list marks it with "customValue". */
fun ItemDetail.Variant.isDonation(): Boolean = productType?.contains("customValue", true) == true

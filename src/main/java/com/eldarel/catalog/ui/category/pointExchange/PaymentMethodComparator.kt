package com.eldarel.catalog.ui.category.pointExchange

import com.eldarel.wallet.datasource.model.PaymentItem

/** Compares two [PaymentItem] instances by their [PaymentItem.sortOrder]. */
internal class PaymentMethodComparator : Comparator<PaymentItem> {
    /**
     * Ascending by sortOrder; ties keep their order because sortedWith is stable.
     */
    override fun compare(o1: PaymentItem, o2: PaymentItem): Int =
        compareValues(o1.sortOrder, o2.sortOrder)
}

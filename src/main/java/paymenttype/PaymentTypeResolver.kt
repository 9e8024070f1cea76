package paymenttype

/** Which payment types ("balance", "wallet", "external") a cart accepts. */
object PaymentTypeResolver {
    /**
     * [items] holds each cart item's allowed balances: the card balance is offered only when every item
     * names one; wallets and external channels always. Null for an empty cart.
     */
    fun allowedTypes(items: List<List<String>>): List<String>? =
        if (items.isEmpty()) null else listOfNotNull("balance".takeIf { items.all { it.isNotEmpty() } }, "wallet", "external")
}

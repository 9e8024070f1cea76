package voucher

/** The shop promo voucher an order applies: its code and type, as the order request sends them. */
data class Voucher2(val code: String?, val type: String?)

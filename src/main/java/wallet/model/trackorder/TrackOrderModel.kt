/*
 * Holds one tracking entry of an order; every field is optional and defaults to null.
 */
package wallet.model.trackorder

data class TrackOrderModel(
    val date: String? = null,
    val desc: String? = null,
    val deliveryProof: String? = null,
    val deliverySignature: String? = null
)

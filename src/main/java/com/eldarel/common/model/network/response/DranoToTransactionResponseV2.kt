package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a card's e-voucher (DranoTo) history, read by TransactionMapperKt.toTransaction;
 * the JSON keys are the backend's.
 */
@Serializable
class DranoToTransactionResponseV2(
    @SerialName("created_at") val createdAt: String? = null,
    val name: String? = null,
    @SerialName("reference_id") val referenceId: String? = null,
    @SerialName("used_label") val usedLabel: String? = null,
    val title: String? = null,
    val quantity: Int? = null,
    val type: String? = null,
    val id: String? = null,
)

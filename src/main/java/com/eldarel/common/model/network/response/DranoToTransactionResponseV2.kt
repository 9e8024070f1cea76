package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a card's e-voucher (DranoTo) history. TransactionMapperKt.toDranoToDetail reads it
 * through the short accessors below; the JSON keys are the backend's.
 */
@Serializable
class DranoToTransactionResponseV2(
    @SerialName("created_at") private val createdAt: String? = null,
    private val name: String? = null,
    @SerialName("reference_id") private val referenceId: String? = null,
    @SerialName("used_label") private val usedLabel: String? = null,
    private val title: String? = null,
    private val quantity: Int? = null,
    private val type: String? = null,
    private val id: String? = null,
) {
    fun a() = createdAt
    fun b() = name
    fun c() = referenceId
    fun d() = usedLabel
    fun e() = title
    fun f() = quantity
    fun g() = type
    fun h() = id
}

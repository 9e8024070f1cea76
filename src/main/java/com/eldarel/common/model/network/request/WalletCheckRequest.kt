/*
 * Request body for a wallet check, with optional lookup fields that all default to null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The merchant id is serialized under the capitalized key MerchantId.
 */
@Serializable
data class WalletCheckRequest(
  val email: String? = null,
  val phoneNumber: String? = null,
  val countryCode: String? = null,
  val sessId: String? = null,
  val senderType: String? = null,
  @SerialName("MerchantId")
  val merchantId: Int? = null
)

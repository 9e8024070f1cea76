/*
 * Carries the wallet ids to deassociate, serialized under the key wallet_ids.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class WalletDeassociateRequest(
  val wallet_ids: List<String> = emptyList()
)

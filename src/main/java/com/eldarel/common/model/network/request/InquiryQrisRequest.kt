/*
 * Body with two required strings, cardId and qrisCode; neither may be null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class InquiryQrisRequest(
    val cardId: String,
    val qrisCode: String
)

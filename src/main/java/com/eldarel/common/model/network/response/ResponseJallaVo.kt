/*
 * Decodes a reply object; decoding fails if number, mId or code is missing, while expiredAt
 * defaults to null.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseJallaVo(
    private val number: String,
    private val mId: String,
    private val expiredAt: String? = null,
    private val code: String,

    ) {
    fun getMId(): String {
        return mId
    }

    fun getNumber(): String {
        return number
    }
}

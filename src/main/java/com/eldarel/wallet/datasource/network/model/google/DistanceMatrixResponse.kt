package com.eldarel.wallet.datasource.network.model.google

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Google Distance Matrix answer, as far as the app reads it: the status ("OK" on success) and
 * the message Google sends with any other status.
 */
@Serializable
data class DistanceMatrixResponse(
    val status: String? = null,
    @SerialName("error_message") val errorMessage: String? = null,
)

package com.eldarel.wallet.datasource.network.model

import kotlinx.serialization.Serializable

/**
 * The body of a failed API call. Written from its callers on the start path (NetworkState,
 * util.toErrorResponse), which need only the type and its empty constructor.
 */
@Serializable
class ErrorResponse

package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class FixedAddressResponse

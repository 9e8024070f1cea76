package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class CityResponse(val id: String = "", val name: String? = null)

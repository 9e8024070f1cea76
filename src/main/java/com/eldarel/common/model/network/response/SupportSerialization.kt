package com.eldarel.common.model.network.response

/**
 * Marks a nested part of a network model that is decoded with kotlinx.serialization.
 */
interface SupportSerialization

// The object serializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_QRIS
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Invoking this object yields the serializer for the SCAN_QRIS menu key, typed as
 * KSerializer<Any>.
 */
internal object ScanQrisSerializerProvider: Function0<KSerializer<Any>> {
    /**
     * Each call creates an ObjectSerializer that writes SCAN_QRIS without fields and returns that
     * singleton when decoding.
     */
    override operator fun invoke(): KSerializer<Any> { return ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_QRIS", SCAN_QRIS, arrayOf<Annotation>()) }
}

// The object serializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_TO_EARN
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Supplies the SCAN_TO_EARN menu key's serializer through Function0, so it is obtained by invoking
 * the object.
 */
internal object ScanToEarnSerializerProvider: Function0<KSerializer<Any>> {
    /**
     * The ObjectSerializer is rebuilt per call, carries no class annotations, and always decodes
     * to the SCAN_TO_EARN instance under its qualified serial name.
     */
    override operator fun invoke(): KSerializer<Any> { return ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_TO_EARN", SCAN_TO_EARN, arrayOf<Annotation>()) }
}

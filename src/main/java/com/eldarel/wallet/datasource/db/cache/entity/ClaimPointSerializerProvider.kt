// The object serializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.CLAIM_POINT
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Supplies the serializer for the CLAIM_POINT menu key as a plain () -> KSerializer<Any> function.
 */
internal object ClaimPointSerializerProvider: Function0<KSerializer<Any>> {
    /**
     * Each call builds a new ObjectSerializer, which writes CLAIM_POINT as an empty structure and
     * returns that same instance on decode.
     */
    override operator fun invoke(): KSerializer<Any> { return ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.CLAIM_POINT", CLAIM_POINT, arrayOf<Annotation>()) }
}

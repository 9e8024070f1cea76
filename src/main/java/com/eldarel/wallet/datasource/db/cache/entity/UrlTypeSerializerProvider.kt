// The serializer constructors that take class annotations are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "OPT_IN_USAGE_ERROR")

package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder.UrlType
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder.UrlType.External
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder.UrlType.Internal
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for the sealed DeliveryOrder.UrlType. Its two subtypes,
 * External and Internal, are encoded by their own generated serializers under each subtype's
 * serial name, and invoking the object yields a new serializer each time.
 */
internal object UrlTypeSerializerProvider: Function0<KSerializer<Any>> {
    /**
     * Position 0 pairs External::class with External.serializer() and position 1 pairs
     * Internal::class with Internal.serializer(). Both arrays must keep matching length and order,
     * so a new subtype has to be added to each.
     */
    override operator fun invoke(): KSerializer<Any> { return SealedClassSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder.UrlType", UrlType::class as KClass<Any>, arrayOf<KClass<out Any>>(External::class, Internal::class), arrayOf<KSerializer<out Any>>(com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder.UrlType.External.serializer(), com.eldarel.wallet.datasource.db.cache.entity.CardDetail.DeliveryOrder.UrlType.Internal.serializer()), arrayOf<Annotation>()) }
}

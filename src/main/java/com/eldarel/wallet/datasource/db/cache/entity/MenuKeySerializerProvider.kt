// The serializer constructors that take class annotations are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "OPT_IN_USAGE_ERROR")

package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.CLAIM_POINT
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.CONTACT_US
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.HISTORY
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.MISSION_ACTIVITIES
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.MY_VOUCHER
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.OFFER
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.ORDER
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.PAY
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.PRIVILEGE
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.REDEEM
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.REDEEM_MEAL
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.REFERRAL
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_QRIS
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_TO_EARN
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SELL_ITEM
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SHOP
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SUBSCRIPTION_INFO
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.UNDEFINED
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Builds the polymorphic serializer for the sealed Menu.Key hierarchy. A stored key is encoded
 * together with the serial name of its concrete subtype, and decoding looks that name up to return
 * the matching subtype. Seventeen subtypes use ObjectSerializer instances built the same way as in
 * the single-key providers, while UNDEFINED is handled by its own generated serializer. As with
 * the other providers, the object implements Function0, so callers get the serializer by invoking
 * it, and every invocation assembles a fresh set of serializers.
 */
internal object MenuKeySerializerProvider: Function0<KSerializer<Any>> {
    /**
     * The subclass array and the serializer array are matched by position and must keep the same
     * length and order. Index 0 pairs CLAIM_POINT::class with its ObjectSerializer, and index 17
     * pairs UNDEFINED::class with UNDEFINED.serializer(), giving 18 pairs. The library rejects
     * arrays of unequal length and subclasses that share a serial name, so a new key must be
     * appended to both arrays under a unique name. These qualified names end up in encoded cache
     * data, so renaming one leaves older entries that carry the previous name undecodable. Casting
     * Key::class to KClass<Any> is unchecked, which is why UNCHECKED_CAST is suppressed.
     */
    override operator fun invoke(): KSerializer<Any> { return SealedClassSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key", Key::class as KClass<Any>, arrayOf<KClass<out Any>>(CLAIM_POINT::class, CONTACT_US::class, HISTORY::class, MISSION_ACTIVITIES::class, MY_VOUCHER::class, OFFER::class, ORDER::class, PAY::class, PRIVILEGE::class, REDEEM::class, REDEEM_MEAL::class, REFERRAL::class, SCAN_QRIS::class, SCAN_TO_EARN::class, SELL_ITEM::class, SHOP::class, SUBSCRIPTION_INFO::class, UNDEFINED::class), arrayOf<KSerializer<out Any>>(ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.CLAIM_POINT", CLAIM_POINT, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.CONTACT_US", CONTACT_US, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.HISTORY", HISTORY, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.MISSION_ACTIVITIES", MISSION_ACTIVITIES, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.MY_VOUCHER", MY_VOUCHER, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.OFFER", OFFER, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.ORDER", ORDER, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.PAY", PAY, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.PRIVILEGE", PRIVILEGE, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.REDEEM", REDEEM, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.REDEEM_MEAL", REDEEM_MEAL, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.REFERRAL", REFERRAL, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_QRIS", SCAN_QRIS, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SCAN_TO_EARN", SCAN_TO_EARN, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SELL_ITEM", SELL_ITEM, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SHOP", SHOP, arrayOf<Annotation>()), ObjectSerializer<Any>("com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.SUBSCRIPTION_INFO", SUBSCRIPTION_INFO, arrayOf<Annotation>()), com.eldarel.wallet.datasource.db.cache.entity.CardDetail.Menu.Key.UNDEFINED.serializer()), arrayOf<Annotation>()) }
}

/*
 * Provides Room type converters that turn nested models and lists into text columns and back. Most
 * pairs encode to JSON and decode from it with the shared json instance from app.di. The decode
 * target is inferred from each method's declared return type. A null value stays null in both
 * directions, so a null column is distinct from an empty list stored as "[]". The last two pairs
 * store a plain string property instead of JSON. Their parse side returns a non-null value even
 * for a null column.
 */
package converters

import androidx.room.TypeConverter
import card.CardAction
import org.koin.core.component.KoinComponent
import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.network.response.JalleTroResponse
import com.eldarel.common.model.network.response.PerkLevelResponse
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.BalanceModel
import com.eldarel.wallet.datasource.model.Loyalty
import app.di.json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Room selects a converter by its parameter and return types. Each encoder therefore needs a
 * matching parser for the same type, or that column cannot be read back.
 */
internal class JsonConverter : KoinComponent {
    /** Program **/
    @TypeConverter
    fun toJsonPerkType(model: Referral.PerkType?): String? {
        // A null model yields a SQL NULL column, not the JSON text "null".
        return model?.let { json.encodeToString(model) }
    }

    @TypeConverter
    fun parsePerkType(stringJson: String?): Referral.PerkType? {
        // Malformed or schema-mismatched JSON makes decodeFromString throw a
        // SerializationException at read time. Nothing in this class catches it.
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonPerkLevels(list: List<PerkLevelResponse>?): String? {
        // encodeToString uses the static List<PerkLevelResponse> type to pick the serializer.
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parsePerkLevels(stringJson: String?): List<PerkLevelResponse>? {
        // The JSON text "[]" decodes to an empty list, while a NULL column decodes to null.
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonSurveyQuestions(list: List<JalleTroResponse.SurveyQuestion>?): String? {
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parseSurveyQuestions(stringJson: String?): List<JalleTroResponse.SurveyQuestion>? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    /** Card **/
    @TypeConverter
    fun toJsonBalances(list: List<BalanceModel>?): String? {
        // Each balance is written as one JSON object inside an array, so the column holds the
        // whole list as a single string.
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parseBalances(stringJson: String?): List<BalanceModel>? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonStrings(list: List<String>?): String? {
        // For example, listOf("a", "b") is stored as ["a","b"] and parseStringList turns that text
        // back into the same two-element list.
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parseStringList(string: String?): List<String>? {
        return string?.let { json.decodeFromString(string) }
    }

    @TypeConverter
    fun toJsonLoyalty(model: Loyalty?): String? {
        return model?.let { json.encodeToString(model) }
    }

    @TypeConverter
    fun parseLoyalty(stringJson: String?): Loyalty? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonAmbassadors(list: List<CardDetail.Ambassador>?): String? {
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parseAmbassadors(stringJson: String?): List<CardDetail.Ambassador>? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonCardStores(list: List<CardDetail.CardStore>?): String? {
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parseCardStores(stringJson: String?): List<CardDetail.CardStore>? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonProgram(model: CardDetail.Program?): String? {
        return model?.let { json.encodeToString(model) }
    }

    @TypeConverter
    fun parseProgram(stringJson: String?): CardDetail.Program? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonPayment(model: CardDetail.CardSubscription.Payment?): String? {
        return model?.let { json.encodeToString(model) }
    }

    @TypeConverter
    fun parsePayment(string: String?): CardDetail.CardSubscription.Payment? {
        // Identical in behaviour to the named-parameter parsers, with `it` standing for the column
        // text.
        return string?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun toJsonSubscriptionProgram(model: CardDetail.CardSubscription.SubscriptionProgram?): String? {
        return model?.let { json.encodeToString(model) }
    }

    @TypeConverter
    fun parseSubscriptionProgram(string: String?): CardDetail.CardSubscription.SubscriptionProgram? {
        return string?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun toJsonDailyRewards(model: List<CardDetail.CardSubscription.DailyRewards>?): String? {
        // A list of DailyRewards becomes a JSON array. A null list stays null rather than becoming
        // "[]".
        return model?.let { json.encodeToString(model) }
    }

    @TypeConverter
    fun parseDailyRewards(string: String?): List<CardDetail.CardSubscription.DailyRewards>? {
        return string?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun toJsonBanners(list: List<CardDetail.Banner>?): String? {
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parseBanners(stringJson: String?): List<CardDetail.Banner>? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonBuybackConfigs(list: List<CardDetail.Buyback.Config>?): String? {
        // Buyback configs are stored as one JSON array per row, so changing Config's fields
        // changes what older rows can decode.
        return list?.let { json.encodeToString(list) }
    }

    @TypeConverter
    fun parseBuybackConfigs(stringJson: String?): List<CardDetail.Buyback.Config>? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun toJsonMerchant(model: CardDetail.Merchant?): String? {
        return model?.let { json.encodeToString(model) }
    }

    @TypeConverter
    fun parseMerchant(stringJson: String?): CardDetail.Merchant? {
        return stringJson?.let { json.decodeFromString(stringJson) }
    }

    @TypeConverter
    fun encodeType(type: CardAction?): String? {
        // Stores CardAction's string property directly, not as JSON, so that property's text must
        // stay stable for rows already saved.
        return type?.string
    }

    @TypeConverter
    fun parseType(string: String?): CardAction {
        // Returns whatever CardAction.fromString yields for the text, including for null. The
        // result type is non-null, so it never hands Room a null.
        return CardAction.fromString(string)
    }

    @TypeConverter
    fun encodeCatalogType(type: Item.ItemType?): String? {
        // Stores the raw property of ItemType, the same way encodeType stores CardAction.
        return type?.raw
    }

    @TypeConverter
    fun parseCatalogType(string: String?): Item.ItemType {
        // Non-null return like parseType; Item.ItemType.fromRaw decides what a null or unknown raw
        // value maps to.
        return Item.ItemType.fromRaw(string)
    }
}

package app.util

import com.eldarel.common.model.app.SubscriptionProgram
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

/**
 * A card's subscription program as the program the payment screen takes: the program's type is the
 * period type and its interval the period value, as AnalyticsTracker's two subscription bundles
 * read them.
 */
object ProgramMapper {

    fun map(program: CardDetail.CardSubscription.SubscriptionProgram): SubscriptionProgram = SubscriptionProgram(
        price = program.priceValue,
        periodType = program.type,
        periodValue = program.interval
    )
}

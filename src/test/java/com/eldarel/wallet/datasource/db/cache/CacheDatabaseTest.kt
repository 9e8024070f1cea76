/*
 * Stores one fully filled CardDetail through cardDetailDao2, reads it back by its number, and also
 * reads the wallet id of that row through cardDetailDao. Every nested part is given a value,
 * including each kind of menu type and delivery URL, so each must survive storage. Balances are
 * compared apart from the rest, and only through value2.
 */
package com.eldarel.wallet.datasource.db.cache

import android.app.Application
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.BalanceModel
import com.eldarel.wallet.model.TadaCurrency
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheDatabaseTest {

    @Test
    fun cardDetailIsStoredAndReadBackByNumber() = runBlocking {
        val database = CacheDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The program carries empty lists and null optional fields, so those have to come back
        // unchanged.
        val program = CardDetail.Program(
            id = "p-1", name = "Gold", programType = "point", isConvertToReward = false,
            pointProgramRate = 1.0, redirectUrl = null, programDescription = null,
            hasProgramDescription = false,
            cardProgramProfile = CardDetail.Program.CardProgramProfile("img", "icon"),
            giftCardRules = null, distributors = emptyList(), activateDistributors = emptyList(),
            isBalanceHide = false,
        )
        // Eighteen positional booleans, nine on each line.
        val conditions = CardDetail.Condition(
            false, false, true, true, true, true, false, false, false,
            true, false, false, false, false, false, false, false, false,
        )
        // value2 is a TadaCurrency.Point built from the balance type and two amounts. It is the
        // only part of the balance compared after reading back.
        val balance = BalanceModel(name = "Points", isPoint = true, realValue = 1050.0, listBalance = null,
            value2 = TadaCurrency.Point(1050.0, TadaCurrency.Type.BALANCE, 100.0))
        val detail = CardDetail(
            id = "c-1", walletId = "w-1", number = "1234", displayNumber = "Gold card", image = null,
            expiredAt = null, iconUrl = null, user = CardDetail.User("Ana", "+62", "ana@example.com"),
            card = CardDetail.Card("1234", "12**", null, "default", null, false),
            balances = listOf(balance), loyalty = null, conditions = conditions, ambassador = emptyList(),
            programId = "p-1", program = program, cardSubscription = null, referral = null,
            merchant = null, buyback = null,
            deliveryOrder = CardDetail.DeliveryOrder(true, "d-1", CardDetail.DeliveryOrder.UrlType.External("https://d.example")),
            banner = null, stores = null, foodOrder = null, customCheckoutField = null,
            missionCycle = null, leadGeneration = null,
            menus = listOf(
                CardDetail.Menu(1, "Redeem", null, true, CardDetail.Menu.Type.InApp(CardDetail.Menu.Key.REDEEM)),
                CardDetail.Menu(2, "Other", null, false, CardDetail.Menu.Type.Undefined("OTHER", "X")),
            ),
            orderHistoryUrl = null, hasQrisExchange = true, shippingRule = null,
            paidMembershipInfo = null, taxConfig = null, featureEligibilityList = null,
        )

        database.cardDetailDao2.insert(detail)

        val stored = database.cardDetailDao2.getByNumber("1234")!!
        // The stored balances are copied into the expected value, so every field except balances
        // must match exactly.
        assertEquals(detail.copy(balances = stored.balances), stored)
        // single() also requires that exactly one balance was stored.
        assertEquals(balance.value2, stored.balances.single().value2)
        // The row written through cardDetailDao2 is visible to cardDetailDao's lookup by the same
        // number.
        assertEquals("w-1", database.cardDetailDao.getWalletIdByNumber("1234"))
    }
}

/*
 * Writes rows through the DAOs of CatalogDatabase.getDatabase and reads them back. It checks the
 * cart queries, which take a card, an action string and a third nullable argument, and checks that
 * a product is found by program and item.
 */
package com.eldarel.catalog.datasource.db

import android.app.Application
import card.CardAction
import cart.CartItem
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.common.catalog.model.Item
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun cartDaoStoresAndReadsBackACartItem() = runBlocking {
        // Cart rows are reached through the database's categoryDao property.
        val dao = CatalogDatabase.getDatabase(context).categoryDao
        // The constructor takes positional values, with quantity 2, the card "card-1", the item
        // "item-1", the variant "var-1" and CardAction.BUY.
        val item = CartItem(
            "m-1", "card-1", "item-1", "Kopi", "var-1", "cat-1", "Drinks", Category.CategoryType.VOUCHER,
            null, null, "Large", true, 2, 10.0, null, 12.5, listOf("point"), 5, null, CardAction.BUY,
            true, CartItem.StockStatus("tada", true, 3), listOf("pickup"), null, "c-1", "no sugar",
            Item.ItemType.E_VOUCHER, null, null, "Brand",
        )

        dao.insert(item)
        // The second row differs in variant, quantity and storeId, so it is a separate row from
        // the first.
        dao.insert(item.copy(quantity = 3, storeId = "s-1", variantId = "var-2"))

        // Only the original comes back for these arguments; the copy with storeId "s-1" is not
        // listed.
        assertEquals(listOf(item), dao.getCartItems("card-1", "buy", null))
        // The action is passed as the string "buy", while the row was built with CardAction.BUY.
        assertEquals(item, dao.getCartItem("card-1", "item-1", "var-1", "buy", null))
        // The total counts only the first row's 2, not the copy's 3.
        assertEquals(2, dao.observeTotalQuantity("card-1", "buy", null).first())
        // Clearing with the same arguments empties the list that was just read.
        dao.clearCart("card-1", "buy", null)
        assertEquals(emptyList<CartItem>(), dao.getCartItems("card-1", "buy", null))
    }

    @Test
    fun productDaoFindsTheStoredMemberByProgramAndItem() {
        val dao = CatalogDatabase.getDatabase(context).productDao
        // A product is keyed here by program "p-1" and item "item-1".
        val member = Product("p-1", "item-1", "remote-1")

        dao.insert(member)

        assertEquals(member, dao.findCartItem("p-1", "item-1"))
        // A lookup for an item never stored returns null rather than failing.
        assertEquals(null, dao.findCartItem("p-1", "item-2"))
    }
}

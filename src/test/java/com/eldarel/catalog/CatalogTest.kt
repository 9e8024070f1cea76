/*
 * Runs the catalog feature end to end under Robolectric against a BackendStandIn, which the
 * companion serves once for the whole class. Most tests call openCard to select the card, load the
 * catalog Koin module and resolve CatalogRepo. They then drive repositories and view models
 * directly, pulling results through await. Others build real CatalogActivity instances and tap
 * their views through CardMenus. StartApp.idle is called between each action and its checks, and
 * Koin is stopped after every test so the next test loads its modules into a fresh context.
 */
package com.eldarel.catalog

import android.content.Intent
import android.view.View
import app.catalog.CatalogRepo
import app.catalog.item.ItemListViewModel
import app.filter.SortFilter
import app.history.mapper.RequestState
import app.network.NetworkState
import app.ralretra.RalreTraViewModel
import app.wallet.RedeemInfo
import backend.BackendStandIn
import card.CardAction
import cart.CartItem
import com.eldarel.catalog.ui.item.AbstractCatalogItemViewModel.AddToCartState
import com.eldarel.catalog.ui.item.AbstractCatalogItemViewModel.CartCheckResult
import com.eldarel.catalog.ui.item.ItemViewModel
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import di.ModuleSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.detail.ItemDetailRequest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * A member opens the Bakmi Rewards card from home; the catalog's parts then run as CatalogActivity sets them up
 * (its Koin module, the CatalogRepo for the card action), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Resolves CatalogRepo with CardAction.REDEEM and a null second parameter. The endless
     * observer keeps cardDetail active, since LiveData with no observer is inactive and does not
     * run its source.
     */
    private fun openCard(): CatalogRepo {
        CardMenus.openCard("Bakmi Rewards")
        loadKoinModules(ModuleSource.module())
        val repo = GlobalContext.get().get<CatalogRepo> { parametersOf(CardAction.REDEEM, null) }
        repo.cardDetail.observeForever { }
        StartApp.idle()
        return repo
    }

    /** Collects [flow] on the main thread until a value passes [done]. */
    private fun <T> await(flow: Flow<T>, done: (T) -> Boolean): T {
        val seen = mutableListOf<T>()
        // Every emitted value is kept, so a match is still found if later emissions follow it.
        val job = MainScope().launch { flow.collect { seen += it } }
        // At most 30 rounds, each checking before idling, so a value already present returns
        // without idling.
        repeat(30) {
            // The return is non-local because repeat is inline, so it leaves await with the latest
            // value that passes done.
            seen.lastOrNull { done(it) }?.let { job.cancel(); return it }
            StartApp.idle()
        }
        job.cancel()
        // The failure message lists every value seen, which shows where loading stopped.
        error("never done: $seen")
    }

    /**
     * The request pairs the item with the catalog "ctl-1" and the given category. cardDetail is
     * observed for the same reason as in openCard.
     */
    private fun itemViewModel(item: String, category: String) =
        ItemViewModel(ItemDetailRequest(item, "ctl-1", category), null).also { it.cardDetail.observeForever { } }

    /**
     * Waits for a Success state and unwraps its item detail.
     */
    private fun loaded(vm: ItemViewModel) = (await(vm.getItemState()) { it is ItemViewModel.ItemState.Success } as ItemViewModel.ItemState.Success).itemDetail

    /**
     * The done predicate admits only a non-null list, so the !! holds.
     */
    private fun redeemList(vm: ItemViewModel) = await(vm.getRedeemList()) { it != null }!!

    @Test
    fun theCardsCatalogShowsCategoriesBalancesAndItems() {
        val repo = openCard()
        // The program id is fetched first because categories are requested per program.
        val programId = runBlocking { repo.fetchProgramId() }!!
        val categories = (runBlocking { repo.getCategories(programId) } as NetworkState.Success).value.data
        assertEquals(listOf("Food", "Vouchers", "Miles", "Top up", "Paket Data"), categories.map { it.name })
        val balance = await(repo.observeRedeemInfo("cc-1")) { it is NetworkState.Success } as NetworkState.Success
        assertEquals(12500.0, balance.value.data.allowedBalances.single().value, 0.0)
        // The list view model takes the first category (Food), the default sort filter and a
        // network-state flow that stays Idle.
        val list = ItemListViewModel(categories.first(), MutableStateFlow(SortFilter.defaultFilter), flowOf(NetworkState.Idle))
        val items = await(list.itemList) { it is RequestState.Success } as RequestState.Success
        assertEquals(listOf("Bakmi Ayam Jamur", "Es Jeruk"), items.result.items.map { it.name })
    }

    @Test
    fun aProductsVariantAndQuantityMakeTheRedeemLine() {
        openCard()
        val vm = itemViewModel("it-1", "cc-1")
        val item = loaded(vm)
        assertEquals(listOf("Regular", "Large", "Jumbo"), item.variants.map { it.name })
        // The first variant is Regular, so the checkout line is expected to carry va-1.
        vm.setSelectedVariant(item.variants.first())
        vm.setQuantity(2)
        assertEquals(ItemViewModel.ItemAllowance.Allowed, await(vm.getItemAllowanceState()) { it != null })
        // The buy limit is awaited until it reaches 10, not merely until it is non-null.
        await(vm.getBuyLimit()) { it == 10 }
        // The redeem list is awaited so it has loaded before the checkout line is built.
        redeemList(vm)
        var line: CartItem? = null
        vm.createCheckoutItem(null, 2) { cartItem, _ -> line = cartItem }
        StartApp.idle()
        // The line combines item, chosen variant, quantity 2 and the card number from the opened
        // card.
        assertEquals(listOf("it-1", "va-1", "2", "7001000000000011"), line!!.let { listOf(it.itemId, it.variantId, it.quantity.toString(), it.cardNumber) })
    }

    @Test
    fun theCartTakesChangesAndDeletes() {
        val repo = openCard()
        val vm = itemViewModel("it-2", "cc-1")
        val item = loaded(vm)
        // Adds three units of it-2's only variant and waits past any intermediate states for
        // AddedToCart.
        val added = await(vm.addToCart(redeemList(vm), item, item.variants.single(), 3)) { it is AddToCartState.AddedToCart }
        assertEquals(3, (added as AddToCartState.AddedToCart).item.quantity)
        // A separate CartViewModel is expected to see the same stored cart. Its total is observed
        // so the LiveData stays active.
        val cart = CartViewModel()
        cart.totalQuantity.observeForever { }
        StartApp.idle()
        assertEquals(3, cart.totalQuantity.value)
        val line = runBlocking { repo.fetchCartItems() }.single()
        // The new total is asserted without idling, so the update must reach totalQuantity
        // synchronously.
        cart.updateQuantity(line, 5)
        assertEquals(5, cart.totalQuantity.value)
        // Deletion is checked through the repository after idling, not through the view model.
        cart.deleteFromCart(line)
        StartApp.idle()
        assertTrue(runBlocking { repo.fetchCartItems() }.isEmpty())
    }

    /**
     * The card screen's recommended rewards; one opens CatalogActivity (as CardCatalogFragment starts it) on its
     * detail, where it goes into the cart and is redeemed (CheckoutActivity, as checkoutCartItem starts it).
     */
    @Test
    fun theCardScreenRecommendsItsRewards() {
        val repo = openCard()
        // result.first holds the recommended items, four across the card's categories.
        val items = await(CardCatalogViewModel().itemList) { it is RequestState.Success } as RequestState.Success
        assertEquals(listOf("Bakmi Ayam Jamur", "Es Jeruk", "Voucher Rp 10.000", "Donasi Makan Sesama"), items.result.first.map { it.name })
        val intent = Intent(RuntimeEnvironment.getApplication(), CatalogActivity::class.java)
            .putExtra("arg_card", "7001000000000011").putExtra("arg_item", items.result.first[1])
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, intent).setup().get()
        val screen = catalog.window.decorView
        CardMenus.tapText(screen, "Add to cart")
        // One tap on "Add to cart" stores exactly one unit of the opened item.
        assertEquals(listOf("it-2" to 1), runBlocking { repo.fetchCartItems() }.map { it.itemId to it.quantity })
        CardMenus.tapText(screen, "Redeem now")
        // The shadow records the activity that CatalogActivity started, so its class and extras
        // can be inspected without launching it.
        val checkout = shadowOf(catalog).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, checkout.component?.className)
        assertEquals("it-2", checkout.getParcelableArrayListExtra<CartItem>("arg-checkout")!!.single().itemId)
    }

    /** Without a card the catalog says something went wrong and closes. */
    @Test
    fun aCatalogWithoutACardCloses() {
        openCard()
        // No extras are given, so there is no card number.
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java).setup().get()
        assertTrue(catalog.isFinishing)
        assertEquals(catalog.getString(com.bakmiandroid.app.R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchAndSortFindTheItems() {
        val repo = openCard()
        // The query is lowercase, yet it is expected to find "Es Jeruk".
        val found = runBlocking { repo.searchItems("jeruk", SortFilter.defaultFilter) } as NetworkState.Success
        assertEquals(listOf("Es Jeruk"), found.value.data.map { it.name })
        val food = (runBlocking { repo.getCategories(repo.fetchProgramId()!!) } as NetworkState.Success).value.data.first()
        // The second bound of 50,000,000 keeps both Food items, and HighestPrice puts Bakmi Ayam
        // Jamur first.
        val highest = SortFilter(0, 50_000_000, SortFilter.SortOption.HighestPrice)
        val list = ItemListViewModel(food, MutableStateFlow(highest), flowOf(NetworkState.Idle))
        val items = await(list.itemList) { it is RequestState.Success } as RequestState.Success
        assertEquals(listOf("Bakmi Ayam Jamur", "Es Jeruk"), items.result.items.map { it.name })
        // With 20,000 as the second bound only Es Jeruk remains.
        val cheap = ItemListViewModel(food, MutableStateFlow(SortFilter(0, 20_000, SortFilter.SortOption.LowestPrice)), flowOf(NetworkState.Idle))
        assertEquals(listOf("Es Jeruk"), (await(cheap.itemList) { it is RequestState.Success } as RequestState.Success).result.items.map { it.name })
    }

    @Test
    fun anEVoucherIsQuickBoughtAndShowsItsStores() {
        openCard()
        // it-3 is an e-voucher in category "cc-2", with one variant carrying egift terms.
        val detail = itemViewModel("it-3", "cc-2")
        val voucher = loaded(detail)
        assertEquals("One voucher per visit.", voucher.variants.single().egiftProperty?.termsAndConditions)
        var stores: RequestState<List<com.eldarel.wallet.model.StoreV2>>? = null
        detail.getStoresNearby("") { stores = it }
        // Up to 10 idle rounds, stopping once the callback has delivered Success.
        repeat(10) { if (stores !is RequestState.Success) StartApp.idle() }
        assertTrue((stores as RequestState.Success).result.isNotEmpty())
        val sheet = RalreTraViewModel(voucher, null)
        // The sheet must enable its call to action before generateCart is used.
        await(sheet.ctaEnabled) { it }
        var line: CartItem? = null
        sheet.generateCart(2) { line = it }
        StartApp.idle()
        // The generated line carries the voucher's variant va-4 and the quantity passed in.
        assertEquals(listOf("va-4", "2"), listOf(line!!.variantId, line!!.quantity.toString()))
    }

    @Test
    fun aSoldOutVariantIsRefused() {
        openCard()
        val vm = itemViewModel("it-1", "cc-1")
        val item = loaded(vm)
        vm.setSelectedVariant(item.variants[1])
        assertEquals(ItemViewModel.ItemAllowance.Disallowed.SoldOut, await(vm.getItemAllowanceState()) { it is ItemViewModel.ItemAllowance.Disallowed })
        // Adding it is still attempted. The result is awaited past Loading, and the rejection
        // expected is LimitExceeded rather than a sold-out reason.
        val state = await(vm.addToCart(redeemList(vm), item, item.variants[1], 1)) { it !is AddToCartState.Loading }
        assertEquals(CartCheckResult.CartCheckRejection.LimitExceeded, (state as AddToCartState.AddToCartFailure.CartRejected).value)
    }

    /** The card's catalog opened without an item starts on its category tabs (CatalogRedemptionFragment), the card's buy-back last, by its name. */
    @Test
    fun aCatalogWithoutAnItemShowsItsCategoryTabs() {
        // Only the card is opened here; openCard's Koin loading is left to the activity's own
        // setup.
        CardMenus.openCard("Bakmi Rewards")
        val intent = Intent(RuntimeEnvironment.getApplication(), CatalogActivity::class.java)
            .putExtra("arg_card", "7001000000000011")
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, intent).setup().get()
        StartApp.idle()
        val tabs = catalog.findViewById<TabLayout>(com.bakmiandroid.app.catalog.R.id.tabLayout)
        // Five categories from the program, then "Points to cash" as the sixth tab.
        assertEquals(listOf("Food", "Vouchers", "Miles", "Top up", "Paket Data", "Points to cash"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    /** From the catalog's tabs (home → Bakmi Rewards → See all), Sort & filter's Apply and a product's Back go back one screen, in the catalog. */
    @Test
    fun applyAndBackGoBackOneScreen() {
        val catalog = CardMenus.catalogTab("Food")
        val screen = catalog.window.decorView
        CardMenus.tapText(screen, "Sort & filter")
        CardMenus.tapText(screen, "Apply")
        CardMenus.tapText(screen, "Bakmi Ayam Jamur")
        // The back button must be visible before it is clicked, so the click reaches a shown view.
        catalog.findViewById<View>(com.bakmiandroid.app.R.id.backButton).also { assertTrue(it.isShown) }.performClick()
        StartApp.idle()
        // "Sort & filter" on screen means the category list is back, and the activity did not
        // finish.
        assertTrue(StartApp.visibleTexts(screen).contains("Sort & filter"))
        assertFalse(catalog.isFinishing)
    }

    /** Each tab visited, Food again, a product and Back: the pages kept by the catalog's pager show their items again. */
    @Test
    fun thePagesShowTheirItemsAfterBack() {
        val catalog = CardMenus.catalogTab("Points to cash")
        val screen = catalog.window.decorView
        // the tabs of the catalog's current view, made again after Back
        fun select(tab: Int) = catalog.findViewById<TabLayout>(com.bakmiandroid.app.R.id.tabLayout).getTabAt(tab)!!.select().also { StartApp.idle() }
        (0 until 6).forEach(::select)
        select(0)
        CardMenus.tapText(screen, "Bakmi Ayam Jamur")
        catalog.findViewById<View>(com.bakmiandroid.app.R.id.backButton).performClick()
        StartApp.idle()
        // The message prints every visible text if the item is missing.
        assertTrue(StartApp.visibleTexts(screen).toString(), "Bakmi Ayam Jamur" in StartApp.visibleTexts(screen))
        select(1)
        assertTrue(StartApp.visibleTexts(screen).toString(), "Voucher Rp 10.000" in StartApp.visibleTexts(screen))
    }

    /** The product's selected variant tapped again stays selected (the variant's chips require one); a chip drawn past the sold-out "Large" selects its own variant. */
    @Test
    fun theSelectedVariantTappedAgainStaysSelected() {
        val catalog = CardMenus.catalogTab("Food")
        CardMenus.tapText(catalog.window.decorView, "Bakmi Ayam Jamur")
        // The chips are collected once and only visible ones kept, so the product's own variant
        // chips are tapped.
        val chips = CardMenus.views(catalog.window.decorView).filterIsInstance<Chip>().filter { it.isShown }
        val regular = chips.single { it.text == "Regular" }
        // Tapping the already-selected Regular must not clear the selection.
        regular.performClick()
        StartApp.idle()
        assertTrue(regular.isChecked)
        chips.single { it.text == "Jumbo" }.performClick()
        StartApp.idle()
        // "Redeem now" appearing after Jumbo is tapped shows that chip selected its own variant.
        assertTrue(StartApp.visibleTexts(catalog.window.decorView).contains("Redeem now"))
    }

    /** An e-voucher's own screen (the Vouchers tab's "Voucher Rp 10.000") lists the stores that accept it, and no refusal. */
    @Test
    fun anEVoucherShowsTheStoresThatAcceptIt() {
        val catalog = CardMenus.catalogTab("Vouchers")
        CardMenus.tapText(catalog.window.decorView, "Voucher Rp 10.000")
        val texts = StartApp.visibleTexts(catalog.window.decorView)
        // The expected store name must be shown, and the no-payment-method error text must be
        // absent.
        assertTrue(texts.toString(), "Kopi Kita Menteng" in texts && catalog.getString(com.bakmiandroid.app.R.string.error_no_payment_method) !in texts)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * One backend serves every test in the class.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        /**
         * Shut down once after all tests, matching the single start.
         */
        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}

package com.eldarel.catalog.ui.item.redeem

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.catalog.CatalogRepo
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.category.pointExchange.MemberInputBottomSheet
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2
import app.catalog2.VendorRepo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import postpaid.PostPaidViewModel
import app.history.mapper.RequestState
import app.redeem.PlnRedemptionViewModel
import backend.BackendStandIn
import card.CardAction
import cart.CartItem
import com.eldarel.catalog.ui.item.redeem.pulsa.PulsaRedemptionViewModel
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.VendorInquiryResponse
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import di.ModuleSource
import item.redeem.InputSelectViewModel
import model.detail.ItemDetailRequest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The redeem screens' view models for a catalog item by its type (phone credit, electricity token), with the card
 * opened from home and the catalog's Koin module loaded as CatalogActivity loads it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemTest {

    /**
     * Only Koin is stopped here. The backend outlives each test and is shared by all of them.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Kept so the member-sheet test can show its dialog on the home activity's fragment manager.
     */
    private lateinit var home: FragmentActivity

    private fun openCard(): CatalogRepo {
        home = CardMenus.openCard("Bakmi Rewards")
        // Loads the catalog's module into the running Koin context, so CatalogRepo can be resolved
        // with its parameters.
        loadKoinModules(ModuleSource.module())
        val repo = GlobalContext.get().get<CatalogRepo> { parametersOf(CardAction.REDEEM, null) }
        // An empty observer keeps cardDetail active, so a LiveData that loads only while observed
        // does load before the idle.
        repo.cardDetail.observeForever { }
        StartApp.idle()
        return repo
    }

    /** The item's detail loaded on the screen's view model, as the screen observes it. */
    private fun <T> loaded(vm: InputSelectViewModel<T>): InputSelectViewModel.ScreenState.Success {
        // Each LiveData gets an empty observer so that values derived only while observed, such as
        // the mapped number and canSubmit, are computed. The cast below throws if the detail did
        // not reach Success.
        vm.cardDetail.observeForever { }
        vm.detailState.observeForever { }
        vm.mappedInput.observeForever { }
        vm.canSubmit.observeForever { }
        StartApp.idle()
        return vm.detailState.value as InputSelectViewModel.ScreenState.Success
    }

    @Test
    fun phoneCreditIsToppedUpForATypedNumber() {
        openCard()
        val vm = PulsaRedemptionViewModel(ItemDetailRequest("it-pulsa", "ctl-1", "cc-3"))
        val detail = loaded(vm).itemDetail
        // The dashes are dropped in mapping: 0812-3456-7890 maps to the national number
        // 81234567890, without its leading zero.
        vm.inputText.value = "0812-3456-7890"
        vm.selectedVariant.value = detail.variants.first()
        StartApp.idle()
        assertEquals(PulsaRedemptionViewModel.InputStatus.OK, vm.inputStatus.value)
        assertEquals(81234567890L, vm.mappedInput.value?.nationalNumber)
        assertEquals(true, vm.canSubmit.value)
        var cart: CartItem? = null
        // The callback's second argument is ignored; only the cart item is kept, to check its
        // variant.
        vm.createCheckoutItem(CardAction.REDEEM) { item, _ -> cart = item }
        StartApp.idle()
        assertEquals(detail.variants.first().id, cart?.variantId)
    }

    @Test
    fun anotherProvidersNumberIsRefused() {
        openCard()
        val vm = PulsaRedemptionViewModel(ItemDetailRequest("it-pulsa", "ctl-1", "cc-3"))
        loaded(vm)
        // This number's prefix is not one the item's provider takes, so the status is FORMAT_ERROR
        // and no number is mapped.
        vm.inputText.value = "081712345678"
        StartApp.idle()
        assertEquals(PulsaRedemptionViewModel.InputStatus.FORMAT_ERROR, vm.inputStatus.value)
        assertNull(vm.mappedInput.value)
    }

    @Test
    fun anElectricityTokenShowsTheMetersCustomerAndFees() {
        openCard()
        val vm = PlnRedemptionViewModel(ItemDetailRequest("it-pln", "ctl-1", "cc-3"))
        val detail = loaded(vm).itemDetail
        vm.inputText.value = "12345678901"
        vm.selectedVariant.value = detail.variants.first()
        StartApp.idle()
        // Every state the callback reports is kept. The last one is the final result, after any
        // Loading.
        val states = mutableListOf<RequestState<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>>>()
        vm.getInquiryAndFee { states += it }
        StartApp.idle()
        val result = (states.last() as RequestState.Success<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>>).result
        assertEquals("Budi Santoso", result.first.data?.additionalData?.name)
        // The Triple's third value is the amount, equal here to the first variant's amount.
        assertEquals(detail.variants.first().amount, result.third)
    }

    @Test
    fun anUnknownMeterIsRefused() {
        openCard()
        val vm = PlnRedemptionViewModel(ItemDetailRequest("it-pln", "ctl-1", "cc-3"))
        val detail = loaded(vm).itemDetail
        vm.inputText.value = "99999999999"
        vm.selectedVariant.value = detail.variants.first()
        StartApp.idle()
        val states = mutableListOf<RequestState<Triple<VendorInquiryResponse, List<OrderFeeResponse>, Double>>>()
        vm.getInquiryAndFee { states += it }
        StartApp.idle()
        assertTrue(states.toString(), states.last() is RequestState.Failure)
    }

    /** The postpaid screen's view model asks the vendor for the bill of a typed customer number, with its fees. */
    private fun checkBill(number: String): RequestState<Pair<VendorInquiryResponse, List<OrderFeeResponse>>> {
        openCard()
        val vm = PostPaidViewModel(ItemDetailRequest("it-pdam", "ctl-1", "cc-3"))
        val seen = mutableListOf<RequestState<Pair<VendorInquiryResponse, List<OrderFeeResponse>>>>()
        // Collecting the detail state in MainScope starts the item's load; a variant becomes
        // selected once the detail arrives.
        val item = MainScope().launch { vm.getItemDetailState.collect { } }
        // Idles up to ten times and stops early once a variant is selected, so the wait is
        // bounded.
        repeat(10) { if (vm.getSelectedVariant.value == null) StartApp.idle() }
        vm.getInquiryInput().value = number
        val bill = MainScope().launch { vm.checkBill().collect { seen += it } }
        // Up to twenty idles run, stopping once a state other than Loading has arrived.
        repeat(20) { if (seen.lastOrNull().let { it == null || it is RequestState.Loading }) StartApp.idle() }
        // Both collectors are cancelled so their coroutines do not outlive the test in MainScope.
        bill.cancel(); item.cancel()
        // last() throws NoSuchElementException if the flow emitted nothing within the idles.
        return seen.last()
    }

    @Test
    fun aWaterBillIsReadForItsCustomerNumberWithItsFees() {
        val (bill, fees) = (checkBill("5500112233") as RequestState.Success).result
        // The amount is compared as a string in its Double form, 87500.0.
        assertEquals(listOf("Rina Wati", "2026-11", "87500.0"), listOf(bill.data?.additionalData?.name, bill.data?.period, bill.data?.amount.toString()))
        assertEquals("admin", fees.single().type)
    }

    @Test
    fun anUnknownCustomerNumberHasNoBill() {
        assertTrue(checkBill("5500000000") is RequestState.Failure)
    }

    /** The point exchange's member sheet: an inactive member keeps it open with its error; an active one is linked to the item. */
    @Test
    fun aPartnerProgramsMemberIsCheckedForAPointExchange() {
        val repo = openCard()
        // newInstance supplies the arguments Bundle for a sheet that is built directly.
        val sheet = MemberInputBottomSheet().apply { arguments = MemberInputBottomSheet.newInstance(ItemDetailRequest("it-x", "ctl-1", "cc-1"), true) }
        sheet.show(home.supportFragmentManager, null)
        StartApp.idle()
        val view = sheet.requireDialog().window!!.decorView
        view.findViewById<EditText>(R.id.etInput).setText("GA000000001")
        view.findViewById<View>(R.id.btnSubmit).performClick()
        repeat(5) { StartApp.idle() }
        assertEquals(home.getString(R.string.error_garuda_miles_member_not_active), view.findViewById<TextView>(R.id.tvErrorMsg).text.toString())
        var result: PointExchangeViewModelV2.ExchangeResult? = null
        // checkUser is called on the view model directly with an active member. Up to five idles
        // run until its callback fires.
        sheet.viewModel.checkUser("GA123456789") { result = it }
        repeat(5) { if (result == null) StartApp.idle() }
        assertTrue((result as PointExchangeViewModelV2.ExchangeResult.Success).result is VendorRepo.Result.Success)
        // The member id is stored as the cart item's remoteId under the card's program; that is
        // how the item is linked to the member.
        assertEquals("GA123456789", repo.cartDataSource.findCartItem(repo.cardDetail.value!!.programId, "it-x")!!.remoteId)
    }

    companion object {
        /**
         * The log goes to a discarded in-memory stream, which keeps request logs out of the test
         * output.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        /**
         * StartApp.serve points the app at this one backend for every test in the class.
         */
        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}

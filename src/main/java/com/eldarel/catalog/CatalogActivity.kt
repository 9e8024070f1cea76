/*
 * Runs the catalog screen: a Koin module is loaded when the activity is constructed and unloaded
 * in onDestroy. onCreate resolves a CatalogRepo from the intent's catalog type and store, then
 * picks the navigation graph's start destination from the type of an optional item extra. The
 * activity extras become the graph's start arguments. The catalog view model is built with the
 * status view model instance, so fragments reach both through this activity. Checkout goes to
 * CheckoutActivity under request code 12421, and an OK result from it also closes this activity
 * with OK.
 */
package com.eldarel.catalog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import card.CardAction
import cart.CartItem
import com.bakmiandroid.app.R as AppR
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.catalog.ui.category.pointExchange.MemberInputBottomSheet
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeFragment
import com.eldarel.catalog.ui.checkout.CheckoutActivity
import com.eldarel.catalog.ui.item.postpaid.PostPaidFragment
import com.eldarel.catalog.ui.item.redeem.subscription.SubscriptionPackageRedemptionFragment
import com.eldarel.common.model.network.response.CardItemResponse
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.common.catalog.model.Item
import com.eldarel.wallet.model.CatalogStore
import model.detail.ItemDetailRequest
import di.ModuleSource
import app.loading.ConfirmationDialogFragment
import app.flow.collectIn
import org.koin.android.ext.android.get
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.parameter.parametersOf
import app.catalog.CatalogRepo
import app.status.StatusViewModel
import app.status.StatusViewModelOwner
import app.util.AnalyticsTracker
import app.util.handleErrorState
import app.util.showToast
import app.util.showToastRes

/**
 * Exposes its StatusViewModel through StatusViewModelOwner and offers checkout and point-exchange
 * entry points for the fragments it hosts.
 */
internal class CatalogActivity : BaseActivity(), StatusViewModelOwner {

    companion object {
        /**
         * Uses the same "arg_item_detail_req" key that onCreate puts into the start arguments for
         * electric, e-voucher and default item types.
         */
        fun createArguments(itemDetailRequest: ItemDetailRequest): Bundle {
            return bundleOf("arg_item_detail_req" to itemDetailRequest)
        }
    }

    /**
     * Runs before onCreate, so the module is registered by the time onCreate resolves CatalogRepo;
     * onDestroy unloads the same module.
     */
    init {
        loadKoinModules(ModuleSource.module())
    }

    /**
     * The factory ignores the requested class and always builds a plain StatusViewModel.
     */
    private val statusViewModel: StatusViewModel by viewModels { CatalogViewModelFactory() }
    /**
     * The lambda runs only when the view model is first created, reading "arg-default-voucher"
     * from the intent; the value is null when the extra is absent.
     */
    private val catalogViewModel: CatalogViewModel by viewModels {
        val defaultVoucher = intent.extras?.getString("arg-default-voucher")
        RedeemViewModelFactory(this, defaultVoucher)
    }

    /**
     * Lazy because the NavHostFragment exists only after setContentView inflates the layout;
     * reading this earlier would fail the cast on a null fragment.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(CatalogR.id.container) as NavHostFragment).navController
    }

    /**
     * Also read by RedeemViewModelFactory, so creating the catalog view model creates this one
     * first.
     */
    override val viewModel: StatusViewModel
        get() = statusViewModel

    /**
     * Wraps the single item in a one-element list and forwards all other options unchanged.
     */
    fun checkoutCartItem(
        cartItem: CartItem,
        startAtPayment: Boolean = false,
        targetNumber: String? = null,
        countryCode: String? = null,
        orderFees: List<OrderFeeResponse>? = null,
    ) = checkoutCartItems(
        cartItems = listOf(cartItem),
        startAtPayment = startAtPayment,
        targetNumber = targetNumber,
        countryCode = countryCode,
        orderFees = orderFees
    )

    fun checkoutCartItems(
        cartItems: List<CartItem>,
        startAtPayment: Boolean = false,
        targetNumber: String? = null,
        countryCode: String? = null,
        orderFees: List<OrderFeeResponse>? = null,
    ) {
        // The default voucher is taken from the view model, so every checkout carries the voucher
        // this activity was started with.
        val intent = CheckoutActivity.createIntent(
            context = this,
            cartItems = cartItems,
            startAtPayment = startAtPayment,
            targetNumber = targetNumber,
            countryCode = countryCode,
            defaultVoucher = catalogViewModel.defaultVoucher,
            orderFees = orderFees
        )
        // The request code must match the check in onActivityResult, or a successful checkout
        // would not close the catalog.
        startActivityForResult(intent, 12421)
    }

    /**
     * Checks out a number-bound item (a subscription package) for the number with its dial code.
     */
    fun openCheckout(cartItem: CartItem, startAtPayment: Boolean, number: String, dialCode: String) =
        checkoutCartItem(cartItem, startAtPayment, "+$dialCode$number")

    /**
     * Each call starts a new collection in lifecycleScope. Every emitted state passes through two
     * switches: the first shows or hides the loader, the second acts on the state. For example, a
     * PointsShortfall state hides the loader, then opens MemberInputBottomSheet with its
     * meetMinEligibilityPts value.
     */
    fun navigatePointExchange(
        programId: String,
        itemDetailRequest: ItemDetailRequest,
        integrationType: String
    ) {
        // The program id, item request and integration type go to the view model, which emits the
        // eligibility states handled below.
        catalogViewModel
            .checkPointExchangeIntegration(programId, itemDetailRequest, integrationType)
            .collectIn(lifecycleScope) { state ->

                when (state) {
                    is CatalogViewModel.ExchangeState.Loading -> {
                        // Uses a safe call, so nothing is shown when the base activity has no
                        // loading dialog.
                        loadingDialog?.show()
                    }

                    else -> {
                        // Every non-loading state hides the dialog before it is handled, including
                        // failures and states that fall to the empty branch.
                        loadingDialog?.hide()
                    }
                }

                when (state) {
                    // Loading needs no action here because the first switch already showed the
                    // loader.
                    CatalogViewModel.ExchangeState.Loading -> {
                    }

                    is CatalogViewModel.ExchangeState.Failure.ExceptionFailure -> {
                        // Appends the exception message on a new line under the generic error
                        // text.
                        showToast(
                            "${getString(AppR.string.something_went_wrong)}\n${state.exception.message}"
                        )
                    }

                    is CatalogViewModel.ExchangeState.Failure.NetworkFailure ->
                        handleErrorState(this@CatalogActivity, state.networkFailed)

                    // Empty means the balance is too low, so only a dialog with a close button is
                    // shown and no navigation happens.
                    CatalogViewModel.ExchangeState.Empty -> {
                        ConfirmationDialogFragment.create {
                            icon = AppR.drawable.img_dialog_cancel_subscription
                            title = getString(AppR.string.label_insufficient_balance)
                            content = getString(AppR.string.label_balance_not_enough_for_transaction)
                            negativeText = getString(AppR.string.close)
                        }.display(supportFragmentManager)
                    }

                    is CatalogViewModel.ExchangeState.Eligibility.EligibilityResult.MemberEligible -> {
                        // The eligible member is passed with the request, so the point-exchange
                        // screen opens already bound to that member.
                        navController.navigateIfDifferent(
                            CatalogR.id.action_onlineRedemptionFragment_to_catalogPointExchangeNavigation,
                            PointExchangeFragment.newArguments(
                                state.member,
                                itemDetailRequest
                            )
                        )
                    }

                    is CatalogViewModel.ExchangeState.Eligibility.EligibilityResult.PointsShortfall -> {
                        // Asks for member input, passing the minimum points that meet eligibility.
                        navController.navigateIfDifferent(
                            CatalogR.id.action_onlineRedemptionFragment_to_memberInputBottomSheet,
                            MemberInputBottomSheet.newInstance(
                                itemDetailRequest,
                                state.meetMinEligibilityPts
                            )
                        )
                    }

                    is CatalogViewModel.ExchangeState.Eligibility.PointsStatus -> {
                        // Opens the same point-exchange destination as the eligible case but
                        // passes no member.
                        navController.navigateIfDifferent(
                            CatalogR.id.action_onlineRedemptionFragment_to_catalogPointExchangeNavigation,
                            PointExchangeFragment.newArguments(
                                itemDetailRequest = itemDetailRequest
                            )
                        )
                    }

                    else -> {}
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and non-OK results leave this activity open.
        super.onActivityResult(requestCode, resultCode, data)

        // A successful checkout closes the catalog as well
        if (requestCode == 12421 && resultCode == Activity.RESULT_OK) {
            // Passes the OK result up to whoever started the catalog.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolved before super.onCreate so the repository exists, built with this activity's card
        // action and store, before any restored fragment can ask for it; the returned instance
        // itself is not kept here.
        get<CatalogRepo> {
            val catalogType = intent?.extras?.getString("arg_catalog_type")
            val cardAction = CardAction.fromString(catalogType)

            val storeId = intent?.extras?.getParcelable<CatalogStore>("arg-store_id")

            // The parameter order, card action first and then the store, must match the order the
            // module's definition reads them in.
            parametersOf(cardAction, storeId)
        }

        super.onCreate(savedInstanceState)

        val intent = intent!!
        // Without "arg_card" the activity shows an error toast and finishes before any layout or
        // navigation graph is set up.
        if (!intent.hasExtra("arg_card")) {
            NullPointerException("null cardNumber argument").printStackTrace()
            showToastRes(AppR.string.something_went_wrong)
            finish()
            return
        }

        // First access to catalogViewModel here creates it, which also creates statusViewModel
        // through the factory.
        AnalyticsTracker().logEvent(
            eventName = if (catalogViewModel.isBuyPurchase)
                "view_catalog_shop"
            else "view_catalog_redeem",
            data = AnalyticsTracker.EventParams.cardBundle(
                cardDetail = catalogViewModel.cardDetail.value,
            )
        )

        // Must come before any navController access, since the lazy lookup needs the inflated
        // container.
        setContentView(CatalogR.layout.activity_catalog)

        // The graph is inflated but not set yet, so its start destination can still be changed
        // below.
        val graph = navController
            .navInflater
            .inflate(CatalogR.navigation.catalog_navigation)

        // The per-type arguments are merged into this bundle, which then becomes the start
        // destination's arguments.
        val extras = getIntent().extras

        if (getIntent().hasExtra("arg_item")) {
            // The "arg_item" extra is assumed to hold a CardItemResponse once present; the
            // non-null assertion throws otherwise.
            val item = extras?.getParcelable<CardItemResponse>("arg_item")!!

            val itemDetailRequest = ItemDetailRequest(
                maskedItemId = item.id,
                catalogId = item.catalogId,
                categoryId = item.categoryId
            )
            // The masked id, catalog id and category id are copied into ItemDetailRequest; the
            // item type picks the start screen and the argument key.
            when (Item.ItemType.fromRaw(item.itemType)) {
                Item.ItemType.ELECTRIC -> {
                    val args = bundleOf("arg_item_detail_req" to itemDetailRequest)
                    graph.setStartDestination(CatalogR.id.plnRedemptionFragment)
                    extras.putAll(args)
                }

                Item.ItemType.POINT_EXCHANGE -> {
                    // Point exchange and phone credit start at online redemption and add no item
                    // arguments, so that screen gets only the raw extras.
                    graph.setStartDestination(CatalogR.id.onlineRedemptionFragment)
                }

                Item.ItemType.PHONE_CREDIT -> {
                    graph.setStartDestination(CatalogR.id.onlineRedemptionFragment)
                }

                Item.ItemType.E_VOUCHER -> {
                    val args = bundleOf("arg_item_detail_req" to itemDetailRequest)
                    graph.setStartDestination(CatalogR.id.catalog_voucher_navigation)
                    extras.putAll(args)
                }

                Item.ItemType.E_WALLET -> {
                    // E-wallet uses a different key, "arg_item_request", than the other item
                    // screens.
                    val eWalletArgs = bundleOf("arg_item_request" to itemDetailRequest)
                    graph.setStartDestination(CatalogR.id.eWalletInputNumberFragment)
                    extras.putAll(eWalletArgs)
                }

                Item.ItemType.SUBSCRIPTION -> {
                    val subArgs = SubscriptionPackageRedemptionFragment
                        .newArguments(itemDetailRequest)
                    graph.setStartDestination(CatalogR.id.subscriptionPackageFragment)
                    extras.putAll(subArgs)
                }

                // All four postpaid types share one postpaid navigation graph and argument
                // builder.
                Item.ItemType.PLN_POSTPAID,
                Item.ItemType.PULSA_POSTPAID,
                Item.ItemType.PDAM_POSTPAID,
                Item.ItemType.BPJS_POSTPAID -> {
                    val postPaidArgs = PostPaidFragment.newArguments(itemDetailRequest)
                    graph.setStartDestination(CatalogR.id.postPaidNav)
                    extras.putAll(postPaidArgs)
                }

                else -> {
                    // Any other item type, including ones fromRaw does not map to a listed case,
                    // opens the generic item detail screen.
                    val eItemArgs = bundleOf("arg_item_detail_req" to itemDetailRequest)
                    graph.setStartDestination(CatalogR.id.itemDetailFragment)
                    extras.putAll(eItemArgs)
                }
            }
        } else {
            // With no item extra, the catalog starts at online redemption with only the original
            // extras.
            graph.setStartDestination(CatalogR.id.onlineRedemptionFragment)
        }

        // Setting the graph with these extras triggers navigation to the chosen start destination
        // with its arguments.
        navController.setGraph(graph, extras)
    }

    override fun onDestroy() {
        // Unloads the module loaded in init, so a later catalog instance loads it again from
        // scratch.
        unloadKoinModules(ModuleSource.module())
        super.onDestroy()
    }

    /**
     * Private and without state, so any class request yields a StatusViewModel.
     */
    private class CatalogViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StatusViewModel() as T
        }
    }

    class RedeemViewModelFactory(
        private val activity: CatalogActivity,
        private val defaultVoucher: String?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Reading activity.viewModel here hands the catalog view model the activity's status
            // view model instance.
            return CatalogViewModel(activity.viewModel, defaultVoucher) as T
        }
    }
}

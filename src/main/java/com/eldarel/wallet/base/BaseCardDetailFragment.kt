/*
 * Serves as the base for fragments nested inside the card detail screen, giving them a shared Koin
 * scope, the parent screen's view model and a common flow for opening a shop. The flow starts in
 * openShop, which checks that the cached card detail's subscription is valid and then observes the
 * view model's shopList. shopList makes a new store request each time the card detail emits.
 * Depending on how many stores come back, openShop goes to the shop list screen or starts the
 * catalog feature, with or without a store. A renewed subscription or a voucher result feeds back
 * into this same path.
 */
package com.eldarel.wallet.base

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import app.carddetail.request.CardDetailRepo
import app.carddetail.request.LocationRepo
import app.carddetail.request.LocationRepo.LocationState
import app.carddetail.request.getCardDetailModel
import card.CardAction
import app.di.BundleManager
import app.di.Feature.CatalogFeature
import app.loading.ConfirmationDialogFragment
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.subscription.SubscriptionDetailFragment
import app.util.handleFragmentError
import app.util.openVoucher
import app.util.showFragmentToastRes
import app.util.showSubscriptionEndedDialog
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.StoreByShopResponse
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.CatalogStore
import com.eldarel.wallet.ui.home.detail.CardDetailFragment
import com.eldarel.wallet.ui.home.detail.CardDetailViewModel
import com.eldarel.wallet.ui.home.detail.shop.filterBlankStores
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.component.inject
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named

abstract class BaseCardDetailFragment<T: BaseCardDetailFragment.BaseViewModel>(lytId: Int): BaseFragment(lytId) {

    /**
     * Subclasses supply the view model whose cardNumber, cardDetail, shopList and
     * cardDetailUseCase drive openShop and navigateCatalog.
     */
    abstract val vm: T

    /**
     * The scope id is the constant ARG_CARD_NUMBER string, not a card number, so every instance
     * resolves the same scope for that id and qualifier.
     */
    val koinScope = getKoin().getOrCreateScope(ARG_CARD_NUMBER, TypeQualifier(CardDetailFragment::class))

    // Walks up the fragment tree to the enclosing card detail screen.
    val parentFragment: CardDetailFragment by lazy {
        // This is lazy, so it must first be read while the fragment is attached. If no ancestor is
        // a CardDetailFragment, requireParentFragment throws once the top of the tree is reached.
        var parent: Fragment = this
        while (parent !is CardDetailFragment) {
            parent = parent.requireParentFragment()
        }
        parent
    }
    /**
     * The view model is owned by the enclosing CardDetailFragment, so every nested fragment gets
     * the same CardDetailViewModel instance.
     */
    val parentVm: CardDetailViewModel by viewModels(ownerProducer = { parentFragment })

    /**
     * A result intent that carries a "voucher_number" extra restarts the shop flow with that
     * voucher. A missing intent or extra does nothing.
     */
    val navVoucher: ActivityResultLauncher<Bundle> = openVoucher { intent ->
        intent?.getStringExtra("voucher_number")?.let {
            openShop(it)
        }
    }

    fun navigateCatalog(
        catalogType: CardAction,
        response: StoreByShopResponse? = null,
        voucherNumber: String? = null
    ) {
        // When the catalog feature is not installed, a generic error toast is shown instead of
        // starting it.
        if (vm.cardDetailUseCase.isInstalled(CatalogFeature)) {
            val cardNumber = vm.cardNumber
            CatalogFeature.start(
                fragment = this,
                card = cardNumber,
                catalogType = catalogType,
                store = response?.let {
                    // Maps the store response onto the catalog's store model. A null name becomes
                    // an empty string, and an isOpen that is null or false becomes false.
                    CatalogStore(
                        id = it.id,
                        code = it.code,
                        name = it.name.orEmpty(),
                        isOpen = it.isOpen == true,
                        phone = it.phone,
                        latitude = it.latitude,
                        longitude = it.longitude,
                    )
                },
                defaultVoucher = voucherNumber
            )
        } else {
            showFragmentToastRes(R.string.something_went_wrong)
        }
    }

    fun openShop(voucherNumber: String? = null) {
        // Only the current value is read. If the card detail has not loaded yet, the call does
        // nothing.
        val cardDetail = vm.cardDetail.value
        if (cardDetail != null) {
            if (cardDetail.isSubscriptionValid()) {
                // A new observer is registered on every call. It removes itself after a Success or
                // Failed state, so a later card detail change does not navigate again. Idle shows
                // the loader and every other state dismisses it.
                vm.shopList.observe(viewLifecycleOwner, { res ->
                    when (res) {
                        is NetworkState.Idle -> loader?.show()
                        else -> loader?.dismiss()
                    }
                    when (res) {
                        is NetworkState.Success -> {
                            val shopList = res.value.data.filterBlankStores()
                            when {
                                // For example, three stores left after filterBlankStores open the
                                // shop list screen, and the voucher number is passed along.
                                shopList.size > 1 -> {
                                    navigate(R.id.action_cardDetailFragment_to_shopListFragment, bundleOf(
                                        "voucher_number" to voucherNumber
                                    ))
                                }
                                shopList.size == 1 -> {
                                    shopList.firstOrNull()?.let {
                                        navigateCatalog(
                                            CardAction.BUY, it, voucherNumber
                                        )
                                    }
                                }
                                // If filtering removed every store but the raw response held
                                // exactly one, that one store is used anyway.
                                shopList.isEmpty() && res.value.data.size == 1 -> {
                                    res.value.data.firstOrNull()?.let {
                                        navigateCatalog(
                                            CardAction.BUY, it, voucherNumber
                                        )
                                    }
                                }
                                else -> {
                                    // Reached when the raw list is empty, or when filtering left
                                    // nothing from two or more raw stores. The catalog then opens
                                    // without a preselected store.
                                    navigateCatalog(
                                        CardAction.BUY, null, voucherNumber
                                    )
                                }
                            }
                            vm.shopList.removeObservers(viewLifecycleOwner)
                        }
                        is NetworkState.Failed -> {
                            handleFragmentError(res)
                            vm.shopList.removeObservers(viewLifecycleOwner)
                        }
                        else -> {}
                    }
                })
            } else {
                showSubscriptionEndedDialog(cardDetail) {
                    // Refreshing updates cardDetail, which makes shopList request stores again for
                    // the refreshed card.
                    vm.requestCardDetail()
                }
            }
        }
    }

    fun showExpiredSubscriptionDialog(cardDetail: CardDetail) {
        val dialog = ConfirmationDialogFragment.createWithTitle(
            resources.getString(R.string.message_subscription_ended)
        ) {
            defaultIcon = R.drawable.img_dialog_subscription_expired
            content = resources.getString(R.string.label_update_subscription)
            positiveText = resources.getString(R.string.button_renew)
            negativeText = resources.getString(R.string.button_cancel)
            onPositiveClick {
                // The subscription screen goes on the parent's fragment manager while this dialog
                // sits on the child manager. When it finishes, the card detail is refreshed.
                SubscriptionDetailFragment.newInstance(
                    cardDetail,
                    object : SubscriptionDetailFragment.DismissListener {
                        override fun onFinished() {
                            vm.requestCardDetail()
                        }
                    }
                ).show(parentFragmentManager, "")
            }
        }
        dialog.display(childFragmentManager)
    }

    abstract class BaseViewModel: ScopedViewModel() {

        /**
         * The repository supplies both the card number and the local card detail that the rest of
         * this view model builds on.
         */
        val repository: CardDetailRepo = getCardDetailModel()

        private val cacheDatabase: CacheDatabase by inject()
        /**
         * Read once, when the view model is built, and not updated afterwards.
         */
        val cardNumber: String = repository.getCardNumber()
        val appDatabase: AppDatabase by inject()
        val shopApi: MerchantWalletApi by inject()

        val cardDetail = repository.getLocalCardDetail()

        private val locationProvider = LocationRepo()
        val cardDetailUseCase: BundleManager by inject()

        // Reloads the store list whenever the card detail changes.
        val shopList = liveData<NetworkState<ResponseV2<List<StoreByShopResponse>>>> {
            // Emissions are handled one after another. Each card detail value produces Idle and
            // then either a request result or a failure.
            cardDetail.asFlow().collect { cardDetail ->
                emit(NetworkState.Idle)
                // Without an available location the request goes out with empty latitude and
                // longitude.
                val location = when (val loc = locationProvider.lastLocation()) {
                    is LocationState.AvailableState -> loc.location
                    else -> null
                }
                // A card detail without a programId sends no store request, and fails.
                val programId = cardDetail?.programId
                    ?: return@collect emit(NetworkState.Failed.Message(app.getString(R.string.something_went_wrong)))
                // Only the first page of 15 stores is requested. The location parameter is always
                // sent empty.
                emit(stateNetworkCall {
                    shopApi.storesByShopCatalog(
                        programId = programId,
                        page = 1,
                        perPage = 15,
                        lat = location?.latitude?.toString().orEmpty(),
                        lng = location?.longitude?.toString().orEmpty(),
                        location = ""
                    )
                })
            }
        }

        /**
         * The refresh runs on the IO dispatcher and returns nothing. Callers see the new data
         * through cardDetail and, in turn, shopList.
         */
        fun requestCardDetail() {
            scope.launch(Dispatchers.IO) {
                repository.refresh()
            }
        }
    }

    companion object {

        /**
         * This value serves as the bundle key, the Koin scope id and the name behind
         * QUALIFIER_CARD.
         */
        const val ARG_CARD_NUMBER = "card_detail"
        const val ARG_WALLET_ID = "wallet_id"

        val QUALIFIER_CARD: Qualifier = named(ARG_CARD_NUMBER)

        fun createArguments(
            cardNumber: String,
            walletId: String? = null
        ): Bundle {
            return bundleOf(
                ARG_CARD_NUMBER to cardNumber
            ).apply {
                // A null or blank wallet id leaves the key out, so readers find it absent rather
                // than empty.
                if (!walletId.isNullOrBlank()) {
                    putString(ARG_WALLET_ID, walletId)
                }
            }
        }
    }
}

/** Starts the launcher's screen with [args] (ObviLorFragment). */
fun ActivityResultLauncher<Bundle>.navigate(args: Bundle) = launch(args)

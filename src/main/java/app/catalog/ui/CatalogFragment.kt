package app.catalog.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.catalog.item.CatalogAdapter
import app.util.hideKeyboardFragment
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.CatalogActivity
import com.eldarel.catalog.CatalogViewModel
import com.eldarel.catalog.ui.item.buy.RalreTraBottomSheet
import com.eldarel.catalog.ui.item.postpaid.PostPaidFragment
import com.eldarel.catalog.ui.item.redeem.subscription.SubscriptionPackageRedemptionFragment
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.catalog.model.Item
import kotlinx.coroutines.launch
import model.detail.ItemDetailRequest

/**
 * Abstract base Catalog fragment implementing shared item click navigation logic.
 *
 * It routes catalog item clicks to the redemption flow of the item's type
 * (e-voucher, phone credit, postpaid, electric, e-wallet, subscription, point exchange).
 *
 * - **Standard Click**: Loads item details asynchronously and shows the quick redeem sheet
 * - **Custom Click**: Navigates directly to a detail screen
 */
abstract class CatalogFragment(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * Shared ViewModel for catalog operations.
     * Uses activity-scoped ViewModel for consistent state across catalog screens.
     */
    protected val sharedViewModel: CatalogViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Loads item detail asynchronously and executes a callback on success.
     *
     * @param request Item detail request parameters
     * @param onSuccess Callback to execute when item detail is loaded
     */
    private fun loadItemDetail(
        request: ItemDetailRequest,
        onSuccess: (ItemDetail) -> Unit
    ) {
        // Each call launches its own collector in lifecycleScope, which is cancelled with the
        // fragment, so repeated clicks start independent loads.
        lifecycleScope.launch {
            sharedViewModel.getItemDetailFlow(request)
                .collect(ResponseCollector(this@CatalogFragment, onSuccess))
        }
    }

    /**
     * Routes click event to appropriate navigation destination based on item type and click type.
     * Does nothing when the current catalog store is present but not active.
     *
     * @param onClick The click event containing the catalog item and click type
     *                (standard or custom)
     */
    fun onItemClicked(onClick: CatalogAdapter.ClickEvent) {
        // A null store lets the click through, and only a store that is explicitly closed blocks
        // it.
        if (sharedViewModel.catalogStore?.isOpen == false) return

        // Ensure current keyboard is hidden before navigation
        hideKeyboardFragment()

        val item = onClick.item
        // This one request, built from the item, catalog and category ids, is what every destination
        // below receives.
        val request = ItemDetailRequest(item.id, item.catalogId, item.categoryId.orEmpty())
        // Any type without its own branch uses the generic flow at the end.
        when (Item.ItemType.fromRaw(item.type)) {
            Item.ItemType.E_VOUCHER -> {
                // Only a standard click fetches the detail first and opens the quick redeem sheet.
                // Any other click opens the voucher detail screen with just the request.
                if (onClick is CatalogAdapter.ClickEvent.StandardClick) {
                    loadItemDetail(request) { detail ->
                        navigate(
                            R.id.action_onlineRedemptionFragment_to_ralreTraBottomSheet,
                            RalreTraBottomSheet.createArguments(detail)
                        )
                    }
                } else {
                    navigate(
                        R.id.action_onlineRedemptionFragment_to_voucherRedeemDetailFragment,
                        bundleOf("arg_item_detail_req" to request)
                    )
                }
            }

            // All four postpaid types go to one screen with the same arguments.
            Item.ItemType.PULSA_POSTPAID,
            Item.ItemType.PLN_POSTPAID,
            Item.ItemType.PDAM_POSTPAID,
            Item.ItemType.BPJS_POSTPAID ->
                navigate(
                    R.id.action_onlineRedemptionFragment_to_postpaidFragment,
                    PostPaidFragment.newArguments(request)
                )

            Item.ItemType.PHONE_CREDIT -> {
                // Data packages are recognised by category name, in English or Indonesian and
                // ignoring case. A null category falls through to plain phone credit.
                if (item.categoryName?.contains(
                        "data package",
                        true
                    ) == true || item.categoryName?.contains(
                        "paket data",
                        true
                    ) == true
                ) {
                    // This destination reads the request under arg_item_req, not
                    // arg_item_detail_req.
                    navigate(
                        R.id.action_onlineRedemptionFragment_to_phoneDataPackageNavigation,
                        bundleOf("arg_item_req" to request)
                    )
                } else {
                    navigate(
                        R.id.action_onlineRedemptionFragment_to_pulsaRedemptionFragment,
                        bundleOf("arg_item_detail_req" to request)
                    )
                }
            }

            // Here the key is arg_item_request, unlike the other destinations.
            Item.ItemType.E_WALLET -> {
                navigate(
                    R.id.action_onlineRedemptionFragment_to_eWalletInputNumberFragment,
                    bundleOf("arg_item_request" to request)
                )
            }

            Item.ItemType.ELECTRIC ->
                navigate(
                    R.id.action_onlineRedemptionFragment_to_plnRedemptionFragment,
                    bundleOf("arg_item_detail_req" to request)
                )

            Item.ItemType.SUBSCRIPTION -> {
                navigate(
                    R.id.action_onlineRedemptionFragment_to_subscriptionPackageFragment,
                    SubscriptionPackageRedemptionFragment.newArguments(request)
                )
            }

            Item.ItemType.POINT_EXCHANGE -> {
                // If the host is not a CatalogActivity, the cast yields null and the click does
                // nothing.
                val parent = activity as? CatalogActivity
                CatalogActivity.createArguments(request)

                // A missing program id or vendor name is passed as an empty string.
                parent?.navigatePointExchange(
                    sharedViewModel.cardDetail.value?.programId.orEmpty(),
                    request,
                    item.vendor?.name.orEmpty()
                )
            }

            else -> {
                // Custom clicks open the item detail screen directly, and standard clicks load the
                // detail for quick redeem as in the e-voucher branch.
                when (onClick) {
                    is CatalogAdapter.ClickEvent.CustomClick -> {
                        navigate(
                            R.id.action_onlineRedemptionFragment_to_itemDetailFragment,
                            bundleOf("arg_item_detail_req" to request)
                        )
                    }

                    is CatalogAdapter.ClickEvent.StandardClick -> {
                        loadItemDetail(request) { detail ->
                            navigate(
                                R.id.action_onlineRedemptionFragment_to_ralreTraBottomSheet,
                                RalreTraBottomSheet.createArguments(detail)
                            )
                        }
                    }
                }
            }
        }
    }
}

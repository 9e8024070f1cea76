/*
 * Holds the state for one voucher's detail screen, identified by the request's mId and number.
 * Loading starts as soon as the object is built. The result is published through voucher, and the
 * store list and the location-denied flag are published through their own LiveData. Actions such
 * as delete, redeem, move, pairing external codes and store lookup run on the IO dispatcher and
 * report back through callbacks posted on Main. Delete and redeem need a loaded Success voucher.
 * Redeem reloads the voucher after it succeeds.
 */
package com.eldarel.wallet.ui.home.dranoto

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.response.GeneralV2Response
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import com.eldarel.wallet.model.StoreV2
import app.util.DiscountCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.history.mapper.Voucher2
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity.VoucherRequest
import app.network.NetworkState
import app.network.stateNetworkCall
import app.carddetail.request.DranoToRepo
import app.carddetail.request.LocationRepo
import app.carddetail.request.StoreRepo

/**
 * cardNumber is passed on to the detail lookup as given, including null. isArchive is fixed at
 * construction and is exposed read-only through isArchived.
 */
class VoucherDetailViewModel(
    val request: VoucherRequest,
    private val cardNumber: String?,
    private var isArchive: Boolean
) : ScopedViewModel() {

    /**
     * Declared above init, so it is already set when the init block's loadVoucher call uses it.
     * Moving init above these declarations would run the load before the repositories exist.
     */
    val repository = DranoToRepo()
    private val locationRepository = LocationRepo()
    private val storeRepository = StoreRepo()

    private val voucherLive = MutableLiveData<RequestState<Voucher2>>()
    val voucher: LiveData<RequestState<Voucher2>>
        get() = voucherLive

    private val locationDeniedLive = MutableLiveData<Boolean>()
    val locationDenied: LiveData<Boolean>
        get() = locationDeniedLive

    private val storeInfoLive = MutableLiveData<StoreInfo>()
    val storeInfo: LiveData<StoreInfo>
        get() = storeInfoLive

    /**
     * Null while the voucher is loading or has failed. Only a Success state yields a voucher, and
     * loadedVoucher reads the same value.
     */
    val currentVoucher: Voucher2?
        get() = (voucher.value as? RequestState.Success)?.result

    val loadedVoucher: Voucher2?
        get() = (voucherLive.value as? RequestState.Success)?.result

    init {
        loadVoucher()
    }

    val isArchived: Boolean
        get() = isArchive

    var selectedBrand: String? = null

    /**
     * Reloads only when both ids match this screen's request, so updates for other vouchers are
     * ignored.
     */
    fun reloadIfChanged(ownerId: String?, voucherId: String?) {
        if (ownerId == request.mId && voucherId == request.number) {
            loadVoucher()
        }
    }

    fun calculateRedemption(transactionAmount: Double): DiscountCalculator.DiscountResult {
        // A voucher with no discount data, or no loaded voucher, takes the else branch. It then
        // reports a zero discount without calling the calculator.
        val discountData = currentVoucher?.discount
        return if (discountData != null) {
            DiscountCalculator.calculateDiscount(
                transactionAmount,
                discountData.rate,
                discountData.minAmount,
                discountData.maxAmount,
                discountData.isPercent
            )
        } else {
            DiscountCalculator.DiscountResult.Discounted(0.0)
        }
    }

    fun deleteDranoTo(onRequest: (RequestState<Voucher2>) -> Unit) {
        val voucher = currentVoucher
        val voucherId = voucher?.id
        // Reports a failure with an empty ErrorResponse at once, without any network call, when no
        // voucher is loaded or its id is blank.
        if (voucher == null || voucherId.isNullOrBlank()) {
            onRequest(RequestState.Failure(NetworkState.Failed.ApiError(ErrorResponse())))
            return
        }

        onRequest(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            when (val response = repository.deleteVoucher(voucherId)) {
                is ApiResult.ApiSuccess -> launch(Dispatchers.Main) {
                    // Returns the voucher captured before the call, not a fresh copy from the
                    // server.
                    onRequest(RequestState.Success(voucher))
                }

                is ApiResult.ApiFailure -> launch(Dispatchers.Main) {
                    onRequest(RequestState.Failure(response.error))
                }
            }
        }
    }

    fun getExternalCode(onRequest: (RequestState<List<String>>) -> Unit) {
        // Loading is also emitted again from inside the coroutine on Main, so callers can receive
        // it twice.
        onRequest(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                onRequest(RequestState.Loading)
            }
            when (val response = stateNetworkCall {
                repository.pairExternalVoucher(request.mId, request.number)
            }) {
                is NetworkState.Success -> {
                    val externalCodes =
                        response.value.getData()?.map { it.getNumber() } ?: emptyList()
                    launch(Dispatchers.Main) {
                        onRequest(RequestState.Success(externalCodes))
                    }
                }

                is NetworkState.Failed -> launch(Dispatchers.Main) {
                    onRequest(RequestState.Failure(response))
                }

                else -> Unit
            }
        }
    }

    fun loadStore() {
        val voucher = loadedVoucher ?: return
        val brand = voucher.brand
        val countryCode = voucher.countryCode
        // The lookup is skipped only when both brand and country code are blank. If either is
        // present, the search runs.
        if (brand.isNullOrBlank() && countryCode.isNullOrBlank()) {
            return
        }
        scope.launch(Dispatchers.IO) {
            var location: Location? = null
            when (val response = locationRepository.lastLocation()) {
                is LocationRepo.LocationState.PermissionDeniedState -> {
                    // When location permission is denied, locationDenied emits true and the store
                    // lookup still runs, with null coordinates.
                    locationDeniedLive.postValue(true)
                }

                is LocationRepo.LocationState.AvailableState -> {
                    location = response.location
                }

                else -> Unit
            }
            val stores =
                storeRepository.getStoresNearby(
                    brand,
                    location?.latitude,
                    location?.longitude,
                    countryCode
                )
            // A null brand is posted as an empty string. stores is passed through as the
            // repository returned it and may be null.
            storeInfoLive.postValue(StoreInfo(brand.orEmpty(), stores))
        }
    }

    fun loadVoucher() {
        scope.launch(Dispatchers.IO) {
            // postValue is used because this runs on IO. Loading is posted before the request, so
            // observers see Loading and then a final state.
            voucherLive.postValue(RequestState.Loading)
            when (val response = repository.getVoucherDetail(
                request.mId,
                request.number,
                cardNumber
            )) {
                is DranoToRepo.DranoToResult.Success -> {
                    voucherLive.postValue(RequestState.Success(response.result))
                }

                is DranoToRepo.DranoToResult.Failure -> {
                    voucherLive.postValue(RequestState.Failure(response.error))
                }

                else -> voucherLive.postValue(
                    RequestState.Failure(
                        NetworkState.Failed.Message(
                            "Something went wrong"
                        )
                    )
                )
            }
        }
    }

    fun moveVoucher(
        isArchived: Boolean,
        onRequest: (RequestState<GeneralV2Response>) -> Unit
    ) {
        // Uses the request's walletId rather than the loaded voucher's id, so this works even
        // before the detail has loaded.
        val voucherId = this.request.walletId
        if (voucherId.isNullOrBlank()) {
            onRequest(RequestState.Failure(NetworkState.Failed.ApiError(ErrorResponse())))
            return
        }

        onRequest(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                onRequest(RequestState.Loading)
            }

            // The isArchived parameter shadows the property of the same name. true maps to HIDE
            // and false to DEFAULT.
            val visibility =
                if (isArchived) RequestMoveGroupV2.GroupStatus.HIDE
                else RequestMoveGroupV2.GroupStatus.DEFAULT

            val response =
                stateNetworkCall {
                    repository.moveGroup(
                        RequestMoveGroupV2(
                            listOf(voucherId),
                            visibility.value
                        )
                    )
                }
            if (response is NetworkState.Success) {
                // The local cache is updated only after a successful server call, and before the
                // callback runs.
                repository.cacheDatabase
                    .cardStore
                    .setVouchersArchived(listOf(voucherId), isArchived)
                launch(Dispatchers.Main) {
                    onRequest(RequestState.Success(response.value))
                }
            } else if (response is NetworkState.Failed) {
                launch(Dispatchers.Main) {
                    onRequest(RequestState.Failure(response))
                }
            }
        }
    }

    fun redeemVoucher(
        cashierCode: String,
        billNumber: String?,
        amount: String?,
        onRequest: (RequestState<Boolean>) -> Unit
    ) {
        // The voucher id only gates the call. The redeem request itself is keyed by the request's
        // mId and number.
        val voucherId = currentVoucher?.id
        if (voucherId.isNullOrBlank()) {
            onRequest(RequestState.Failure(NetworkState.Failed.ApiError(ErrorResponse())))
            return
        }

        onRequest(RequestState.Loading)
        scope.launch(Dispatchers.IO) {
            when (val response = repository.redeem(
                request.mId,
                request.number,
                cashierCode,
                billNumber,
                amount
            )) {
                is ApiResult.ApiSuccess -> launch(Dispatchers.Main) {
                    onRequest(RequestState.Success(response.result))
                    // Reloads after success so that observers of voucher see the redeemed state.
                    loadVoucher()
                }

                is ApiResult.ApiFailure -> launch(Dispatchers.Main) {
                    onRequest(RequestState.Failure(response.error))
                }
            }
        }
    }

    /**
     * Posted by loadStore. brand is empty when the voucher had no brand but did have a country
     * code.
     */
    data class StoreInfo(
        val brand: String,
        val stores: List<StoreV2>?
    )
}

/*
 * Backs a membership screen. It decides what tapping a membership opens, loads the category list,
 * and builds paged membership lists, either near the device location or filtered by search query,
 * category and country. Detail and category requests run on the IO dispatcher and answer through a
 * callback on the Main dispatcher. The callback first gets Loading and then Success or Failure.
 * Both list methods return LiveData of a UI state that is rebuilt each time refreshTrigger or
 * searchQuery gets a value. Each Loaded state carries a Listing whose refresh lambda posts to that
 * same trigger.
 */
package com.eldarel.wallet.ui.membership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.carddetail.request.LocationRepo
import app.carddetail.request.PrireTraRepo
import pu.PrireTraCategory
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.livedata.Listing
import model.OpenMembership
import app.network.MerchantWalletApi
import app.pagination.MembershipDataSourceFactory
import app.pagination.PrireTraDataSourceFactory
import com.eldarel.common.model.network.response.PrireTraListResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class PrireTraViewModel : ScopedViewModel() {
  /**
   * Idle covers a pending load with an empty query, Waiting covers denied location permission, and
   * Loading starts every rebuild.
   */
  sealed class PrireTraUiState {
    object Idle : PrireTraUiState()
    object Waiting : PrireTraUiState()
    object Loading : PrireTraUiState()
    class Error(
      val exception: java.lang.Exception?,
      private val retryAction: () -> Unit,
    ) : PrireTraUiState() {
      /**
       * Both places that build an Error pass a lambda that posts to refreshTrigger, so retrying
       * re-runs getNearMePrireTraList.
       */
      fun retry() {
        retryAction()
      }
    }

    class Loaded(
      val result: Listing<MembershipAdapter.MembershipItem, ResponseV2<List<PrireTraListResponse>>>,
    ) : PrireTraUiState()
  }

  /**
   * These are the outcomes that getMembershipDetail reports on success.
   */
  sealed class PrireTraAction {
    class MembershipOpened(val prireTra: OpenMembership) : PrireTraAction()
    class CardSelected(val number: String, val walletId: String?) : PrireTraAction()
  }

  private val repository: MerchantWalletApi by inject()
  private val membershipRepository = PrireTraRepo(scope.coroutineContext)
  private val locationProvider = LocationRepo()
  private val mutableLoading = MutableLiveData(false)
  val loading: LiveData<Boolean> = mutableLoading

  val searchQuery: MutableLiveData<String?> = MutableLiveData("")
  private val selectedMembership: MutableLiveData<Any?> = MutableLiveData(null)
  /**
   * Only the act of posting matters, because the value is always null. Each post fires switchMap
   * again. The initial null also lets the first observer start one load.
   */
  private val refreshTrigger = MutableLiveData<Void?>(null)

  /**
   * A null value counts as not loading.
   */
  val isLoading: Boolean
    get() = loading.value == true

  fun getMembershipDetail(
    prireTra: OpenMembership,
    isClickable: Boolean,
    callback: (state: RequestState<PrireTraAction>) -> Unit,
  ) {
    // A null or false isDetailAvailable counts as unavailable. That case answers at once with
    // MembershipOpened, sends no Loading state and makes no request.
    if (prireTra.isDetailAvailable != true || !isClickable) {
      callback(RequestState.Success(PrireTraAction.MembershipOpened(prireTra)))
      return
    }
    callback(RequestState.Loading)
    scope.launch(Dispatchers.IO) {
      val membershipResult = membershipRepository.getMembershipDetail(prireTra.id)
      when (membershipResult) {
        is ApiResult.ApiFailure -> {
          // Callbacks are switched back to Main, so callers can touch UI from them.
          launch(Dispatchers.Main) {
            callback(RequestState.Failure(error = membershipResult.error))
          }
        }
        is ApiResult.ApiSuccess -> {
          // A missing card or a blank number falls back to MembershipOpened. Only a usable number
          // gives CardSelected, and walletId may still be null.
          val membershipCard = membershipResult.result.data.cardInfo
          val cardNumber = membershipCard?.number
          launch(Dispatchers.Main) {
            if (membershipCard == null || cardNumber.isNullOrBlank()) {
              callback(
                RequestState.Success(PrireTraAction.MembershipOpened(prireTra)),
              )
            } else {
              callback(
                RequestState.Success(
                  PrireTraAction.CardSelected(cardNumber, membershipCard.walletId),
                ),
              )
            }
          }
        }
      }
    }
  }

  @FlowPreview
  @ExperimentalCoroutinesApi
  fun getNearMePrireTraList(): LiveData<PrireTraUiState> {
    // Each post starts a fresh liveData block in place of the old one, so a retry or refresh
    // redoes every location check.
    return refreshTrigger.switchMap {
      liveData(liveDataContext) {
        emit(PrireTraUiState.Loading)
        val location = locationProvider.lastLocation()
        // Denied permission waits without a retry action. An unavailable location gives a
        // retryable Error instead.
        if (location == LocationRepo.LocationState.PermissionDeniedState) {
          emit(PrireTraUiState.Waiting)
          return@liveData
        }
        if (location == LocationRepo.LocationState.UnavailableState) {
          emit(
            PrireTraUiState.Error(
              exception = RuntimeException("location not available"),
            ) {
              refreshTrigger.postValue(null)
            },
          )
          return@liveData
        }

        val countryCode = locationProvider.currentCountryCode()
        // This branch catches a missing country code and any location state other than
        // AvailableState. ErrorState supplies its own exception, and every other case falls back
        // to a NullPointerException.
        if (countryCode == null || location !is LocationRepo.LocationState.AvailableState) {
          val exception = when (location) {
            is LocationRepo.LocationState.ErrorState -> location.exception
            else -> null
          } ?: NullPointerException("null location")

          exception.printStackTrace()

          emit(
            PrireTraUiState.Error(exception) {
              refreshTrigger.postValue(null)
            },
          )
          return@liveData
        }

        val sourceFactory = PrireTraDataSourceFactory(
          "",
          location.location,
          countryCode,
        )

        // Both lists use the same setup: pages of 20 items, an initial load of 20, and
        // placeholders enabled.
        val networkPagedListConfig = PagedList.Config.Builder()
          .setEnablePlaceholders(true)
          .setPageSize(20)
          .setInitialLoadSizeHint(20)
          .build()
        val networkData = LivePagedListBuilder(
          sourceFactory,
          networkPagedListConfig,
        ).build()

        // switchMap keeps the refresh and load-more states pointed at whichever source
        // sourceLiveData holds at the moment.
        val initialState = sourceFactory.sourceLiveData.switchMap { it.initialLiveData }
        val afterState = sourceFactory.sourceLiveData.switchMap { it.afterLiveData }
        val result = Listing(
          pagedList = networkData,
          loadMoreState = afterState,
          refresh = {
            refreshTrigger.postValue(null)
          },
          refreshState = initialState,
        )

        emit(
          PrireTraUiState.Loaded(
            result = result,
          ),
        )
      }
    }
  }

  fun getPrireTraCategories(callback: (state: RequestState<List<PrireTraCategory>>) -> Unit) {
    callback(RequestState.Loading)
    scope.launch(Dispatchers.IO) {
      val membershipCategories = membershipRepository.getCategoryList()
      scope.launch(Dispatchers.Main) {
        when (membershipCategories) {
          is ApiResult.ApiFailure -> {
            callback(RequestState.Failure(error = membershipCategories.error))
          }
          is ApiResult.ApiSuccess -> {
            callback(RequestState.Success(membershipCategories.result))
          }
        }
      }
    }
  }

  @FlowPreview
  @ExperimentalCoroutinesApi
  fun getPrireTraList(installCategoryId: String? = null): LiveData<PrireTraUiState> {
    // A new query cancels the previous block, and with it that block's collection of loading.
    return searchQuery.switchMap { query->
      liveData(liveDataContext) {
        // Each loading value, starting with the current one, builds a new factory and paged list.
        // For example, setLoading(true) followed by setLoading(false) yields Idle (when the query
        // is empty) and then Loaded.
        loading.asFlow().collect { isLoading ->
          emit(PrireTraUiState.Loading)
          // A null country code is passed to the factory as it is.
          val countryCode = locationProvider.currentCountryCode()

          val sourceFactory = MembershipDataSourceFactory(countryCode, installCategoryId, query)

          val networkPagedListConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .build()
          val networkData = LivePagedListBuilder(
            sourceFactory,
            networkPagedListConfig,
          ).build()

          val initialState = sourceFactory.sourceLiveData.switchMap { it.initialLiveData }
          val afterState = sourceFactory.sourceLiveData.switchMap { it.afterLiveData }
          // Refresh re-posts the same query, and that still fires switchMap again.
          val result = Listing(
            pagedList = networkData,
            loadMoreState = afterState,
            refresh = {
              searchQuery.postValue(query)
            },
            refreshState = initialState,
          )

          // While loading without a search query, stay idle instead of showing results
          if (isLoading && query.isNullOrEmpty()) {
            emit(
              PrireTraUiState.Idle,
            )
            // This return skips only the current loading value. Collection goes on, and the next
            // value runs again.
            return@collect
          }

          emit(
            PrireTraUiState.Loaded(
              result = result,
            ),
          )
        }
      }
    }
  }

  /**
   * Posting here reloads the near-me list, just as a retry does.
   */
  fun clearRefreshTrigger() {
    refreshTrigger.postValue(null)
  }

  fun clearSearchQuery() {
    // Posting null is treated like an empty query by isNullOrEmpty in getPrireTraList.
    searchQuery.postValue(null)
  }

  /**
   * postValue hands the value to the main thread, so several calls made before it runs may be
   * delivered only as the last value.
   */
  fun setLoading(isLoading: Boolean) = mutableLoading.postValue(isLoading)
}

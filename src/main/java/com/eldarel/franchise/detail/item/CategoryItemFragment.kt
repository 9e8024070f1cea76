/*
 * Shows one category's items as a two-column paged grid. A nested view model waits for the shared
 * franchise view model's ambassador detail, then switches to that category's item listing. It
 * splits the listing into paged items and refresh state, which the fragment observes to feed the
 * adapter, the swipe-refresh spinner and the empty-state text. The grid's scroll state is saved
 * into the view model on pause and restored once when the view is recreated.
 */
package com.eldarel.franchise.detail.item

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.GridLayoutManager
import app.util.viewBinding
import app.livedata.combineLiveData as combineWith
import app.livedata.Listing
import app.network.NetworkState
import share.ShareIntent
import app.util.AnalyticsTracker
import app.util.handleFragment
import app.util.hide
import app.util.show
import app.util.lazyViewModel
import com.bakmiandroid.app.R.string as AppString
import com.bakmiandroid.app.vf.R
import com.eldarel.common.model.network.response.AmbassadorDetailResponse
import com.eldarel.common.model.network.response.AmbassadorItemsResponse
import com.eldarel.franchise.FranchiseActivity
import com.eldarel.franchise.FranchiseViewModel
import com.eldarel.franchise.databinding.FragmentItemFranchiseBinding
import com.eldarel.franchise.detail.sell.FranchiseShareBottomSheet
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.ItemEntity
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class CategoryItemFragment : BaseFragment(R.layout.fragment_item_franchise) {

  private val binding by viewBinding(FragmentItemFranchiseBinding::bind)

  /**
   * The category must be stored under "CATEGORY_ID", as newInstance does, or the !! throws on
   * first access.
   */
  private val category by lazy {
    requireArguments().getParcelable<AmbassadorDetailResponse.Category>("CATEGORY_ID")!!
  }

  private val itemsViewModel by lazyViewModel {
    CategoryItemViewModel(category, getSharedViewModel())
  }

  /**
   * The view model outlives the view, so saving here keeps the scroll position across view
   * recreation.
   */
  override fun onPause() {
    binding.listItem.apply {
      itemsViewModel.savedListState = layoutManager?.onSaveInstanceState()
    }
    super.onPause()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    val binding = binding
    super.onViewCreated(view, savedInstanceState)

    val adapter = ItemAdapter { item, click ->
      when (click) {
        ItemAdapter.ClickType.ITEM -> {
          val arguments = FranchiseItemFragment.createArgs(item)
          navigate(R.id.action_ambassadorDetailFragment_to_FranchiseItemFragment, arguments)
        }
        ItemAdapter.ClickType.SHARE -> {
          val arguments = FranchiseShareBottomSheet.createItemArguments(item)
          navigate(R.id.action_ambassadorDetailFragment_to_sellItemAmbassadorFragment, arguments)
        }
        ItemAdapter.ClickType.SHARE_WHATSAPP -> {
          // Logs the share event before casting the host activity to FranchiseActivity, so hosting
          // this fragment in any other activity throws at the cast.
          AnalyticsTracker.getInstance().logEvent(
            "click_sell_item_sharing",
            bundleOf(
              "channel" to ShareIntent.ShareTarget.WA.title,
              "share_type" to AnalyticsTracker.SelectionTarget.ItemTarget(item.itemType).toString(),
            ),
          )
          (activity as FranchiseActivity).loadShareData(item.franchiseId, item.id, item.images.firstOrNull())
        }
        else -> return@ItemAdapter
      }
    }

    binding.listItem.apply {
      layoutManager = GridLayoutManager(context, 2)
      this.adapter = adapter
    }

    itemsViewModel.apply {
      // Cleared after use so a stale state is applied only once; the next onPause stores a fresh
      // one.
      this.savedListState?.let {
        binding.listItem.layoutManager?.onRestoreInstanceState(it)
        this.savedListState = null
      }

      categoryItems.observe(viewLifecycleOwner, Observer {
        if (it == null) return@Observer

        // Set again for each new listing, so a pull-to-refresh always refreshes the current
        // listing.
        binding.swipeRefresh.setOnRefreshListener { it.refresh() }
        it.loadMoreState.observe(viewLifecycleOwner, Observer { ns ->
          handleFragment(ns)
        })
      })

      pagedItems.observe(viewLifecycleOwner, Observer {
        it ?: return@Observer
        adapter.submitList(it)
      })

      responses.observe(viewLifecycleOwner, Observer { ns ->
        binding.swipeRefresh.isRefreshing = ns is NetworkState.Idle
        handleFragment(ns)
      })

      emptyState.observe(viewLifecycleOwner, Observer { handleEmptyState(it) })
    }
  }

  private fun handleEmptyState(isEmpty: Boolean?) {
    // A null emission leaves the empty-state text as it was.
    isEmpty ?: return
    showEmptyState(isEmpty)
  }

  private fun showEmptyState(visible: Boolean) {
    binding.apply {
      if (visible) {
        tvEmptyState.text =
          resources.getString(AppString.no_category_name_is_currently_available).format(category.name)
        tvEmptyState.show()
      } else tvEmptyState.hide()
    }
  }

  companion object {
    /**
     * Writes the category under the same key that the lazy category property reads.
     */
    fun newInstance(category: AmbassadorDetailResponse.Category): CategoryItemFragment {
      return CategoryItemFragment().apply { arguments = bundleOf("CATEGORY_ID" to category) }
    }
  }

  class CategoryItemViewModel(
    category: AmbassadorDetailResponse.Category,
    sharedVm: FranchiseViewModel,
  ) : ScopedViewModel() {

    /**
     * Until the detail is non-null, a LiveData with no value is returned, so pagedItems and
     * responses emit nothing. Each non-null detail emission requests a fresh listing for
     * category.id.
     */
    val categoryItems = sharedVm.getAmbassadorDetail().switchMap {
      it ?: return@switchMap MutableLiveData<Listing<ItemEntity, AmbassadorItemsResponse>>()
      sharedVm.getAmbassadorItems(category.id)
    }

    val pagedItems = categoryItems.switchMap { it.pagedList }
    val responses = categoryItems.switchMap { it.refreshState }

    /**
     * Yields false while either source is null or the state is Idle. On Success it uses the
     * response data's emptiness, which may be null and is then ignored by the fragment. Any other
     * state falls back to the list size; for example, an error with 0 loaded items shows the empty
     * text.
     */
    val emptyState = responses.combineWith(pagedItems) { state, list ->
      state ?: return@combineWith false
      list ?: return@combineWith false

      when (state) {
        is NetworkState.Idle -> return@combineWith false
        is NetworkState.Success -> return@combineWith state.value.data?.isEmpty()
        else -> return@combineWith (list.size <= 0)
      }
    }

    /**
     * Holds the grid's layout manager state from onPause until the next onViewCreated consumes it.
     */
    var savedListState: Parcelable? = null
  }
}

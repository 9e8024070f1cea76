/*
 * Shows a paged list of memberships for one category, taken from a view model shared with the host
 * activity, and routes taps to a membership or card detail screen. setupList observes the list
 * state and switches between the loading, location-prompt, error and loaded views. Each Loaded
 * state brings its own paged list, refresh state and load-more state, which are observed in turn.
 * The location prompt leads to a permission request (code 1) or the system location settings (code
 * 2), and both results come back through clearSearchQuery on the view model.
 */
package app.priretra

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentListPrireTraBinding
import app.history.mapper.RequestState
import app.network.NetworkState
import app.util.handleFragment
import app.util.handleFragmentErrorState
import app.util.hide
import app.util.makeInvisible
import app.util.show
import pu.PrireTraCategory
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.membership.MembershipAdapter
import com.eldarel.wallet.ui.membership.PrireTraViewModel
import com.eldarel.wallet.ui.membership.PrireTraViewModel.PrireTraAction
import com.eldarel.wallet.ui.membership.PrireTraViewModel.PrireTraUiState
import com.eldarel.wallet.ui.membership.detail.PrireTraDetailFragment
import app.util.viewBinding
import java.util.Locale
import model.OpenMembership
import pub.devrel.easypermissions.EasyPermissions

class PrireTraFragment : BaseFragment(R.layout.fragment_list_open_membership) {

  companion object {
    /**
     * Stores the category id under the same key that categoryId reads back later.
     */
    fun newInstance(prireTraCategory: PrireTraCategory): PrireTraFragment =
      PrireTraFragment().apply {
        arguments = Bundle().apply {
          putString("args-category-id", prireTraCategory.id)
        }
      }
  }

  /**
   * The view model is shared with the host activity, so this fragment must be hosted by
   * PrireTraActivity, or the cast throws.
   */
  private val viewModel: PrireTraViewModel by viewModels(ownerProducer = { (activity as PrireTraActivity) })
  private val binding by viewBinding(FragmentListPrireTraBinding::bind)
  /**
   * Falls back to an empty string when the argument is missing, so the adapter and list request
   * still get a non-null id.
   */
  private val categoryId: String by lazy { requireArguments().getString("args-category-id", "") }

  /**
   * Runs a detail request through the view model and reacts to each state it reports: the loader
   * shows while loading and is dismissed on success or failure. A success navigates only for the
   * two action types checked here; any other result leaves the screen as it is.
   */
  private fun observePrireTra(prireTra: OpenMembership, fromCta: Boolean) {
    viewModel.getMembershipDetail(prireTra, fromCta) { state ->
      when (state) {
        is RequestState.Loading -> {
          loader?.show()
        }
        is RequestState.Success -> {
          loader?.dismiss()
          val data = state.result
          if (data is PrireTraAction.MembershipOpened) {
            // The detail screen gets true only when opened from the call-to-action and the
            // membership is not already joined; a null isJoined counts as not joined.
            navigate(R.id.action_oldPrireTraFragment_to_detailPrireTraFragment, PrireTraDetailFragment.create(data.prireTra.id, fromCta && prireTra.isJoined != true))
          } else if (data is PrireTraAction.CardSelected) {
            // A selected card opens the card detail screen with its number and wallet id.
            navigate(R.id.action_prireTraHomeFragment_to_navigation_card_detail, BaseCardDetailFragment.createArguments(data.number, data.walletId))
          }
        }
        is RequestState.Failure -> {
          loader?.dismiss()
          // Errors are handed to the shared fragment error handler after the loader is dismissed.
          handleFragmentErrorState(state.error)
        }
      }
    }
  }

  /**
   * Both adapter callbacks lead to observePrireTra; only the call-to-action path passes true.
   */
  private fun setupList() {
    val adapter = MembershipAdapter(
      categoryId = categoryId,
      itemClick = { prireTra ->
        observePrireTra(prireTra, false)
      },
      ctaClick = { prireTra, _ ->
        observePrireTra(prireTra, true)
      }
    )
    binding.rvPrireTra.layoutManager = LinearLayoutManager(binding.rvPrireTra.context)
    val divider = DividerItemDecoration(binding.rvPrireTra.context, DividerItemDecoration.VERTICAL)
    binding.rvPrireTra.addItemDecoration(divider)
    binding.rvPrireTra.adapter = adapter

    // Holds the previous Loaded state across observer calls, so its observers can be detached
    // before the next one is wired.
    var lastLoaded: PrireTraUiState.Loaded? = null
    viewModel.getPrireTraList(categoryId).observe(viewLifecycleOwner) { prireTraUiState ->
      if (prireTraUiState is PrireTraUiState.Loading) {
        binding.lytErrorRequest.hide()
        binding.swipeRefresh.isRefreshing = true
      } else {
        // Any state other than Loading ends the refresh spinner and hides the shimmer placeholder
        // for good.
        binding.swipeRefresh.isRefreshing = false
        binding.shimmer.stopShimmerAnimation()
        binding.shimmer.hide()
      }
      // Waiting shows the location request prompt, and its button goes through the permission and
      // settings flow.
      if (prireTraUiState is PrireTraUiState.Waiting) {
        binding.swipeRefresh.makeInvisible()
        binding.lytErrorRequest.show()
        binding.tvErrorTitle.setText(R.string.label_open_membership_near_me_location_request_title)
        binding.tvErrorSubtitle.setText(R.string.label_open_membership_near_me_location_request_subtitle)
        binding.btnAction.setText(R.string.button_enable_location)
        binding.btnAction.setOnClickListener {
          onEnableLocationClick(it)
        }
      } else if (prireTraUiState is PrireTraUiState.Error) {
        // An Error reuses the same error layout with "location not found" text and a retry button
        // in upper case for the default locale.
        prireTraUiState.exception?.printStackTrace()
        binding.swipeRefresh.makeInvisible()
        binding.lytErrorRequest.show()
        binding.tvErrorTitle.setText(R.string.title_we_could_not_find_your_location)
        binding.tvErrorSubtitle.setText(R.string.subtitle_we_could_not_find_your_location)
        binding.btnAction.setText(getString(R.string.try_again).uppercase(Locale.getDefault()))
        binding.btnAction.setOnClickListener {
          onRetryClick(prireTraUiState, it)
        }
      } else {
        // Loading and Loaded bring the list back and hide the error layout.
        binding.swipeRefresh.show()
        binding.lytErrorRequest.hide()
      }

      if (prireTraUiState is PrireTraUiState.Loaded) {
        val result = prireTraUiState.result

        // Observers are bound to the view lifecycle and are removed when the view is destroyed,
        // or when a later Loaded state replaces them.
        lastLoaded?.result?.removeObservers(viewLifecycleOwner)
        lastLoaded = prireTraUiState
        // Null pages are skipped; each non-null page replaces the adapter's list.
        result.pagedList.observe(viewLifecycleOwner) { rests ->
          if (rests != null) {
            adapter.submitList(rests)
          }
        }

        result.refreshState.observe(viewLifecycleOwner) { state ->
          binding.swipeRefresh.isRefreshing = state is NetworkState.Idle

          handleFragment(state)
          if (state is NetworkState.Success) {
            // Only a successful refresh changes visibility: empty data swaps the list for the
            // empty-state view, and other states leave both views as they were.
            if (state.value.data.isEmpty()) {
              binding.rvPrireTra.hide()
              binding.llEmptyState.show()
            } else {
              binding.llEmptyState.hide()
              binding.rvPrireTra.show()
            }
          }
        }
        result.loadMoreState.observe(viewLifecycleOwner) { state ->
          if (state is NetworkState.Idle) {
            // The bottom loading indicator runs only while a further page is Idle.
            binding.loadingView.start()
          } else {
            binding.loadingView.stop()
          }
          handleFragment(state)
        }

        // The pull-to-refresh listener is reset on each Loaded state, so it always refreshes the
        // newest result.
        binding.swipeRefresh.setOnRefreshListener { result.refresh() }
      }
    }
  }

  /**
   * Without fine location permission, this asks for it with request code 1 and a two-line
   * rationale. With permission already granted, it opens the system location settings with request
   * code 2.
   */
  private fun onEnableLocationClick(mView: View) {
    if (!EasyPermissions.hasPermissions(mView.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
      EasyPermissions.requestPermissions(
        this,
        "${getString(R.string.permission_title_location)}\n${getString(R.string.permission_location_membership)}",
        1,
        Manifest.permission.ACCESS_FINE_LOCATION
      )
      return
    }

    startActivityForResult(
      Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
      2
    )
  }

  private fun onRetryClick(prireTraUiState: PrireTraUiState.Error, mView: View) {
    prireTraUiState.retry()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // EasyPermissions sends the result to these callbacks. Only a grant for request code 1 hides
    // the error layout and clears the search query; a denial is ignored.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, object : EasyPermissions.PermissionCallbacks {
      override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
          1 -> {
            binding.lytErrorRequest.hide()
            viewModel.clearSearchQuery()
          }
        }
      }

      override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // do nothing
      }

      override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
    })
  }

  /**
   * Return from the location settings (code 2) clears the search query whatever the result code,
   * because the user may have turned location on there.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      2 -> {
        binding.lytErrorRequest.hide()
        viewModel.clearSearchQuery()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // binds the view before the base class sets up the screen
    binding
    // setupList runs after the base class setup, once the view lifecycle owner its observers need
    // is available.
    super.onViewCreated(view, savedInstanceState)
    setupList()
  }
}

/*
 * Shows a paged list of memberships near the user, fed by a view model that is shared with the
 * hosting activity. setupViews builds the adapter, starts a shimmer and observes the view model's
 * UI state through ListingStateHandler. The handler switches between a location prompt, an error
 * prompt and the list, and connects each loaded Listing's pages, refresh state and load-more state
 * to the views. The location permission request uses code 1 and the location settings screen uses
 * code 2. When either returns, the fragment hides the prompt and calls clearRefreshTrigger on the
 * view model.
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
import app.history.mapper.RequestState
import app.livedata.Listing
import app.network.NetworkState
import app.util.handleFragment
import app.util.handleFragmentError
import app.util.hide
import app.util.makeInvisible as invisible
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.PrireTraListResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentPrireTraNearMeBinding
import com.eldarel.wallet.ui.activities.PrireTraActivity
import com.eldarel.wallet.ui.membership.MembershipAdapter
import com.eldarel.wallet.ui.membership.PrireTraViewModel
import com.eldarel.wallet.ui.membership.detail.PrireTraDetailFragment
import java.util.Locale
import model.OpenMembership
import pub.devrel.easypermissions.EasyPermissions
import androidx.paging.PagedList
import app.util.viewBinding

class PrireTraNearMeFragment : BaseFragment(R.layout.fragment_open_membership_near_me) {

    /**
     * The state handler and its observers read this binding, and they are all registered with
     * viewLifecycleOwner, so they only run while the view exists.
     */
    private val binding by viewBinding(FragmentPrireTraNearMeBinding::bind)

    // Shared with the hosting activity
    private val viewModel: PrireTraViewModel by viewModels({ activity as PrireTraActivity })

    /**
     * Any result code from the settings screen counts, so the prompt is hidden and the trigger
     * cleared even if the user changed nothing there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 2: back from the location settings screen
        if (requestCode == 2) {
            binding.lytErrorRequest.hide()
            viewModel.clearRefreshTrigger()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // EasyPermissions dispatches the raw result to the callbacks below. Only a grant for code
        // 1 clears the prompt, and a denial does nothing, so the Waiting prompt stays on screen.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, object : EasyPermissions.PermissionCallbacks {
            override fun onPermissionsGranted(requestCode: Int, permissions: List<String>) {
                when (requestCode) {
                    // 1: location permission request
                    1 -> {
                        binding.lytErrorRequest.hide()
                        viewModel.clearRefreshTrigger()
                    }
                }
            }

            override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
            }

            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Creates the view binding before the base setup runs
        binding
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Plain item taps call startMembershipRequest with false and CTA taps call it with true.
        // The CTA's second argument is ignored.
        val adapter = MembershipAdapter(
            categoryId = "",
            itemClick = { startMembershipRequest(it, false) },
            ctaClick = { membership, _ ->
                startMembershipRequest(membership, true)
            }
        )

        binding.rvPrireTra.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(binding.root.context)
            this.adapter = adapter
        }

        // The shimmer stays on until the handler receives its first state that is not Loading,
        // which stops and hides it.
        binding.shimmer.show()
        binding.shimmer.startShimmerAnimation()

        // The handler holds the adapter so that each Loaded state can submit its pages to it.
        viewModel.getNearMePrireTraList()
            .observe(viewLifecycleOwner, ListingStateHandler(binding, this, adapter))
    }

    private fun startMembershipRequest(membership: OpenMembership, isLongTap: Boolean) {
        // The callback can fire several times. Loading shows the base loader, and every other
        // state dismisses it before branching. Success picks a screen by action type, Failure goes
        // to the shared fragment error handler, and any other state ends there.
        viewModel.getMembershipDetail(membership, isLongTap) { result ->
            when (result) {
                is RequestState.Loading -> loader?.show()
                else -> {
                    loader?.dismiss()
                    when (result) {
                        is RequestState.Success -> {
                            when (val action = result.result) {
                                is PrireTraViewModel.PrireTraAction.MembershipOpened -> {
                                    // The detail screen's flag is true only for a CTA tap on a
                                    // membership whose isJoined is not true. For example, a CTA
                                    // tap with isJoined null gives true, while an item tap always
                                    // gives false.
                                    navigate(
                                        R.id.action_oldPrireTraFragment_to_detailPrireTraFragment,
                                        PrireTraDetailFragment.create(
                                            action.prireTra.id,
                                            isLongTap && membership.isJoined != true,
                                        )
                                    )
                                }

                                is PrireTraViewModel.PrireTraAction.CardSelected -> {
                                    // A card action opens the card detail screen with the number
                                    // and wallet id carried by the action.
                                    navigate(
                                        R.id.action_prireTraHomeFragment_to_navigation_card_detail,
                                        BaseCardDetailFragment.createArguments(action.number, action.walletId)
                                    )
                                }
                            }
                        }

                        is RequestState.Failure -> handleFragmentError(result.error)
                        else -> {}
                    }
                }
            }
        }
    }

    private class ListingStateHandler(
        private val binding: FragmentPrireTraNearMeBinding,
        private val fragment: PrireTraNearMeFragment,
        private val adapter: MembershipAdapter,
    ) : (PrireTraViewModel.PrireTraUiState) -> Unit {
        /**
         * Remembers the previous Loaded state so its Listing can be detached before a new one is
         * observed, and observers don't pile up.
         */
        private var lastLoaded: PrireTraViewModel.PrireTraUiState.Loaded? = null

        override fun invoke(state: PrireTraViewModel.PrireTraUiState) {
            updateState(state)
        }

        private fun updateState(state: PrireTraViewModel.PrireTraUiState) {
            // Loading turns on the swipe spinner. Any other state turns it off and removes the
            // shimmer for good.
            if (state is PrireTraViewModel.PrireTraUiState.Loading) {
                binding.lytErrorRequest.hide()
                binding.swipeRefresh.isRefreshing = true
            } else {
                binding.swipeRefresh.isRefreshing = false
                binding.shimmer.stopShimmerAnimation()
                binding.shimmer.hide()
            }

            // Waiting and Error both replace the list with the prompt layout, each with its own
            // texts and button action.
            if (state is PrireTraViewModel.PrireTraUiState.Waiting) {
                binding.swipeRefresh.invisible()
                binding.lytErrorRequest.show()

                binding.title.setText(R.string.label_open_membership_near_me_location_request_title)
                binding.subtitle.setText(R.string.label_open_membership_near_me_location_request_subtitle)
                binding.button.setText(R.string.button_enable_location)

                // The click listener is replaced on every Waiting or Error state, so the button
                // always runs the latest state's action.
                binding.button.setOnClickListener { view ->
                    onEnableLocationClick(fragment, view)
                }
            } else if (state is PrireTraViewModel.PrireTraUiState.Error) {
                // The exception is nullable, and a stack trace is printed only when one is
                // present.
                state.exception?.printStackTrace()

                binding.swipeRefresh.invisible()
                binding.lytErrorRequest.show()

                binding.title.setText(R.string.title_we_could_not_find_your_location)
                binding.subtitle.setText(R.string.subtitle_we_could_not_find_your_location)
                // The retry label is uppercased in code using the device's default locale.
                binding.button.setText(
                    fragment.getString(R.string.try_again).uppercase(Locale.getDefault())
                )

                // The listener captures this particular Error state, so retry acts on the failure
                // that was shown.
                binding.button.setOnClickListener { view ->
                    onRetryClick(state, view)
                }
            } else {
                // Loading and Loaded both bring the list back and hide the prompt.
                binding.swipeRefresh.show()
                binding.lytErrorRequest.hide()
            }

            if (state is PrireTraViewModel.PrireTraUiState.Loaded) {
                val listing = state.result

                // Each Loaded state replaces the previous one's observers and the refresh listener.
                lastLoaded?.result?.removeObservers(fragment.viewLifecycleOwner)
                lastLoaded = state
                // Null page lists are skipped by AdapterSubmitter, so the adapter keeps its
                // current items until a real list arrives.
                listing.pagedList.observe(fragment.viewLifecycleOwner, AdapterSubmitter(adapter))
                listing.refreshState.observe(
                    fragment.viewLifecycleOwner,
                    ListStateObserver(binding, fragment)
                )
                listing.loadMoreState.observe(
                    fragment.viewLifecycleOwner,
                    LoadingStateObserver(binding, fragment)
                )

                // The refresh listener is reset on each Loaded state, so a swipe refreshes only
                // the most recent listing.
                binding.swipeRefresh.setOnRefreshListener {
                    onRefreshListing(listing)
                }
            }
        }

        private fun onEnableLocationClick(fragment: PrireTraNearMeFragment, view: View) {
            // The permission is checked at click time. Without it, the request goes out with code
            // 1 and a rationale made of two strings joined by a newline. With it, the button opens
            // the system location settings with code 2.
            if (!EasyPermissions.hasPermissions(view.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 1: location permission request
                EasyPermissions.requestPermissions(
                    fragment,
                    fragment.getString(R.string.permission_title_location) +
                            "\n" +
                            fragment.getString(R.string.permission_location_membership),
                    1,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                // 2: location settings screen
                fragment.startActivityForResult(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    2,
                )
            }
        }

        private fun onRetryClick(
            state: PrireTraViewModel.PrireTraUiState.Error,
            view: View,
        ) {
            // The view argument is unused; retrying is left entirely to the Error state.
            state.retry()
        }

        private fun onRefreshListing(
            listing: Listing<MembershipAdapter.MembershipItem, ResponseV2<List<PrireTraListResponse>>>,
            ) {
            // The swipe refresh is delegated to the listing captured when it was loaded.
            listing.refresh()
        }

        private class AdapterSubmitter(
            private val adapter: MembershipAdapter,
        ) : (PagedList<MembershipAdapter.MembershipItem>?) -> Unit {
            override fun invoke(pagedList: PagedList<MembershipAdapter.MembershipItem>?) {
                if (pagedList == null) {
                    return
                }

                adapter.submitList(pagedList)
            }
        }

        /**
         * Reflects the listing's refresh state on the swipe spinner and decides between the list
         * and the empty layout.
         */
        private class ListStateObserver(
            private val binding: FragmentPrireTraNearMeBinding,
            private val fragment: PrireTraNearMeFragment,
        ) : (NetworkState<ResponseV2<List<PrireTraListResponse>>>) -> Unit {
            override fun invoke(status: NetworkState<ResponseV2<List<PrireTraListResponse>>>) {
                // The spinner is shown only while the status is Idle and is cleared on any other
                // status.
                binding.swipeRefresh.isRefreshing = status is NetworkState.Idle
                // Every status, including Success, is also passed to the fragment's shared
                // handleFragment.
                fragment.handleFragment(status)

                // Only Success changes visibility; other statuses leave the list and empty layout
                // as they were. For example, a Success whose data list has zero entries hides the
                // RecyclerView and shows the empty layout.
                if (status is NetworkState.Success) {
                    if (status.value.data.isEmpty()) {
                        binding.rvPrireTra.hide()
                        binding.llEmptyState.show()
                    } else {
                        binding.llEmptyState.hide()
                        binding.rvPrireTra.show()
                    }
                }
            }
        }

        /**
         * Follows the listing's load-more state. The loading view is visible only while that state
         * is Idle, and every status is also passed to handleFragment.
         */
        private class LoadingStateObserver(
            private val binding: FragmentPrireTraNearMeBinding,
            private val fragment: PrireTraNearMeFragment,
        ) : (NetworkState<ResponseV2<List<PrireTraListResponse>>>) -> Unit {
            override fun invoke(status: NetworkState<ResponseV2<List<PrireTraListResponse>>>) {
                if (status is NetworkState.Idle) {
                    binding.loadingView.show()
                } else {
                    binding.loadingView.hide()
                }

                fragment.handleFragment(status)
            }
        }
    }

    companion object
}

/*
 * Shows the detail of one membership offer inside a fragment nested two levels below the fragment
 * that owns the DetailViewModel and the navigation controller. onCreateView observes detailContent
 * and hands each value to bindDetail. bindDetail fills the logo, titles, approval and pending
 * panels, an HTML description and a preview of up to five stores or distributors. The see-all text
 * only triggers the see-all icon's click, so both controls reach the same destination.
 */
package com.eldarel.wallet.ui.membership.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import binding.FragmentDetailContentOpenMembershipBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.base.openStoreInMaps
import com.eldarel.wallet.ui.common.distributor.DistributorV2Fragment
import app.contact.ContactNavigation
import app.history.mapper.Distributor
import app.history.mapper.FormHost
import app.history.mapper.StoreState
import app.ui.distributor.DistributorAdapter
import ui.store.StoreListAdapter
import app.util.dp as dpToPx
import app.util.hide
import app.util.loadHtmlWithImage
import app.util.loadRounded
import app.util.show

class DetailContentFragment : BaseFragment(R.layout.fragment_detail_content_open_membership) {
    /**
     * Resolved lazily, because the parent chain exists only after the fragment is attached;
     * requireParentFragment throws if either level is missing. The view model and navController
     * both come from this grandparent, so sibling fragments share the same DetailViewModel.
     */
    private val grandParentFragment: Fragment by lazy { requireParentFragment().requireParentFragment() }
    private val navController by lazy { grandParentFragment.findNavController() }
    private val viewModel by viewModels<DetailViewModel>({ grandParentFragment })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDetailContentOpenMembershipBinding.inflate(inflater, container, false)

        // Each emission rebinds the same binding instance. The observer is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        viewModel.detailContent.observe(viewLifecycleOwner) { bindDetail(binding, this, it) }

        return binding.root
    }

    private fun loadDescription(view: WebView, text: String) {
        view.loadHtmlWithImage(text, null)
        view.settings.allowFileAccess = true
        view.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY

        // Every link the page tries to open is handed to an ACTION_VIEW intent and true is
        // returned, so the WebView never navigates away from the description. If no app handles
        // the URI, the tap does nothing.
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
        }
    }

    private fun bindDetail(
        b: FragmentDetailContentOpenMembershipBinding,
        f: DetailContentFragment,
        detail: FormHost?
    ) {
        // A null detail leaves every view as the previous binding set it.
        detail ?: return

        val description = detail.description

        b.ivLogo.loadRounded(detail.logoUrl, dpToPx(6))

        if (detail.requiresApproval) b.clApproval.show() else b.clApproval.hide()

        b.tvTitle.text = detail.title

        b.tvSubtitle.text = detail.programName

        if (description != null) {
            b.tvLabelDescription.show()
            b.wvDescription.show()
            loadDescription(b.wvDescription, description)

        } else {
            b.tvLabelDescription.hide()
            b.wvDescription.hide()
        }

        // Only pending changes the layout: it swaps the approval panel for the pending panel and
        // wires the call and contact buttons. Open and any other status leave clPending untouched.
        when (detail.status) {
            "open" -> {
            }
            "pending" -> {
                b.clApproval.hide()
                b.clPending.show()

                b.btnCall.setOnClickListener {
                    ContactNavigation.dial(requireActivity(), "5550100")
                }

                b.btnContact.setOnClickListener {
                    ContactNavigation.navigateContactUsAsync(requireActivity(), it, null)
                }
            }
            else -> {
            }
        }

        when (val section = detail.storeSection) {
            is StoreState.Stores -> {
                val stores = section.stores

                if (stores.isEmpty()) {
                    b.tvStoreLabel.hide()
                    b.rvStore.hide()
                    b.ivSeeAllStore.hide()
                } else {
                    b.tvStoreLabel.show()
                    b.rvStore.show()

                    val adapter = StoreListAdapter { f.openStoreInMaps(it) }
                    b.rvStore.adapter = adapter
                    // At most five stores are previewed. For example, 8 stores show the first 5
                    // plus the see-all controls, while exactly 5 show all of them with see-all
                    // hidden.
                    val displayStores = stores.take(5)
                    adapter.stores = displayStores

                    if (stores.size > 5) {
                        b.ivSeeAllStore.show()
                        b.tvSeeAll.show()

                        // onStoreListNavigate casts the section back to StoreState.Stores, which
                        // holds because it is wired only in this branch.
                        b.ivSeeAllStore.setOnClickListener { onStoreListNavigate(section, this, it) }
                        b.tvSeeAll.setOnClickListener { clickSeeAllButton(b, it) }
                    } else {
                        b.ivSeeAllStore.hide()
                        b.tvSeeAll.hide()
                    }
                }
            }

            is StoreState.Distributors -> {
                val distributors = section.distributors

                if (distributors.isNullOrEmpty()) {
                    b.tvStoreLabel.hide()
                    b.rvStore.hide()
                    b.ivSeeAllStore.hide()
                } else {
                    b.tvStoreLabel.show()
                    b.rvStore.show()
                    b.ivSeeAllStore.show()

                    // Tapping one distributor opens the store list for that distributor alone, the
                    // same destination as the store section's see-all.
                    val adapter = DistributorAdapter {
                        navController.navigateIfDifferent(
                            R.id.action_detailPrireTra_to_storeList,
                            bundleOf("distributor" to it)
                        )
                    }
                    b.rvStore.adapter = adapter
                    val displayDistributors = distributors.take(5)
                    adapter.setItems(displayDistributors)

                    if (distributors.size > 5) {
                        b.ivSeeAllStore.show()
                        b.tvSeeAll.show()

                        // Passes the full distributor list to the next screen.
                        b.ivSeeAllStore.setOnClickListener { openDistributorList(distributors, this, it) }
                        b.tvSeeAll.setOnClickListener { clickSeeAllLabel(b, it) }
                    } else {
                        b.ivSeeAllStore.hide()
                        b.tvSeeAll.hide()
                    }

                    adapter.setItems(displayDistributors)
                }
            }

            else -> {
                b.tvStoreLabel.hide()
                b.rvStore.hide()
                b.ivSeeAllStore.hide()
            }
        }
    }

    companion object {
        private fun DetailContentFragment.onStoreListNavigate(
            section: StoreState,
            f: DetailContentFragment,
            it: View
        ) {
            val distributor = (section as StoreState.Stores).distributor
            // Uses the grandparent's controller through f and puts the section's single
            // distributor under the key distributor.
            f.navController.navigateIfDifferent(
                R.id.action_detailPrireTra_to_storeList,
                bundleOf("distributor" to distributor)
            )
        }

        private fun DetailContentFragment.clickSeeAllButton(
            b: FragmentDetailContentOpenMembershipBinding,
            it: View
        ) {
            // callOnClick runs whatever listener the icon holds at that moment, so the text and
            // the icon always lead to the same screen.
            b.ivSeeAllStore.callOnClick()
        }

        private fun DetailContentFragment.openDistributorList(
            distributors: List<Distributor>,
            f: DetailContentFragment,
            it: View
        ) {
            // createArguments receives the full list, not just the five previewed rows.
            val args: Bundle = DistributorV2Fragment.createArguments(distributors)
            f.navController.navigateIfDifferent(
                R.id.action_detailPrireTraFragment_to_distributionChannelFragment2,
                args
            )
        }

        private fun DetailContentFragment.clickSeeAllLabel(
            b: FragmentDetailContentOpenMembershipBinding,
            it: View
        ) {
            // Same delegation as clickSeeAllButton, used in the distributor branch.
            b.ivSeeAllStore.callOnClick()
        }
    }
}

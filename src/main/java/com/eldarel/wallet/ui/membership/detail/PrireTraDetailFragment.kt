/*
 * Shows one membership's detail screen, picked by an id in the fragment arguments, with a nested
 * navigation host that switches between a content page and a form page. The id is passed into a
 * DetailViewModel through a small factory, and loading is started only on first creation. A
 * shimmer covers the content until submitEnabled reports something other than true. A successful
 * detail result drives the rest: it loads the landing image, fills the title and subscription
 * prices, logs an analytics view, and sets up the bottom button for the current nested destination
 * and the membership status.
 */
package com.eldarel.wallet.ui.membership.detail

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.eldarel.wallet.databinding.FragmentDetailPrireTraBinding
import app.history.mapper.FormHost
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.boldMatch
import app.util.getColorCompat
import app.util.handleFragmentError
import app.util.hide
import app.util.requestInsetsWhenAttached
import app.util.show
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.navigateIfDifferent
import app.util.viewBinding

class PrireTraDetailFragment : BaseFragment(R.layout.fragment_detail_open_membership) {

    companion object {
        /**
         * Builds the arguments this fragment reads back. The keys must stay in step with the reads
         * for "arg-id" and "arg-from" below. Passing toForm as true makes the nested host open the
         * form page as soon as the view is created.
         */
        fun create(prireTraId: String, toForm: Boolean = false) = bundleOf(
            "arg-id" to prireTraId,
            "arg-from" to toForm
        )
    }

    /**
     * A factory is needed because DetailViewModel takes the id in its constructor. It returns a
     * DetailViewModel whatever class is asked for, so it only fits the single viewModels call
     * below.
     */
    private class IdViewModelFactory(private val id: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(aClass: Class<T>): T {
            return DetailViewModel(id) as T
        }
    }

    val viewModel by viewModels<DetailViewModel> {
        // A missing id falls back to an empty string rather than failing here.
        IdViewModelFactory(requireArguments().getString("arg-id", ""))
    }

    private val binding: FragmentDetailPrireTraBinding by viewBinding(
        FragmentDetailPrireTraBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the top system inset to the toolbar's top margin, then consumes the insets so
        // nested views do not apply the same inset again.
        binding.appBarLayout.setOnApplyWindowInsetsListener { _, insets ->
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets.consumeSystemWindowInsets()
        }
        binding.appBarLayout.requestInsetsWhenAttached()
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsed = (binding.collapsingLayout.height + verticalOffset) < (2 * ViewCompat.getMinimumHeight(binding.collapsingLayout))
            if (collapsed) {
                binding.toolbarTitle.show()
            } else {
                binding.toolbarTitle.hide()
            }
            // When collapsed, the back button shows the app-bar chevron on no background; when
            // expanded, it shows a white chevron on a dark circle so it stays visible over the
            // header image.
            @DrawableRes val iconResId = if (collapsed) R.drawable.ic_24_chevron_left_app_bar_foreground else R.drawable.ic_chevron_left_white_24dp
            if (collapsed) {
                binding.backButton.background = null
            } else {
                binding.backButton.background =
                    resources.getDrawable(R.drawable.circle_dark_50op, null)
            }
            binding.backButton.setImageDrawable(resources.getDrawable(iconResId, null))
        }

        binding.backButton.setOnClickListener {
            val navController = it.findNavController()
            // If the controller found from the button is on prireTraHomeFragment, the button steps
            // back within navigation; on any other destination it closes the whole activity.
            val onHome =
                navController.currentBackStackEntry?.destination?.id == R.id.prireTraHomeFragment
            if (onHome) {
                navController.navigateUp()
            } else {
                activity?.finish()
            }
        }

        // Loading runs only on first creation; after recreation the retained view model's LiveData
        // delivers the last result again.
        if (savedInstanceState == null) {
            viewModel.loadDetail()
        }

        // The cast throws if fragmentContent is missing or is not a NavHostFragment.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.fragmentContent) as NavHostFragment
        val navController = navHostFragment.navController
        if (requireArguments().getBoolean("arg-from")) {
            navController.navigateIfDifferent(
                R.id.action_detailContentFragment_to_detailFormFragment
            )
        }

        // The shimmer is shown before any observer fires, so the content stays hidden until
        // submitEnabled delivers its first value.
        binding.shimmer.show()
        binding.coordinatorLayout.hide()
        binding.shimmer.startShimmerAnimation()

        viewModel.submitEnabled.observe(viewLifecycleOwner) { submitEnabled ->
            if (submitEnabled == true) {
                binding.shimmer.show()
                binding.coordinatorLayout.hide()
                binding.shimmer.startShimmerAnimation()
            } else {
                binding.shimmer.stopShimmerAnimation()
                binding.coordinatorLayout.show()
                binding.shimmer.hide()
            }
        }

        viewModel.detail.observe(viewLifecycleOwner) { result ->
            if (result is RequestState.Success) {
                val membership = result.result

                val landingPage = membership.landingPage
                if (landingPage != null) {
                    binding.ivLandingPage.show()
                    // submitting is set to true before the image request and back to false in both
                    // Glide callbacks, and also in the branch with no landing page.
                    viewModel.setSubmitting(true)

                    val displayMetrics = DisplayMetrics()
                    requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                    // The image is requested as a square at the screen width in pixels and then
                    // center-cropped into the view.
                    val width = displayMetrics.widthPixels
                    Glide.with(binding.root.context)
                        .load(landingPage.imageUrl)
                        .override(width, width)
                        .placeholder(R.drawable.no_image_default)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                viewModel.setSubmitting(false)
                                // Returning false lets Glide go on and handle the target itself,
                                // so the placeholder or error state still appears.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                viewModel.setSubmitting(false)
                                return false
                            }

                        })
                        .centerCrop()
                        .into(binding.ivLandingPage)
                } else {
                    binding.ivLandingPage.hide()
                    viewModel.setSubmitting(false)
                }

                binding.toolbarTitle.text = membership.title

                val subscription = membership.subscription
                // This is true only when a subscription exists and has a non-null id. It chooses
                // the "buy now" label over "get card" and sets the analytics subscription flag to
                // 1.
                val navigateToSubscribe = subscription?.id != null
                // Navigation also calls this listener for the current destination, if there is
                // one, so the bottom bar is set up at once as well as on every later page change.
                navController.addOnDestinationChangedListener { _, destination, _ ->
                    when (destination.id) {
                        R.id.detailFormFragment -> {
                            binding.flBottom.hide()
                        }
                        R.id.detailContentFragment -> {
                            when {
                                // For an open membership the button leads to the form page. A
                                // pending membership hides the bar. Any other status shows a blue
                                // "open" button that leads to card detail, along with the
                                // already-have-card notice.
                                membership.status == "open" -> {
                                    binding.flBottom.show()
                                    binding.button.setText(if (navigateToSubscribe) R.string.button_buy_now else R.string.button_get_card)
                                    binding.button.setOnClickListener {
                                        val navigateToForm: (View) -> Unit = {
                                            navController.navigateIfDifferent(
                                                R.id.action_detailContentFragment_to_detailFormFragment
                                            )
                                        }
                                        navigateToForm(it)
                                    }
                                }
                                membership.status == "pending" -> {
                                    binding.flBottom.hide()
                                }
                                else -> {
                                    binding.flBottom.show()
                                    binding.button.setOnClickListener { v ->
                                        onPrireTraClicked(membership, v)
                                    }
                                    binding.button.setText(R.string.button_open)
                                    binding.button.setBackgroundColor(
                                        binding.root.context.getColorCompat(
                                            R.color.button_blue
                                        )
                                    )
                                    binding.tvInfoAlreadyHaveCard.show()
                                }
                            }
                        }
                    }
                }

                // The subscription block is hidden first and shown again only when a subscription
                // is present, so a membership without one leaves it hidden.
                binding.clSubscription.hide()
                subscription?.let {
                    binding.clSubscription.show()

                    // A blank or null original price hides its text view, just as a missing price
                    // or benefit does below.
                    it.originalPrice?.takeIf { originalPrice -> originalPrice.isNotBlank() }
                        ?.let { originalPrice ->
                            binding.tvRealPrice.show()
                            val split = originalPrice.split("/".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
                            binding.tvRealPrice.text = boldMatch(originalPrice, split[0])
                            // The strike-through flag is OR'd into the existing paint flags so the
                            // other flags are kept.
                            binding.tvRealPrice.paintFlags = binding.tvRealPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            binding.tvRealPrice.text = originalPrice
                        } ?: binding.tvRealPrice.hide()

                    it.price?.takeIf { price -> price.isNotBlank() }?.let { price ->
                        binding.tvPrice.show()
                        // The price is split on "/" with trailing empty parts dropped, and the
                        // first part is bolded inside the full text. For example, "Rp50.000/month"
                        // is shown with "Rp50.000" in bold.
                        val split = price.split("/".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
                        binding.tvPrice.text = boldMatch(price, split[0])
                    } ?: binding.tvPrice.hide()

                    it.benefit?.takeIf { benefit -> benefit.isNotBlank() }?.let { benefit ->
                        binding.tvBenefit.show()
                        binding.tvBenefit.text = benefit
                    } ?: binding.tvBenefit.hide()
                }

                // Logs the screen view with the program name, the title as the merchant, and the
                // subscription flag.
                AnalyticsTracker.getInstance().logView("Membership Detail", Bundle().apply {
                    putString("program_name", membership.programName)
                    putString("merchant", membership.title)
                    putInt("subscription", if (navigateToSubscribe) 1 else 0)
                })
            } else if (result is RequestState.Failure) {
                // Failures are passed to the shared fragment error handler; any other state is
                // ignored here.
                handleFragmentError(result.error)
            }
        }
    }

    /**
     * Uses the card number from cardInfo as the argument for the card detail destination, built by
     * BaseCardDetailFragment.createArguments.
     */
    private fun onPrireTraClicked(it: FormHost, v: View) {
        val cardId = it.cardInfo?.number
        // A membership without a card number makes the button do nothing.
        if (cardId != null) {
            navigate(
                R.id.action_detailPrireTraFragment_to_navigation_card_detail,
                BaseCardDetailFragment.createArguments(cardId)
            )
        }
    }
}

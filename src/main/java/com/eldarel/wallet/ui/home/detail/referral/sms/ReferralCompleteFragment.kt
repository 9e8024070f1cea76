/*
 * Shows the result of a perk request. It reads a PostPerkResponse from the "perk" argument, loads
 * its image with Glide, sets its title and wires the close button to go back. If that argument is
 * absent, the image, title and close button are left as the layout defines them. The toolbar is
 * set up afterwards in a posted runnable, and its navigation icon goes back.
 */
package com.eldarel.wallet.ui.home.detail.referral.sms

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldarel.common.model.network.response.PostPerkResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentReferralCompleteBinding
import app.util.navigateBack
import app.util.viewBinding

class ReferralCompleteFragment : BaseFragment(R.layout.fragment_referral_complete) {
    private val binding by viewBinding(FragmentReferralCompleteBinding::bind)

    private fun View.initToolbar(titleRes: Int, showBack: Boolean, onClickNav: () -> Unit) {
        // A titleRes of 0 means no title and is passed on as null, so the layout's title text is
        // kept.
        initToolbar(if (titleRes != 0) getString(titleRes) else null, showBack, onClickNav)
    }

    // Sets up the toolbar once the view has been laid out
    private fun View.initToolbar(title: String?, showBack: Boolean, onClickNav: () -> Unit) {
        post {
            // If the host isn't an AppCompatActivity, the action bar calls are skipped, but the
            // toolbar still gets its icon and listener.
            val appCompatActivity = activity as? AppCompatActivity
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val titleToolbar = findViewById<TextView>(R.id.titleToolbar)
            appCompatActivity?.setSupportActionBar(toolbar)
            appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
            toolbar?.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
            toolbar?.setNavigationOnClickListener { onClickNav() }
            // A null or blank title leaves the existing titleToolbar text unchanged.
            if (!title.isNullOrBlank()) {
                titleToolbar?.text = title
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close button is wired only inside this block, so without a perk argument it has no
        // listener.
        requireArguments().getParcelable<PostPerkResponse>("perk")
            ?.let { perksResponse ->
            Glide.with(this)
                .load(perksResponse.imageUrl)
                .placeholder(R.drawable.no_image_default)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.image)

            binding.title.text = perksResponse.title

            binding.closeButton.setOnClickListener(::onCloseClick)
        }

        // R.string.perks is a real resource, so the toolbar title is always set here.
        view.initToolbar(R.string.perks, true) {
            navigateBack()
        }
    }

    /**
     * The unused view parameter lets this match the click-listener signature for the method
     * reference.
     */
    private fun onCloseClick(view: View) {
        navigateBack()
    }

    companion object
}

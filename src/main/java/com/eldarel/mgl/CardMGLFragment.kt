/*
 * Shows a card detail screen for a lead generation: its icon is loaded into the image view, and
 * the link button builds an intent for the card off the main thread and then navigates with that
 * intent's extras. The view model is created by ViewModelFactory from the parcel stored under
 * "arg-mgl", and the click handler reads the card from the view model's cardDetail.
 */
package com.eldarel.mgl

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bakmiandroid.app.mgl.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.eldarel.mgl.databinding.MglLayoutCardBinding
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.util.viewBinding
import app.di.Feature
import app.util.show

@Keep
class CardMGLFragment : BaseCardDetailFragment<CardMGLFragment.CardViewModel>(R.layout.mgl_layout_card) {

    /**
     * The fragment must be created with a CardDetail.LeadGeneration under "arg-mgl"; without it
     * the !! throws when the view model is first used.
     */
    override val vm: CardViewModel by viewModels {
        val generation = requireArguments().getParcelable<CardDetail.LeadGeneration>("arg-mgl")!!
        ViewModelFactory(generation)
    }

    private val binding by viewBinding(MglLayoutCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)

        Glide
            .with(root.context)
            .load(vm.imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the failure as handled, so the fallback banner set here
                    // is what stays shown.
                    imageView.setImageResource(R.drawable.ic_banner_mgl)
                    imageView.show()
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.show()
                    // Returning false lets Glide put the loaded drawable into imageView itself.
                    return false
                }
            })
            .into(imageView)

        btnOpenLink.setOnClickListener {
            // Taps are ignored until cardDetail holds a value.
            val card = vm.cardDetail.value ?: return@setOnClickListener
            // Disabled so repeated taps cannot start a second navigation while the intent is being
            // built.
            btnOpenLink.isEnabled = false
            // Runs on IO because the fallback name may need a user lookup in the database.
            lifecycleScope.launch(Dispatchers.IO) {
                val cardId = card.id.orEmpty()
                // Falls back to the stored user's name when the card carries no customer name
                val name = card.loyalty?.customer?.name ?: vm.appDatabase.userDao().loadUser()?.name ?: ""
                val merchantName = card.merchant?.brand ?: ""
                val intent = Feature.MglFeature.createIntent(requireContext(), cardId, vm.leadGeneration, name, merchantName)
                // Navigation and view changes must run on the main thread.
                launch(Dispatchers.Main){
                    navigate(com.bakmiandroid.app.R.id.action_cardDetailFragment_to_mglActivity, intent.extras)
                    btnOpenLink.isEnabled = true
                }
            }
        }
    }

    class CardViewModel(
        val leadGeneration: CardDetail.LeadGeneration
    ) : BaseCardDetailFragment.BaseViewModel(){
        /**
         * Read once when the view model is created.
         */
        val imageUrl = leadGeneration.iconUrl
    }
}

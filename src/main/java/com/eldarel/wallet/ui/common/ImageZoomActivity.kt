/*
 * Shows a full-screen, swipeable pager of zoomable images from a list of URIs, opening with a
 * shared-element transition that waits until an image is ready. Callers launch it through
 * Contract, which packs the URIs and starting page into the intent that onCreate reads back.
 * ImagePagerAdapter makes one PhotoView per page and loads it with a listener that resumes the
 * postponed transition. When a page's zoom changes, the adapter hides or shows the bottom tab
 * indicator and decides whether the pager may take edge drags. The transition is postponed before
 * any page binds, so either an image load or the empty-list branch must resume it.
 */
package com.eldarel.wallet.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.ImageZoomBinding
import kotlin.LazyThreadSafetyMode.NONE
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.show
import app.util.toArrayList

@Suppress("TooManyFunctions", "UseCheckOrError", "NestedBlockDepth")
class ImageZoomActivity : AppCompatActivity() {

    /**
     * Built lazily without locking because only the main thread touches it; onCreate, the adapter
     * and the listeners all share this one binding.
     */
    private val binding: ImageZoomBinding by lazy(NONE) {
        ImageZoomBinding.inflate(layoutInflater)
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        val viewBinding = binding
        super.onCreate(savedInstanceState)
        // Holds the shared-element animation until a page image has loaded or failed; the
        // adapter's listener or the empty-list branch below resumes it, otherwise the enter
        // transition never starts.
        postponeEnterTransition()
        val transition: Transition = TransitionInflater.from(this)
            .inflateTransition(R.transition.image_shared_element_transition)
        window.sharedElementEnterTransition = transition
        setContentView(viewBinding.root)
        // Returns the insets unchanged so they still reach other views after the header takes its
        // top padding.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.header) { v, insets ->
            // Pads the header's top by the window insets.
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingStart, topInset, v.paddingEnd, v.paddingBottom)
            insets
        }
        viewBinding.backButton.setOnClickListener {
            onBackPressed()
        }

        // A missing extra becomes an empty list, so the pager shows no pages.
        val images = intent.getParcelableArrayListExtra<Uri>(
            ARG_IMAGE_URLS
        ) ?: ArrayList()
        val defaultPosition = intent.getIntExtra(ARG_DEFAULT_POSITION, 0)

        val adapter = ImagePagerAdapter(viewBinding, images, this)
        val tabLayout = viewBinding.lytBottom.tabLayout
        viewBinding.viewPager.adapter = adapter
        // The empty configure lambda leaves each tab without text, so the tab row only marks which
        // page is showing.
        TabLayoutMediator(tabLayout, viewBinding.viewPager) { _, _ ->
        }.attach()

        // The indicator appears only for two or more images; with one image it stays hidden, which
        // updateBottomBarVisibility also respects.
        if (images.size > 1) {
            viewBinding.lytBottom.root.show()
        } else {
            viewBinding.lytBottom.root.hide()
        }
        // With no pages, no image loads and no listener would resume the transition, so it is
        // started here.
        if (images.isEmpty()) {
            startPostponedEnterTransition()
        }

        // Passing false jumps straight to the page without a scroll animation, before the
        // transition maps its views.
        viewBinding.viewPager.setCurrentItem(defaultPosition, false)
        // Maps the first incoming transition name to the item view at defaultPosition. The pager's
        // first child is taken as its inner RecyclerView. If that holder isn't laid out yet, the
        // method returns and leaves the default mapping as it is.
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>?,
                sharedElements: MutableMap<String, View>?
            ) {
                super.onMapSharedElements(names, sharedElements)
                val currentViewHolder = (viewBinding.viewPager.getChildAt(0) as? RecyclerView)
                    ?.findViewHolderForAdapterPosition(defaultPosition)
                val view = currentViewHolder?.itemView ?: return
                if (names?.isNotEmpty() == true) {
                    sharedElements?.put(names[0], view)
                }
            }
        })
    }

    @Suppress("RemoveUseCallWithLambda")
    class Contract : ActivityResultContract<Contract.Argument, Void?>() {
        override fun createIntent(context: Context, input: Argument): Intent {
            return Intent(context, ImageZoomActivity::class.java)
                .putParcelableArrayListExtra(
                    ARG_IMAGE_URLS,
                    input.images.toArrayList()
                )
                .putExtra(ARG_DEFAULT_POSITION, input.defaultPosition)
        }

        /**
         * Always null, whatever the result code.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Void? {
            return null
        }

        data class Argument(
            val images: List<Uri>,
            val defaultPosition: Int
        )
    }

    /**
     * Creates and binds one zoomable page per URI and keeps the shared bottom bar in step with
     * each page's zoom.
     */
    class ImagePagerAdapter(
        private val binding: ImageZoomBinding,
        private val images: ArrayList<Uri>,
        private val activity: ImageZoomActivity
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = images.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val uri = images[position]
            // The item view is always the PhotoView made in onCreateViewHolder.
            val imageView = holder.itemView as ImageView
            imageView.transitionName = uri.toString()
            imageView.loadImage(
                uri.toString(),
                block = {
                    listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Resumes the transition on failure too, so a broken image can't leave
                            // the screen stuck; returning false lets the loader still handle the
                            // error itself.
                            activity.startPostponedEnterTransition()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets the loader set the drawable itself; the
                            // transition resumes once the image is ready.
                            activity.startPostponedEnterTransition()
                            return false
                        }
                    })
                }
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val photoView = PhotoView(parent.context)
            photoView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Fits the whole image at scale 1; double-tap goes to 2x and pinching can reach 4x,
            // while the lower bound keeps the view's default.
            photoView.scaleType = ImageView.ScaleType.FIT_CENTER
            photoView.mediumScale = 2.0f
            photoView.maximumScale = 4.0f
            photoView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return false
                }

                // Toggles around the tap point. At scale 1.0, which is below 2.0, it zooms to 2x.
                // At 2.0 or more, say 3.5, it drops back to the minimum scale.
                override fun onDoubleTap(ev: MotionEvent): Boolean {
                    try {
                        val scale = photoView.scale
                        val x = ev.x
                        val y = ev.y
                        if (scale < photoView.mediumScale) {
                            photoView.setScale(photoView.mediumScale, x, y, true)
                        } else {
                            photoView.setScale(photoView.minimumScale, x, y, true)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        // Ignored; the tap is still consumed.
                    }
                    // Consumes the double tap even when setScale threw and was ignored.
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }
            })
            // Runs on every zoom or pan of this page.
            photoView.setOnMatrixChangeListener { rect ->
                updateBottomBarVisibility(photoView, binding, rect)
            }
            return ViewHolder(photoView)
        }

        /**
         * Above 1x it hides the bar and stops the pager from taking edge drags, so panning a
         * zoomed image doesn't change pages. At 1x or below it restores both, showing the bar only
         * for two or more images.
         */
        private fun updateBottomBarVisibility(
            photoView: PhotoView,
            binding: ImageZoomBinding,
            rect: RectF?
        ) {
            if (photoView.scale > 1f) {
                binding.lytBottom.root.hide()
                photoView.setAllowParentInterceptOnEdge(false)
            } else {
                if (images.size > 1) {
                    binding.lytBottom.root.show()
                }
                photoView.setAllowParentInterceptOnEdge(true)
            }
        }

        class ViewHolder(itemView: PhotoView) : RecyclerView.ViewHolder(itemView)
    }

    companion object {
        /**
         * Extra keys written by Contract.createIntent and read in onCreate; both sides must use
         * the same strings.
         */
        private const val ARG_IMAGE_URLS = "arg-imageUrls"
        private const val ARG_DEFAULT_POSITION = "arg-default_position"
    }
}

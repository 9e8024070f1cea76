/*
 * Shows a bottom sheet grid of menu buttons that come from a view model shared across the
 * card-detail navigation graph. It sends the tapped button's position back as a navigation result,
 * then closes. Each Success state builds a new adapter over that state's list. The adapter binds
 * each cell's title, icon, enabled look, live badge and optional pulse animation. The adapter and
 * the fragment share the animator map, so a click cancels one animator and pausing cancels all of
 * them.
 */
package com.eldarel.wallet.ui.home.detail.button

import android.animation.AnimatorSet
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import databinding.ButtonItemBinding
import app.binding.MoreButtonSheetBinding
import app.flow.collectIn
import com.bumptech.glide.Glide
import app.ui.button.ButtonModel
import app.util.PulseAnimator
import app.util.hide
import app.util.setChildrenEnabled
import util.setNavResult
import app.util.show
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job

class MoreButtonBottomSheet : BottomSheetDialogFragment() {
    /**
     * The view model is scoped to the navigation_card_detail graph, so this sheet reads the same
     * ButtonMenuViewModel instance as the other destinations in that graph.
     */
    private val viewModel: ButtonMenuViewModel by navGraphViewModels(
        R.id.navigation_card_detail
    )

    // Pulse animations of new menu entries, keyed by button text
    private val animators = HashMap<String?, AnimatorSet>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment styles must be set before the dialog is created, which is why this call
        // sits in onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MoreButtonSheetBinding.inflate(inflater, container, false)
        // Only the Success state fills the grid. Other states leave the current adapter in place.
        viewModel.buttons.observe(viewLifecycleOwner) { state: ButtonMenuViewModel.ButtonState ->
            when (state) {
                is ButtonMenuViewModel.ButtonState.Success -> {
                    // The adapter keeps this state's list, so a later Success swaps in a whole new
                    // adapter rather than updating this one.
                    val adapter: BaseAdapter = object : BaseAdapter() {
                        private val buttons: List<ButtonModel> = state.buttons

                        override fun getCount(): Int {
                            return buttons.size
                        }

                        // getItem and getItemId return fixed placeholders, and getView reads the
                        // kept list directly by position.
                        override fun getItem(position: Int): Any? {
                            return null
                        }

                        override fun getItemId(position: Int): Long {
                            return 0
                        }

                        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                            val btn = buttons[position]
                            val itemBinding = if (convertView != null) {
                                ButtonItemBinding.bind(convertView)
                            } else {
                                ButtonItemBinding.inflate(inflater, parent, false)
                            }
                            // Turning off clipping on the grid lets cells draw past their own
                            // bounds and the grid's padding.
                            parent?.clipToPadding = false
                            parent?.clipChildren = false
                            itemBinding.text.text = btn.title
                            Glide.with(itemBinding.root.context)
                                .load(btn.icon)
                                .placeholder(R.drawable.no_image_menu)
                                .into(itemBinding.ivIcon)
                            val isEnabled = btn.isEnabled
                            itemBinding.root.setChildrenEnabled(isEnabled)
                            // The listener and background are set in both branches, so a recycled
                            // cell never keeps the previous button's click handling or pressed
                            // feedback.
                            if (isEnabled) {
                                itemBinding.root.setOnClickListener { view ->
                                    onItemClick(itemBinding, this@MoreButtonBottomSheet, btn, position, view)
                                }
                                // This resolves the theme's selectableItemBackground attribute to
                                // a resource id, which gives enabled cells pressed feedback.
                                val outValue = TypedValue()
                                binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                                itemBinding.root.setBackgroundResource(outValue.resourceId)
                            } else {
                                itemBinding.root.setOnClickListener(null)
                                itemBinding.root.background = null
                            }
                            // Badge updates run in the fragment's lifecycleScope. A null or blank
                            // value hides the badge. A recycled view's earlier collector stops first.
                            (itemBinding.root.tag as? Job)?.cancel()
                            // The collector's Job is stored in the view's tag, so the next bind of
                            // this view can cancel it. A button without a badge stores null.
                            itemBinding.root.tag = btn.badge?.collectIn(lifecycleScope) {
                                val badge = itemBinding.tvBadge
                                if (it.isNullOrBlank()) {
                                    badge.hide()
                                } else {
                                    badge.show()
                                    itemBinding.tvBadge.text = it
                                }
                            }
                            // Only buttons flagged new and having a non-blank title get an
                            // animator. Two buttons with the same title share one map key, so the
                            // later bind replaces the earlier entry.
                            if (btn.isNew == true && !btn.title.isNullOrBlank()) {
                                animators[btn.title] = PulseAnimator.createPulseAnimator(
                                    itemBinding.root,
                                    itemBinding.ivIcon
                                )
                            }
                            return itemBinding.root
                        }

                        private fun onItemClick(
                            itemBinding: ButtonItemBinding,
                            sheet: MoreButtonBottomSheet,
                            btn: ButtonModel,
                            position: Int,
                            view: View
                        ) {
                            // The badge and pulse of the clicked cell are cleared before the
                            // result is sent and the sheet closes.
                            itemBinding.tvBadge.hide()
                            animators[btn.title]?.cancel()
                            // The caller receives the clicked position under "nav_result". The
                            // position indexes the Success state's button list.
                            sheet.setNavResult("nav_result", position)
                            sheet.dismiss()
                        }
                    }
                    binding.gridView.adapter = adapter
                }
                else -> {}
            }
        }
        return binding.root
    }

    override fun onPause() {
        // Every stored animator is cancelled when the sheet pauses. The entries stay in the map
        // after this.
        animators.forEach { (_, animator) -> animator?.cancel() }
        super.onPause()
    }

    companion object
}

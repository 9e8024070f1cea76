/*
 * Draws the card-detail action menu as a grid of buttons inside a TableLayout, fed by a
 * ButtonMenuViewModel shared across the card-detail navigation graph. Each Success state from
 * vm.buttons clears the table and its pulse animators, then rebuilds rows sized to the button
 * count. Past eight buttons, the buttons that don't fit wait behind a "more" button that opens a
 * bottom sheet. Buttons flagged new get a pulse animator keyed by title, which starts one second
 * after a refresh begins and is cancelled on pause or click. Activity results, a scan-receipt
 * saved-state signal and the bottom sheet's nav result all lead back to vm.requestCardDetail or to
 * a button's onClick.
 */
package com.eldarel.wallet.ui.home.detail.button

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.ui.home.detail.button.ButtonMenuViewModel.ButtonState
import databinding.FragmentCardButtonsBinding
import databinding.ItemCardButtonBinding
import app.flow.collectIn
import com.bumptech.glide.Glide
import app.ui.button.ButtonModel
import app.util.PulseAnimator
import app.util.dp
import app.util.setChildrenEnabled
import app.util.hide
import util.navResult
import util.runWhenNavReady
import app.util.show

class CardButtonsFragment : BaseCardDetailFragment<ButtonMenuViewModel>(R.layout.fragment_card_buttons) {

    companion object {

        /**
         * Request codes checked in onActivityResult; REQ_CARD_TOPUP reloads on any result code,
         * while the Mandiri and BCA codes reload only on RESULT_OK.
         */
        private const val REQ_CARD_TOPUP = 10010

        private const val REQ_CARD_TOPUP_MANDIRI = 10012
        private const val REQ_CARD_TOPUP_BCA = 60001
    }

    /**
     * Scoped to the navigation_card_detail graph, so every fragment in that graph gets one
     * instance, built from parentVm by this factory.
     */
    override val vm: ButtonMenuViewModel by navGraphViewModels(R.id.navigation_card_detail) {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                ButtonMenuViewModel(parentVm) as T
        }
    }
    /**
     * One-shot hook: invoked after a Success state is rendered, then cleared, so each assignment
     * fires at most once.
     */
    var onRenderedCallback: (() -> Unit)? = null

    /**
     * Keyed by button title, or by the "more" label for the more button; emptied and refilled on
     * every render.
     */
    private val runningAnimators = hashMapOf<String, AnimatorSet?>()
    /**
     * Filled only in the layout case with more than eight buttons, holding every button so a
     * bottom-sheet index maps straight to a model.
     */
    private val menuItems = mutableListOf<ButtonModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CARD_TOPUP_BCA) {
            if (resultCode == Activity.RESULT_OK) {
                vm.requestCardDetail()
            }
            return
        }
        if (requestCode == REQ_CARD_TOPUP) {
            vm.requestCardDetail()
            return
        }

        if (requestCode == REQ_CARD_TOPUP_MANDIRI && resultCode == Activity.RESULT_OK) {
            vm.requestCardDetail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runWhenNavReady {
            // The observer lives on the current back stack entry rather than on this fragment's
            // view.
            val entry = findNavController().currentBackStackEntry ?: return@runWhenNavReady
            entry.savedStateHandle.getLiveData<String?>("scan-receipt")?.observe(entry) {
                // Removing the key consumes the signal so it is not delivered again on a later
                // observe.
                entry.savedStateHandle.remove<String?>("scan-receipt")
                if (!isAdded) return@observe
                reloadMenu()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vb = FragmentCardButtonsBinding.inflate(inflater, container, false)
        vb.shimmer.show()
        vb.shimmer.startShimmerAnimation()

        vm.isRefreshing.collectIn(viewLifecycleOwner.lifecycleScope) { loading ->
            if (!loading) return@collectIn
            // Starts every registered pulse animator one second after loading begins, so new
            // buttons pulse during a refresh.
            vb.tableLayout.postDelayed({
                // the fragment may no longer be resumed when the delay ends
                if (!isResumed) return@postDelayed

                runningAnimators.forEach { it.value?.start() }
            }, 1000)
        }

        vm.buttons
            .observe(viewLifecycleOwner) {
                it ?: return@observe
                // Shimmer shows only while the table has never been shown; once buttons are on
                // screen, later Loading states keep them instead of flashing the shimmer.
                val showShimmer = !vb.tableLayout.isVisible
                if (it is ButtonState.Loading && showShimmer) {
                    vb.shimmer.show()
                    vb.shimmer.startShimmerAnimation()
                } else {
                    vb.shimmer.stopShimmerAnimation()
                    vb.shimmer.hide()
                }

                if (it !is ButtonState.Success) return@observe

                val buttons = it.buttons
                vb.tableLayout.show()
                // remove all table rows
                vb.tableLayout.removeAllViews()
                // Animators reference the views just removed, so they are cancelled and dropped
                // before the new buttons register their own.
                runningAnimators.values.forEach { anim -> anim?.cancel() }
                runningAnimators.clear()

                // create fresh
                val size = buttons.size
                // Up to four buttons go in one unweighted row; five to six split into rows of 3
                // plus the rest; seven to eight into 4 plus the rest; beyond that see the final
                // branch.
                if (size <= 2) {
                    val row = TableRow(requireContext()).also { row ->
                        buttons.forEach { btn ->
                            row.addView(bindButtonView(row, btn))
                        }
                    }
                    vb.tableLayout.addView(row)
                } else if (size <= 4) {
                    val row = TableRow(requireContext()).also { row ->
                        buttons.forEach { btn ->
                            row.addView(bindButtonView(row, btn))
                        }
                    }
                    vb.tableLayout.addView(row)
                } else if (size <= 6) {
                    val row1 = TableRow(requireContext())
                    val row2 = TableRow(requireContext())
                    row1.weightSum = 3f
                    row2.weightSum = 3f
                    setRowMargins(row2, top = 16)
                    buttons.forEachIndexed { index, btn ->
                        if (index <= 2) {
                            row1.addView(bindButtonView(row1, btn))
                        } else {
                            row2.addView(bindButtonView(row2, btn))
                        }
                    }
                    vb.tableLayout.addView(row1)
                    vb.tableLayout.addView(row2)
                } else if (size <= 8) {
                    val row1 = TableRow(requireContext())
                    val row2 = TableRow(requireContext())
                    row1.weightSum = 4f
                    row2.weightSum = 4f
                    setRowMargins(row2, top = 16)
                    buttons.forEachIndexed { index, btn ->
                        if (index <= 3) {
                            row1.addView(bindButtonView(row1, btn))
                        } else {
                            row2.addView(bindButtonView(row2, btn))
                        }
                    }
                    vb.tableLayout.addView(row1)
                    vb.tableLayout.addView(row2)
                } else {
                    // Example with 10 buttons: indices 0 to 3 fill row1, 4 to 6 fill row2, the
                    // More button takes row2's fourth cell, and 7 to 9 appear only in the bottom
                    // sheet.
                    val row1 = TableRow(requireContext())
                    val row2 = TableRow(requireContext())
                    setRowMargins(row2, top = 16)
                    row1.weightSum = 4f
                    row2.weightSum = 4f

                    menuItems.clear()
                    var isNewMenuOnlyVisibleInMoreMenu = false
                    buttons.forEachIndexed { index, btn ->
                        when {
                            index <= 3 -> row1.addView(bindButtonView(row1, btn))
                            index <= 6 -> row2.addView(bindButtonView(row2, btn))
                            // Scans hidden buttons until one has isNew true; after that the flag
                            // stays set, so the More button gets the badge and pulse.
                            !isNewMenuOnlyVisibleInMoreMenu && index > 6 -> {
                                isNewMenuOnlyVisibleInMoreMenu = btn.isNew == true
                            }
                            else -> {}
                        }
                        // Every button is added, shown or hidden, so menuItems indices match the
                        // indices of buttons.
                        menuItems.add(btn)
                    }
                    row2.addView(bindMoreButtonView(row2, isNewMenuOnlyVisibleInMoreMenu))
                    vb.tableLayout.addView(row1)
                    vb.tableLayout.addView(row2)
                }

                onRenderedCallback?.invoke()
                onRenderedCallback = null
            }

        return vb.root
    }

    override fun onPause() {
        // Animators are only cancelled here; the next refresh restarts them through the
        // isRefreshing collector.
        runningAnimators.forEach { it.value?.cancel() }
        super.onPause()
    }

    private fun setRowMargins(row: TableRow, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        val lp = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT)
        // Only the top margin goes through dp(); left, right and bottom are applied as given.
        lp.setMargins(left, top.dp(), right, bottom)
        row.layoutParams = lp
    }

    private fun bindButtonView(row: TableRow, btn: ButtonModel): View {
        val vb = ItemCardButtonBinding.inflate(layoutInflater, row, false)
        // With clipping off, a pulsing child can draw past the row's bounds.
        row.clipToPadding = false
        row.clipChildren = false

        vb.tvTitle.text = btn.title

        Glide.with(vb.root.context)
            .load(btn.icon)
            .placeholder(R.drawable.no_image_menu)
            .into(vb.ivIcon)

        val isEnabled = btn.isEnabled
        vb.root.setChildrenEnabled(isEnabled)

        if (isEnabled) {
            vb.root.setOnClickListener {
                // A new button's first click hides its badge, stops its pulse and tells the view
                // model to clear the flag, before running the button's own onClick.
                if (btn.isNew == true) {
                    vb.tvBadge.hide() // the badge goes away once the menu is clicked
                    runningAnimators.remove(btn.title)?.cancel()

                    vm.updateCardMenuState(btn, isNew = false)
                }

                btn.onClick.invoke(vb.root, this)
            }
            // Enabled buttons take the theme's selectableItemBackground for touch feedback;
            // disabled ones lose both listener and background.
            vb.root.apply {
                val outValue = TypedValue()
                row.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                setBackgroundResource(outValue.resourceId)
            }

            // The title is the animator map key, so buttons with a blank title get no pulse.
            if (btn.isNew == true && !btn.title.isNullOrBlank()) {
                runningAnimators[btn.title] = PulseAnimator.createPulseAnimator(vb.root, vb.ivIcon, autoStart = false)
            }
        } else {         // not clickable because the menu is not enabled
            vb.root.setOnClickListener(null)
            vb.root.background = null
        }

        // Each bind starts a new collection in the view lifecycle scope, showing the badge text
        // whenever it is non-blank.
        btn.badge?.collectIn(viewLifecycleOwner.lifecycleScope) {
            if (!it.isNullOrBlank()) {
                vb.tvBadge.show()
                vb.tvBadge.text = it
            } else {
                vb.tvBadge.hide()
            }
        }

        if (!btn.id.isNullOrBlank()) {
            vb.root.tag = btn.id
        }

        return vb.root
    }

    private fun bindMoreButtonView(row: TableRow, anyNewMenuOnlyVisibleInMoreMenu: Boolean): View {
        val vb = ItemCardButtonBinding.inflate(layoutInflater, row, false)

        val text = getString(R.string.label_more)
        vb.tvTitle.text = text
        vb.ivIcon.setImageResource(R.drawable.ic_action_more)
        vb.ivIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#f4f8ff"))

        // The bottom sheet reports the chosen index into menuItems through this nav result.
        val navResultLiveData = navResult<Int>("nav_result")
        navResultLiveData?.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            // Resetting to null stops the same index from being handled twice; the null check
            // above skips that reset emission.
            navResultLiveData.value = null
            val entry = findNavController().currentBackStackEntry ?: return@observe
            // The click is put off until the entry current on delivery is destroyed, so the chosen
            // button's action runs after that destination has left the back stack.
            entry.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // The index is read from menuItems as it stands when that entry is
                        // destroyed, not when the result arrived.
                        val model = menuItems[result]
                        vm.updateCardMenuState(model, isNew = false)
                        model.onClick.invoke(vb.root, this)
                    }
                    else -> {}
                }
            })
        }

        vb.root.setOnClickListener {
            if (anyNewMenuOnlyVisibleInMoreMenu) {
                // Stops and drops the More button's pulse, which is stored under the "more" label.
                runningAnimators.remove(text)?.cancel()
            }

            navigate(R.id.action_cardDetailFragment_to_moreButtonBottomSheet)
        }

        if (anyNewMenuOnlyVisibleInMoreMenu) {
            // Shown as a small 12dp dot with no text, marking a new button hidden behind More.
            vb.tvBadge.width = 12.dp()
            vb.tvBadge.height = 12.dp()
            vb.tvBadge.show()
            runningAnimators[text] = PulseAnimator.createPulseAnimator(
                vb.root,
                vb.ivIcon,
                autoStart = false,
            )
        }

        return vb.root
    }

    fun reloadMenu() {
        // Reloading the card detail is how the menu refreshes; the rebuilt buttons arrive through
        // vm.buttons.
        vm.requestCardDetail()
    }
}

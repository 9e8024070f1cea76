/*
 * Wraps a subclass's content layout in a shared bottom-sheet frame that has an optional title,
 * drag handle and divider. onCreateView inflates the frame and the subclass layout.
 * onActivityCreated clears the container's background. onStart stretches the sheet frame and posts
 * expandBottomSheet so it runs after layout. Subclasses supply layoutResId and may override the
 * title and the two flags.
 */
package app.widget

import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.BottomSheetBaseBinding
import app.util.hide

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract val layoutResId: Int
    /**
     * Used only when title is null; 0 means there is no title resource.
     */
    open val titleRes: Int = 0
    open val title: String? = null
    open val isExpandOnStart = true
    open val isShowDragHandle = true


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Clearing the parent's fill leaves only the frame layout's own background visible.
        val parent = view?.parent
        if (parent is View) {
            parent.run {
                parent.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun expandBottomSheet(
        fragment: BaseBottomSheetFragment,
        bottomSheetFrameLayout: View?
    ) {
        fragment.view?.parent?.also {
            if (it !is View) {
                return
            }

            // The cast expects the parent to sit in a CoordinatorLayout, and the behavior may
            // still be null.
            val coordinators = (it.layoutParams as CoordinatorLayout.LayoutParams)
            val bottomSheetBehavior = coordinators.behavior as BottomSheetBehavior<*>?

            bottomSheetFrameLayout?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

            // This waits until the fragment is resumed. Setting the peek height to the parent's
            // full measured height makes the collapsed state show the whole sheet.
            fragment.lifecycleScope.launchWhenResumed {
                bottomSheetBehavior?.setPeekHeight(it.measuredHeight)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (isExpandOnStart) {
            dialog?.also {
                val bottomSheetFrameLayout =
                    it.findViewById<View>(com.lokalise.sdk.R.id.design_bottom_sheet)

                bottomSheetFrameLayout?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

                // Posting runs the expand after the next layout pass, when measured heights are
                // known.
                view?.post { expandBottomSheet(this@BaseBottomSheetFragment, bottomSheetFrameLayout) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the subclass layout gets the app theme; the frame binding uses the caller's
        // inflater.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppTheme)
        val binding = BottomSheetBaseBinding.inflate(inflater)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        val view = localInflater.inflate(layoutResId, container, false)

        // A non-null title takes precedence; with no title and titleRes 0, the title view is
        // hidden.
        when {
            title != null -> binding.tvTitle.text = title

            titleRes == 0 -> binding.tvTitle.hide()
            else -> binding.tvTitle.text = getString(titleRes)
        }

        // Turning off the drag handle also hides the title and divider, even when a title was set
        // above.
        if (!isShowDragHandle) {
            binding.viewDrag.hide()
            binding.tvTitle.hide()
            binding.lineGrey.hide()
        }

        binding.layoutContainer.addView(view)
        return binding.root
    }
}

/*
 * Gives fragments built from one layout resource a shared toolbar setup, navigation shortcuts, a
 * lazily made loading dialog and keyboard visibility detection. The keyboard check is a global
 * layout listener on the activity's root child. Its registration is kept in two fields so that a
 * new call, or onDestroy, removes the earlier one first.
 */
package com.eldarel.wallet.base

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import app.prefs.LoadingDialog

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Created on first access; requireContext throws if that first access happens while the
     * fragment is not attached.
     */
    val loader by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    protected open fun View.initToolbar(
        title: String?,
        isEnableBackButton: Boolean = true,
        gravity: Int = Gravity.CENTER,
        onClickNav: () -> Unit = { activity?.onBackPressed() }
    ) {
        // Deferred with post so it runs after the view is attached. The toolbar and title are
        // looked up inside this view's own subtree, so the layout must contain both ids.
        post {
            val activity = activity as? AppCompatActivity
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val titleToolbar = findViewById<TextView>(R.id.titleToolbar)
            titleToolbar.gravity = gravity

            activity?.setSupportActionBar(toolbar)
            activity?.supportActionBar?.setDisplayHomeAsUpEnabled(isEnableBackButton)
            // With the back button off, no navigation icon or click handler is set.
            if (isEnableBackButton) {
                toolbar?.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
                toolbar?.setNavigationOnClickListener { onClickNav() }
            }
            if (!title.isNullOrBlank()) titleToolbar.text = title
        }
    }

    protected fun View.initToolbar(
        @StringRes title: Int = 0,
        isEnableBackButton: Boolean = true,
        gravity: Int = Gravity.CENTER,
        onClickNav: () -> Unit = { activity?.onBackPressed() }
    ) {
        // A resource id of 0 means no title, so the string overload leaves the existing toolbar
        // text as it is.
        initToolbar(if (title == 0) null else getString(title), isEnableBackButton, gravity, onClickNav)
    }

    fun navigate(action: NavDirections){
        findNavController().navigate(action)
    }

    fun navigate(deepLink : Uri){
        findNavController().navigate(deepLink, null)
    }

    fun navigate(@IdRes action: Int, args: Bundle? = null) {
        findNavController().navigateIfDifferent(action, args)
    }

    fun navigateSelf(args: Bundle? = null) {
        findNavController().navigateToCurrent(args)
    }

    override fun onDestroy() {
        super.onDestroy()
        loader?.dismiss()
        removeKeyboardVisibilityListener()
    }

    /**
     * The view the listener was added to; it is kept because removal must go through that same
     * view's tree observer.
     */
    private var keyboardAnchorView: View? = null
    private var keyboardLayoutListener: KeyboardLayoutListener? = null

    private fun removeKeyboardVisibilityListener() {
        keyboardLayoutListener?.let { keyboardAnchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardAnchorView = null
        keyboardLayoutListener = null
    }

    /**
     * Each call replaces this fragment's listener on the first child of the activity's content view.
     */
    fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: ((Boolean) -> Unit)) {
        // The cast needs an attached activity; a null activity makes it throw.
        val parentView = activity?.findViewById<View>(android.R.id.content) as ViewGroup
        val childView = parentView.getChildAt(0)
        // Clearing first leaves at most one active listener per fragment, even after repeated
        // calls.
        removeKeyboardVisibilityListener()
        val layoutListener = KeyboardLayoutListener(
            childView,
            onKeyboardVisibilityListener
        )
        childView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        keyboardAnchorView = childView
        keyboardLayoutListener = layoutListener
    }

    class KeyboardLayoutListener(
        private val anchorView: View,
        private val listener: (Boolean) -> Unit
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {

        private val baseDp = 100
        /**
         * The threshold is 148 dp. At a density of 2.75 that is about 407 px of hidden height
         * before the keyboard counts as shown.
         */
        private val keyboardConstDp = baseDp + 48

        private val visibleDisplayFrame = Rect()
        private var lastKeyboardVisibility = false

        override fun onGlobalLayout() {

            // Convert the dp to pixels.
            val heightDiffPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                keyboardConstDp.toFloat(),
                anchorView.resources.displayMetrics
            ).toInt()

            anchorView.getWindowVisibleDisplayFrame(visibleDisplayFrame)
            // Hidden height is the root height minus the visible frame height. For example, a root
            // of 2400 px with a visible frame from 80 to 1400 px gives 2400 - 1320 = 1080 px,
            // which is at least 407, so the keyboard counts as visible.
            val heightDiff = anchorView.rootView.height -
                    (visibleDisplayFrame.bottom - visibleDisplayFrame.top)
            val isKeyboardVisible = heightDiff >= heightDiffPx

            // Only changes are reported. The state starts as false, so the callback first fires
            // when the keyboard appears, and repeated layouts in the same state are ignored.
            if (isKeyboardVisible == lastKeyboardVisibility) {
                Log.i("Keyboard state", "Ignoring global layout change...")
                return
            } else {
                lastKeyboardVisibility = isKeyboardVisible
            }
            listener(isKeyboardVisible)
        }
    }
}

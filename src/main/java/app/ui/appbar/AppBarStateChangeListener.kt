/*
 * Turns the app bar's continuous vertical offset into three coarse states and reports only changes
 * between them to the subclass's onStateChanged.
 */
package app.ui.appbar

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts at IDLE, so a first offset part-way through the range reports nothing until the bar
     * reaches either end.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        if (i == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
                currentState = State.EXPANDED
            }
            return
        }
        // For example, with a totalScrollRange of 300, an offset of -300 means COLLAPSED and -120
        // means IDLE.
        if (Math.abs(i) >= appBarLayout.totalScrollRange) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
                currentState = State.COLLAPSED
            }
        } else if (currentState != State.IDLE) {
            onStateChanged(appBarLayout, State.IDLE)
            currentState = State.IDLE
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}

/*
 * Runs a click-and-pulse animation on a view: the view shrinks to 75% and springs back, then two
 * circular rings behind it grow outward, fade and vanish. createPulseAnimator finds or creates the
 * two ring ImageViews by tag and attaches them under the view when the parent is a
 * ConstraintLayout. It then chains every step into one AnimatorSet. A listener on that set
 * restarts it after each normal end until it has started maxPlayCount times. The listener also
 * resets scales and alpha through applyResetScales at each start and on cancel.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.bakmiandroid.app.R

object PulseAnimator {

    /**
     * Tags find the ring views among parent's children, so calling createPulseAnimator again on
     * the same parent reuses the existing rings instead of adding new ones.
     */
    private const val PULSE_IMAGE_VIEW_ONE_TAG = "PULSE_IMAGE_VIEW_ONE_TAG"
    private const val PULSE_IMAGE_VIEW_TWO_TAG = "PULSE_IMAGE_VIEW_TWO_TAG"

    /**
     * maxPlayCount counts starts of the whole sequence: with the default 3 the set runs three
     * times, each run taking about 1800 ms (200 + 200 + 600 + 600 + 200).
     */
    fun createPulseAnimator(
        parent: ViewGroup,
        mainView: View,
        maxPlayCount: Int = 3,
        autoStart: Boolean = true
    ): AnimatorSet {

        // Captured by the listener and never reset, so it keeps counting across later manual
        // starts of the returned set; once it has reached maxPlayCount, each further start plays
        // just once.
        var playCount = 0

        // An existing child with the tag is reused as is; a new ring starts at alpha 0 and is
        // attached only in the branch below.
        val ringOne = parent
            .children
            .find { it.tag == PULSE_IMAGE_VIEW_ONE_TAG }
            ?: ImageView(parent.context).apply {
                setImageResource(R.drawable.circle_orange)
                alpha = 0f
                tag = PULSE_IMAGE_VIEW_ONE_TAG
            }

        val ringTwo = parent
            .children
            .find { it.tag == PULSE_IMAGE_VIEW_TWO_TAG }
            ?: ImageView(parent.context).apply {
                setImageResource(R.drawable.circle_orange)
                alpha = 0f
                tag = PULSE_IMAGE_VIEW_TWO_TAG
            }

        // Jika belum masuk parent
        if (ringOne.parent == null) {

            // Rings are added only for ConstraintLayout parents; with any other parent they stay
            // detached while their animators still run.
            if (parent is ConstraintLayout) {

                // Rings are constrained to the edges of mainView so they stay centred on it
                val layoutParamsTwo = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    // MATCH_CONSTRAINT with all four edges tied to mainView gives each ring
                    // mainView's own size, so scale 1.5 means one and a half times the view.
                    topToTop = mainView.id
                    bottomToBottom = mainView.id
                    startToStart = mainView.id
                    endToEnd = mainView.id
                }

                // Index 0 puts a ring before every existing child so it draws beneath mainView;
                // ringOne is inserted afterwards at index 0, so it sits below ringTwo.
                parent.addView(ringTwo, 0, layoutParamsTwo)

                val layoutParamsOne = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    topToTop = mainView.id
                    bottomToBottom = mainView.id
                    startToStart = mainView.id
                    endToEnd = mainView.id
                }

                parent.addView(ringOne, 0, layoutParamsOne)
            }
        }

        val shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(
            mainView,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.75f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.75f)
        ).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
        }

        val clickBackAnimator = ObjectAnimator.ofPropertyValuesHolder(
            mainView,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.75f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.75f, 1f)
        ).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
        }

        // ringOne grows from mainView's size to 1.5x at the 0.5 alpha set in onAnimationStart,
        // then goes on to 1.75x while fading in parallelSet, as ringTwo starts its own wave.
        val ringInitExpandAnimator = ObjectAnimator.ofPropertyValuesHolder(
            ringOne,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f)
        ).apply {
            duration = 600L
            interpolator = LinearInterpolator()
        }

        val ringInitFadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
            ringOne,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1.75f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1.75f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0.2f)
        ).apply {
            duration = 600L
            interpolator = LinearInterpolator()
        }

        val ringAnimator = ObjectAnimator.ofPropertyValuesHolder(
            ringTwo,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0.2f)
        ).apply {
            duration = 600L
            interpolator = LinearInterpolator()
        }

        val ringFadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
            ringOne,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f, 0f)
        ).apply {
            duration = 200L
            interpolator = LinearInterpolator()
        }

        val ringTwoFadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
            ringTwo,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f, 0f)
        ).apply {
            duration = 200L
            interpolator = LinearInterpolator()
        }

        // PARAREL
        val parallelSet = AnimatorSet().apply {
            playTogether(ringInitFadeOutAnimator, ringAnimator)
        }

        val fadeOutAnimatorSet = AnimatorSet().apply {
            playTogether(ringFadeOutAnimator, ringTwoFadeOutAnimator)
        }

        // Each step waits for the one before: shrink, spring back, first ring expands, first ring
        // fades while the second expands, both rings vanish.
        val animatorSet = AnimatorSet().apply {
            playSequentially(
                shrinkAnimator,
                clickBackAnimator,
                ringInitExpandAnimator,
                parallelSet,
                fadeOutAnimatorSet
            )
        }

        animatorSet.addListener(object : Animator.AnimatorListener {
            // Set in onAnimationCancel; AnimatorSet.cancel() then also calls onAnimationEnd, and
            // this flag keeps that end from restarting the set.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false

                // Counting at start makes onAnimationEnd stop after exactly maxPlayCount runs:
                // with 3, the ends after counts 1 and 2 restart the set, and the end after count 3
                // does not.
                playCount++

                applyResetScales(
                    mainView = mainView,
                    ringOne = ringOne,
                    ringTwo = ringTwo
                )

                // Overrides the alpha 0 just set by applyResetScales, so both rings begin each run
                // half transparent, matching the 0.5 start of their fading animators.
                ringOne.alpha = 0.5f
                ringTwo.alpha = 0.5f
            }

            override fun onAnimationEnd(animation: Animator) {
                // Current play count smaller than max play count, re-run animation
                if (!cancelled && playCount < maxPlayCount) animatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                // A cancel mid-run leaves mainView at full size and both rings hidden rather than
                // frozen partway.
                applyResetScales(
                    mainView = mainView,
                    ringOne = ringOne,
                    ringTwo = ringTwo
                )
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        if (autoStart) animatorSet.start()
        return animatorSet
    }

    /**
     * Rest state between runs: mainView at scale 1, rings at 0.75 scale and alpha 0, so hidden
     * rings sit inside mainView's bounds.
     */
    private fun applyResetScales(
        mainView: View,
        ringOne: View,
        ringTwo: View
    ) {
        mainView.apply {
            scaleX = 1f
            scaleY = 1f
        }

        ringOne.apply {
            scaleX = 0.75f
            scaleY = 0.75f
            alpha = 0f
        }

        ringTwo.apply {
            scaleX = 0.75f
            scaleY = 0.75f
            alpha = 0f
        }
    }
}

/*
 * Shows a numbered series of coach-mark bubbles over views and remembers, per tag, that the series
 * was started. showShowcases marks the tag in the SHOWCASE preferences, builds one bubble per
 * Showcase and starts them as one sequence after a delay. The onShow callback stores the bubble on
 * screen so that isShowing can report on it.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import pritedex.BubbleButton
import pritedex.FormHost
import pritedex.PriteDexBuilder
import pritedex.PriteDexListener
import pritedex.PriteDexSequence
import pritedex.BubbleText
import com.bakmiandroid.app.R

class ShowcaseHelper(activity: Activity) {
    private val sPref =
            activity.getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE)
    /**
     * Set only by onShow and never cleared here, so it refers to the last bubble shown.
     */
    private var currentShowcase: FormHost? = null

    /**
     * Returns null, not false, when no bubble has been shown yet.
     */
    fun isCurrentShowcaseShown() = currentShowcase?.isShowing()

    fun isShowing() = currentShowcase?.isShowing() ?: false

    fun isTagShown(tag: ShowcaseTag): Boolean {
        // Checks only that the key exists; the stored boolean itself is not read.
        return sPref.contains(tag.toString())
    }

    fun showShowcases(
            activity: Activity,
            tag: ShowcaseTag,
            showcases: List<Showcase>,
            backgroundCornerRadius: Float?,
            delay: Long
    ) {
        // The tag is saved before the delayed start, so it counts as shown even if the sequence
        // never runs.
        val editor = sPref.edit()
        editor.putBoolean(tag.toString(), true)
        editor.apply()

        // Each bubble's step label is its 1-based position over the total, so the second of three
        // shows 2/3.
        val builders = showcases.mapIndexed { index, showcase ->
            PriteDexBuilder(activity)
                    .setTitle(showcase.title)
                    .setDescription(showcase.description)
                    .setCloseAction(showcase.closeAction)
                    .setSkipAction(showcase.skipAction)
                    .setStep(
                            BubbleText(
                                    "${index + 1}/${showcases.size}",
                                    ContextCompat.getColor(activity, R.color.text_tertiary)
                            )
                    )
                    .setCornerRadius(backgroundCornerRadius)
                    .setListener(object : PriteDexListener {
                        override fun onFinish(priteDex: FormHost) {
                        }

                        override fun onNext(priteDex: FormHost) {
                        }

                        override fun onShow(priteDex: FormHost) {
                            currentShowcase = priteDex
                        }

                        override fun onStart(priteDex: FormHost) {
                        }
                    })
                    .setTarget(showcase.target)
        }

        // The sequence starts after delay milliseconds, posted on the decor view so it runs on the
        // UI thread.
        activity.window.decorView.postDelayed({
            PriteDexSequence()
                    .addBubbles(builders)
                    .start()
        }, delay)
    }

    data class Showcase(
            val target: View,
            val title: BubbleText? = null,
            val description: BubbleText? = null,
            val closeAction: BubbleButton? = null,
            val skipAction: BubbleButton? = null
    )

    enum class ShowcaseTag {
        SHOWCASE_FOOD_ORDER,
        SHOWCASE_WELCOME
    }

    companion object {

        /**
         * Primary buttons have white text on the primary button colour; text buttons pass only a
         * text colour.
         */
        fun createPrimaryButton(context: Context, text: String) = BubbleButton(
                text,
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.button_primary)
        )

        fun createTextButton(context: Context, text: String) = BubbleButton(
                text,
                ContextCompat.getColor(context, R.color.button_primary)
        )
    }
}

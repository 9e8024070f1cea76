package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import pritedex.b_2
import pritedex.j_2
import pritedex.l_2
import pritedex.PriteDexListener
import pritedex.PriteDexSequence
import pritedex.BubbleText
import com.bakmiandroid.app.R

class ShowcaseHelper(activity: Activity) {
    private val sPref =
            activity.getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE)
    private var currentShowcase: j_2? = null

    fun isCurrentShowcaseShown() = currentShowcase?.j()

    /**
     * False when no showcase is set.
     */
    fun isShowing() = currentShowcase?.x() ?: false

    fun isTagShown(tag: ShowcaseTag): Boolean {
        // Checks only that the key exists. The stored boolean is never read.
        return sPref.contains(tag.toString())
    }

    fun showShowcases(
            activity: Activity,
            tag: ShowcaseTag,
            showcases: List<Showcase>,
            backgroundCornerRadius: Float?,
            delay: Long
    ) {
        // The tag is marked before any bubble shows, so an interrupted sequence is still treated
        // as shown.
        val editor = sPref.edit()
        editor.putBoolean(tag.toString(), true)
        editor.apply()

        // Builders keep the order of showcases, and each one targets its own view.
        val builders = showcases.mapIndexed { index, showcase ->
            l_2(activity)
                    .I(showcase.title)
                    .d(showcase.description)
                    .c(showcase.closeAction)
                    .G(showcase.skipAction)
                    .A(
                            BubbleText(
                                    "${index + 1}/${showcases.size}",
                                    ContextCompat.getColor(activity, R.color.text_tertiary)
                            )
                    )
                    .C(backgroundCornerRadius)
                    .z(object : PriteDexListener {
                        override fun onFinish(priteDex: j_2) {
                        }

                        override fun onNext(priteDex: j_2) {
                        }

                        override fun onShow(priteDex: j_2) {
                            currentShowcase = priteDex
                        }

                        override fun onStart(priteDex: j_2) {
                        }
                    })
                    .H(showcase.target)
        }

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
            val closeAction: b_2? = null,
            val skipAction: b_2? = null
    )

    enum class ShowcaseTag {
        SHOWCASE_FOOD_ORDER,
        SHOWCASE_WELCOME
    }

    companion object {

        fun createPrimaryButton(context: Context, text: String) = b_2(
                text,
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.button_primary)
        )

        fun createTextButton(context: Context, text: String) = b_2(
                text,
                ContextCompat.getColor(context, R.color.button_primary)
        )
    }
}

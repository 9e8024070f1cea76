package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import pritedex.b_2
import pritedex.j_2
import pritedex.l_2
import pritedex.m_2
import pritedex.n_2
import pritedex.o_2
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
                            o_2(
                                    "${index + 1}/${showcases.size}",
                                    ContextCompat.getColor(activity, R.color.text_tertiary)
                            )
                    )
                    .C(backgroundCornerRadius)
                    .z(object : m_2 {
                        override fun a(priteDex: j_2) {
                        }

                        override fun b(priteDex: j_2) {
                        }

                        override fun c(priteDex: j_2) {
                        }

                        override fun d(priteDex: j_2) {
                        }
                    })
                    .H(showcase.target)
        }

        n_2()
                .b(builders)
                .c()
    }

    data class Showcase(
            val target: View,
            val title: o_2? = null,
            val description: o_2? = null,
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

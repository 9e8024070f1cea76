/*
 * Backs a two-tab perks pager, description first and history second, with tab titles from a string
 * array.
 */
package app.perks.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bakmiandroid.app.R

class PerksPagerAdapter(
    context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = context.resources.getStringArray(R.array.title_perks)

    /**
     * Only positions 0 and 1 are built and any other throws IllegalStateException, so the title
     * array's size decides whether a position can fail.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PerksDetailDescriptionFragment.newInstance()
            1 -> PerksHistoryFragment.create()
            else -> error("undefined")
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
}

/*
 * Provides a single-page pager titled "Detail" that shows PerksDetailDescriptionFragment. Only the
 * visible fragment is moved to resumed.
 */
package app.perks.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PerksPagerAdapter2(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return 1
    }

    override fun getItem(position: Int): Fragment {
        // The position is ignored, because page 0 is the only page.
        return PerksDetailDescriptionFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence =  "Detail"

}

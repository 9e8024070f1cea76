package app.perks.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v_2

class PerksPagerAdapter2(fm: FragmentManager) :
    v_2(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return 1
    }

    /**
     * The position is ignored, as the single page is always the description.
     */
    override fun a(position: Int): Fragment {
        return PerksDetailDescriptionFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence =  "Detail"

}

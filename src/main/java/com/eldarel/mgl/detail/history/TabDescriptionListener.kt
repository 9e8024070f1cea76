/*
 * On each page selection, takes the status of that page's model and shows the matching entry of
 * tab_desc_history_lead in tvDescription. Array indices 0 to 2 follow the adapter's pending,
 * approved, rejected order.
 */
package com.eldarel.mgl.detail.history

import androidx.viewpager2.widget.ViewPager2
import com.bakmiandroid.app.R
import com.eldarel.mgl.databinding.MglFragmentStatisticsBinding

internal class TabDescriptionListener(
    private val adapter: StatisticsFragment.TabPagerAdapter,
    private val fragment: StatisticsFragment,
    private val binding: MglFragmentStatisticsBinding
) : ViewPager2.OnPageChangeCallback()
{
    override fun onPageSelected(position: Int)
    {
        val status = adapter.items[position].status

        // Read again on every selection.
        val descriptions = fragment.activity!!.application!!.resources
            .getStringArray(R.array.tab_desc_history_lead)

        // Matching ignores case; any other status throws IllegalStateException.
        val desc = when
        {
            status.equals("pending", true) -> descriptions[0]
            status.equals("approved", true) -> descriptions[1]
            status.equals("rejected", true) -> descriptions[2]
            else -> throw IllegalStateException("undefined status of '$status'")
        }

        binding.tvDescription.text = desc
    }
}

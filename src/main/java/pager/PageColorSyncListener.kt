package pager

import androidx.viewpager.widget.ViewPager

/**
 * Keeps colorPager on the page and scroll offset of the pager it listens to.
 */
class PageColorSyncListener(
    private val pager: ViewPager,
    private val colorPager: ViewPager
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        colorPager.scrollTo(((position + positionOffset) * colorPager.width).toInt(), 0)
    }

    override fun onPageSelected(position: Int) {
        if (colorPager.currentItem != position) colorPager.setCurrentItem(position, false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) onPageSelected(pager.currentItem)
    }
}

/*
 * Banner carousel built on ViewPager2 that shows banners sorted by position, a tab indicator,
 * timed page advance and tap reporting. setBanners must run first, because the start and scroll
 * methods read the item count from the pager's adapter and treat a missing adapter as zero pages.
 * Auto-scroll is a message loop: scheduleMessage queues one message, BannerHandler turns it into
 * scrollToNext and queues the next after interval, and stopAutoScroll breaks the loop. Touches
 * reach onTouchEvent, which pauses auto-scroll during a press and applies slideBorderMode at the
 * first and last pages.
 */
package com.eldarel.wallet.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bakmiandroid.app.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.util.hide
import app.util.loadUrl
import app.util.setGrayscale
import app.util.show

class CarouselBanner(
        context: Context, attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    /**
     * Receives taps on banners; when it is null, taps are still consumed but reported nowhere.
     */
    var actionListener: BannerClickListener? = null

    /**
     * 定时轮播所使用的消息what
     */
    private var messageWhat = 0
    private var autoScrolling = false
    /**
     * Set only when a touch stopped auto-scroll, so the matching ACTION_UP restarts it without
     * restarting a carousel the caller stopped.
     */
    private var isInteractionPaused = false
    private var lastX = 0f
    /**
     * downX is where the current gesture began and lastX the latest position; their order gives
     * the swipe direction at the borders.
     */
    private var downX = 0f
    private var scroller: BannerScroller? = null
    /**
     * Milliseconds between automatic page changes.
     */
    private val defaultInterval = 5000

    /**
     * 轮播广告的时间间隔
     */
    var interval = defaultInterval.toLong()

    /**
     * 广告播放的方向
     */
    var direction: Direction = Direction.RIGHT

    /**
     * 到达第一个或者最后一个广告后是否继续循环播放广告
     */
    private var cycle = true

    /**
     * 点击Banner时，是否停止轮播，直到手指离开后才重新开始轮播
     */
    private var stopScrollWhenTouch = true

    /**
     * 连续滑动的策略，默认不进行处理
     * 如果要使滑动在Banner的边界处交给父View，可以设置为SlideBorderMode.TO_PARENT
     */
    var slideBorderMode: SlideBorderMode = SlideBorderMode.NONE

    /**
     * 当设置了slideBorderMode时，设定滑动到边界后是否由滑动动画
     */
    private var borderAnimation = true
    private val viewPager: ViewPager2
    private val tabLayout: TabLayout
    private val handler: Handler
    private val adapter: BannerAdapter

    init {
        inflate(context, R.layout.layout_carousel_banner, this)
        viewPager = findViewById(R.id.vpBanner)
        tabLayout = findViewById(R.id.tabIndicator)
        handler = BannerHandler(this)
        // Runs in init before any banners exist, so a scroll duration factor can be set before the
        // first page change.
        initScroller()
        adapter = BannerAdapter()
    }

    /**
     * 设定Banner中的图片
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setBanners(data: List<CardDetail.Banner>) {
        // Banners are shown sorted ascending by position. The tap lookup below indexes this same sorted
        // list, so currentItem maps to the banner actually shown.
        val items = data.sortedBy { it.position }
        adapter.setItems(items)
        // The tab indicator only appears when there is more than one page.
        if (adapter.itemCount > 1) {
            tabLayout.show()
        } else {
            tabLayout.hide()
        }
        viewPager.adapter = adapter
        // The empty configuration callback gives the tabs no text or icon.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
        }.attach()

        val mGestureDetector = GestureDetector(context, SingleTapListener())
        // Touches on the pager's first child arrive here; a detected tap is consumed, and anything
        // else is handed to this view's onTouchEvent so pausing and border handling still run.
        viewPager.getChildAt(0).setOnTouchListener { view, event ->
            if (mGestureDetector.onTouchEvent(event)) {
                // getOrNull skips the lookup when currentItem falls outside the sorted list
                // instead of throwing.
                items.getOrNull(viewPager.currentItem)?.let { banner ->
                    if (banner.isClickable == true && !banner.value.isNullOrBlank()) {
                        // A click is reported only when isClickable is true and value is not null or blank.
                        actionListener?.onBannerClick(banner)
                    }
                }
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener this@CarouselBanner.onTouchEvent(event)
            }
        }
    }

    private class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Passes the enabled state to the adapter before updating the view itself.
     */
    override fun setEnabled(enabled: Boolean) {
        adapter.setInteractive(enabled)
        super.setEnabled(enabled)
    }

    /**
     * 设定整个Scroll动画持续的时间倍率，默认为1，即正常速度
     */
    fun setScrollDurationFactor(factor: Double) {
        scroller?.setScrollFactor(factor)
    }

    fun setCycle(cycle: Boolean) {
        this.cycle = cycle
    }

    fun setStopScrollWhenTouch(stopScrollWhenTouch: Boolean) {
        this.stopScrollWhenTouch = stopScrollWhenTouch
    }

    fun setBorderAnimation(borderAnimation: Boolean) {
        this.borderAnimation = borderAnimation
    }

    private fun scheduleMessage(delay: Long) {
        // Removing any pending message first keeps at most one auto-scroll tick queued, so
        // repeated start calls never speed up the rotation.
        handler.removeMessages(messageWhat)
        handler.sendEmptyMessageDelayed(messageWhat, delay)
    }

    private fun initScroller() {
        try {
            // Reflection swaps the pager's private scroller for BannerScroller using the pager's
            // own interpolator; any failure is only printed, leaving scroller null so
            // setScrollDurationFactor has no effect.
            val mScroller = ViewPager2::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val sInterpolator = ViewPager2::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true
            val interpolator = sInterpolator[null] as Interpolator
            scroller = BannerScroller(context, interpolator)
            mScroller[viewPager] = scroller
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToNext() {
        val count = viewPager.adapter?.itemCount ?: 0
        // With zero or one page there is nowhere to move.
        if (count > 1) {
            val position = viewPager.currentItem
            // Example: three pages, currentItem 2 and direction RIGHT give target 3, which equals
            // count, so with cycle on the pager jumps to 0 using borderAnimation, and with cycle
            // off it stays on page 2.
            val target: Int = if (direction == Direction.LEFT) {
                position - 1
            } else {
                position + 1
            }
            if (target < 0) {
                if (cycle) {
                    viewPager.setCurrentItem(count - 1, borderAnimation)
                }
            } else if (target == count) {
                if (cycle) {
                    viewPager.setCurrentItem(0, borderAnimation)
                }
            } else {
                viewPager.setCurrentItem(target, true)
            }
        }
    }

    /**
     * 自定义的Scroller
     * 用于实现延长Scroll动画时间的功能
     */
    private class BannerScroller(context: Context, interpolator: Interpolator?) : Scroller(context, interpolator) {
        private var scrollFactor = 1.0
        fun setScrollFactor(scrollFactor: Double) {
            this.scrollFactor = scrollFactor
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The requested duration is scaled and truncated, so 250 ms with factor 2.0 becomes
            // 500 ms.
            super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
        }
    }

    /**
     * 开始轮播
     */
    fun startAutoScroll() {
        val count = viewPager.adapter?.itemCount ?: 0
        // Ignored unless setBanners has installed an adapter with more than one page; otherwise
        // autoScrolling stays as it was.
        if (count > 1) {
            autoScrolling = true
            scheduleMessage(interval)
        }
    }

    /**
     * Same as startAutoScroll except that the first tick waits delay; later ticks use interval.
     */
    fun startAutoScrollAfter(delay: Long) {
        val count = viewPager.adapter?.itemCount ?: 0
        if (count > 1) {
            autoScrolling = true
            scheduleMessage(delay)
        }
    }

    /**
     * 停止轮播
     */
    fun stopAutoScroll() {
        autoScrolling = false
        handler.removeMessages(messageWhat)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (stopScrollWhenTouch) {
            // ACTION_DOWN时停止播放
            if (ev.action == MotionEvent.ACTION_DOWN && autoScrolling) {
                isInteractionPaused = true
                stopAutoScroll()
            } else if (ev.action == MotionEvent.ACTION_UP && isInteractionPaused) {
                isInteractionPaused = false
                startAutoScroll()
            }
        }
        if (slideBorderMode == SlideBorderMode.TO_PARENT
                || slideBorderMode == SlideBorderMode.CYCLE) {
            // lastX is refreshed on every event, while downX is fixed at ACTION_DOWN.
            lastX = ev.x
            if (ev.action == MotionEvent.ACTION_DOWN) {
                downX = lastX
            }
            val currentItem = viewPager.currentItem
            val count = viewPager.adapter?.itemCount ?: 0
            // The start border is the first page with the finger moved right. The
            // end border is the last page with the finger moved left.
            val start = currentItem == 0 && downX < lastX
            val end = currentItem == count - 1 && downX > lastX
            if (start || end) {
                // 处于start或者end时，TO_PARENT将滑动事件交给父View处理，CYCLE则跳到另一端
                if (slideBorderMode == SlideBorderMode.TO_PARENT) {
                    // Letting the parent intercept hands the continuing swipe to it.
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (count > 1) {
                        if (borderAnimation) {
                            // Mirrors the position: with 4 pages, leaving page 3 leftward jumps to
                            // 4 - 3 - 1 = 0, and leaving page 0 rightward jumps to 3.
                            viewPager.setCurrentItem(count - currentItem - 1, true)
                        } else {
                            viewPager.setCurrentItem(count - currentItem - 1, false)
                        }
                    }
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return super.onTouchEvent(ev)
            }
        }
        // Outside the border cases the parent is kept from intercepting, so the pager keeps the
        // horizontal swipe.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(ev)
    }

    /**
     * 显示单张Banner图片的ViewHolder
     */
    class BannerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
        )
        /**
         * FIT_XY stretches the image to fill the page regardless of its aspect ratio.
         */
        scaleType = ImageView.ScaleType.FIT_XY
    }) {
        fun bind(data: CardDetail.Banner, interactive: Boolean) {
            val view = itemView as ImageView
            view.loadUrl(data.image)
            // The page is drawn in grayscale whenever interactive is false.
            view.setGrayscale(!interactive)
        }
    }

    enum class SlideBorderMode {
        NONE, CYCLE, TO_PARENT
    }

    enum class Direction {
        LEFT, RIGHT
    }

    interface BannerClickListener {
        fun onBannerClick(data: CardDetail.Banner)
    }

    companion object {
        /**
         * 定时触发scrollToNext，并安排下一条轮播消息
         */
        private class BannerHandler(private val carousel: CarouselBanner) : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only the carousel's own message id triggers a page change; the next tick then
                // uses the current interval, so the loop runs until stopAutoScroll removes it.
                if (msg.what == carousel.messageWhat) {
                    carousel.scrollToNext()
                    carousel.scheduleMessage(carousel.interval)
                }
            }
        }
    }
}

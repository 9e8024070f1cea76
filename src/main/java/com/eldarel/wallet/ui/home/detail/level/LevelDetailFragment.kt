/*
 * Shows the loyalty level screen: a tab per level, a pager of WebViewFragment pages with each
 * level's description, and a second pager behind it with a solid colour or a gradient per level.
 * The view model's loyalty LiveData drives the content. Each emission fills the header, gives the
 * sorted levels to LevelPagerAdapter, rebuilds the tabs and their custom views, and computes the
 * colour array for LevelColorPagerAdapter. Tab selection recolours the tab text, and both pagers
 * are handed to PageColorSyncListener, which listens to the content pager's page changes.
 */
package com.eldarel.wallet.ui.home.detail.level

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import databinding.FragmentInfoLevelBinding
import databinding.ItemLevelTabBinding
import app.level.LevelInfoViewModel
import pager.PageColorSyncListener
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.hide
import app.util.obtainViewModel
import app.util.parseColorOrDefault
import app.util.show
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.model.Loyalty
import app.util.viewBinding

class LevelDetailFragment : BaseCardDetailFragment<LevelInfoViewModel>(R.layout.fragment_info_level) {
    override val vm: LevelInfoViewModel by lazy { obtainViewModel(LevelInfoViewModel()) }

    /**
     * Default colour for each level position, read from a resource array. It is the colour pager's
     * starting array and the fallback when a level's own colour gives none. The call sites return
     * 0 for indexes past its end.
     */
    private val levelColors: IntArray by lazy { resources.getIntArray(R.array.array_color_level) }

    private val binding: FragmentInfoLevelBinding by viewBinding(FragmentInfoLevelBinding::bind)

    /**
     * Makes the binding's toolbar the activity's action bar, hides the built-in title in favour of
     * titleText, and sets a chevron up indicator. The up tap is handled in onOptionsItemSelected.
     * The host activity must be an AppCompatActivity.
     */
    private fun setupToolbar(): ActionBar? {
        setHasOptionsMenu(true)
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        binding.titleText.text = getString(R.string.title_level_info)
        return activity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    binding.root.context, R.drawable.ic_24_chevron_left_app_bar_foreground
                )
            )
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Recolours the tvName label inside a tab's custom view and does nothing when the view or the
     * label is null. color is a colour resource id, not a colour value.
     */
    private fun setLevelTextColor(tab: View?, color: Int) {
        if (tab == null) return
        val tv = tab.findViewById<TextView>(R.id.tvName)
        tv?.setTextColor(ContextCompat.getColor(tab.context, color))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow set in setupToolbar arrives as android.R.id.home and becomes a back
            // press; the call still falls through to super.
            android.R.id.home -> activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()

        val adapter = LevelPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter

        val colorAdapter = LevelColorPagerAdapter()
        binding.colorPage.adapter = colorAdapter
        // Paging on the colour pager is switched off. PageColorSyncListener gets both pagers and
        // hears viewPager's page changes.
        binding.colorPage.setPagingEnabled(false)

        binding.viewPager.addOnPageChangeListener(PageColorSyncListener(binding.viewPager, binding.colorPage))

        // The selected tab's text takes the accent colour, and unselected tabs go back to
        // text_primary. Reselection changes nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setLevelTextColor(tab?.customView, R.color.text_primary)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setLevelTextColor(tab?.customView, R.color.colorAccent)
            }
        })

        // Logged once per view creation, with card parameters built from the current cardDetail
        // value.
        val params = AnalyticsTracker.EventParams.cardBundle(vm.cardDetail.value)
        AnalyticsTracker.getInstance().logView("Level Information", params)
        AnalyticsTracker.getInstance().logEvent("view_level_information", params)

        // Each loyalty emission redraws the screen. A null loyalty leaves everything as it is. A
        // missing level or sortedLevels stops the update after the points and level name are set.
        vm.loyalty.observe(viewLifecycleOwner) { loyalty ->
            loyalty ?: return@observe

            binding.tvPoints.text = CurrencyFormatter.formatGrouped(loyalty.experience)
            binding.tvLevelName.text = loyalty.level?.name

            val levelInfo = loyalty.level
            val levels = levelInfo?.sortedLevels ?: return@observe
            adapter.levels = levels
            // Runs after the adapter gets its levels, so the tabs are rebuilt from the new count
            // and page titles. This keeps tab idx aligned with levels[idx] below.
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            // Builds one colour per level and dresses each tab along the way; the lambda's last
            // expression is the value stored at idx. colorAdapter.colors keeps the previous array
            // while this runs and is replaced only after every entry is computed.
            colorAdapter.colors = IntArray(levels.size) { idx ->
                val level = levels[idx]
                val tab = binding.tabLayout.getTabAt(idx)!!
                val itemBinding = ItemLevelTabBinding.inflate(layoutInflater)
                val iconUrl = level.icon
                // Without an icon URL, the tab icon is tinted with the level colour. If that gives
                // none, the levelColors entry at idx is used, or 0 when levelColors is shorter.
                // With a URL, Glide loads the image without a tint.
                if (iconUrl.isNullOrBlank()) {
                    itemBinding.ivIcon.setColorFilter(
                        level.color.parseColorOrDefault {
                            levelColors.getOrElse(idx) { 0 }
                        },
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    Glide.with(requireContext())
                        .load(level.icon)
                        .into(itemBinding.ivIcon)
                }
                itemBinding.ivBadge.isVisible = iconUrl.isNullOrBlank()
                itemBinding.tvName.text = level.name
                // The selected tab gets the accent colour up front, since its custom view is
                // created here, after the tabs already exist.
                if (idx == binding.viewPager.currentItem) {
                    setLevelTextColor(itemBinding.root, R.color.colorAccent)
                }
                tab.customView = itemBinding.root

                // The level whose name matches the current level, ignoring case, also fills the
                // header. isPointCollection picks the label text, and ivInfo shows either the
                // tinted default icon with the crown or the loaded icon without it.
                if (levelInfo?.name.equals(level.name, true)) {
                    val label = if (level.isPointCollection) {
                        R.string.label_you_have_collected
                    } else {
                        R.string.label_you_have_spent
                    }
                    binding.tvLabel?.text = getString(label)
                    if (iconUrl.isNullOrBlank()) {
                        val color = level.color.parseColorOrDefault {
                            levelColors.getOrElse(idx) { 0 }
                        }
                        binding.ivInfo.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        binding.ivInfoCrown.show()
                    } else {
                        Glide.with(requireContext()).load(iconUrl).into(binding.ivInfo)
                        binding.ivInfoCrown.hide()
                    }
                }

                // The value stored for this level is its own colour if it has one. Otherwise it is
                // the previous colour array's entry at idx, or Color.WHITE when idx is past that
                // array; WHITE makes the colour pager draw a gradient.
                level.color.parseColorOrDefault {
                    colorAdapter.colors.getOrElse(idx) { Color.WHITE }
                }
            }
        }
    }

    // 1: only the current fragment is resumed
    class LevelPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {
        /**
         * Setting the list notifies the pager, so getCount and the page fragments follow the new
         * levels. The observer passes the list already sorted.
         */
        var levels: List<Loyalty.LevelInfo.Level> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getCount() = levels.size
        override fun getPageTitle(position: Int) = levels[position].name
        /**
         * Each page is a WebViewFragment that shows the level's description as HTML, with its
         * cardImageUrl above it.
         */
        override fun getItem(position: Int): Fragment {
            return with(levels[position]) {
                WebViewFragment.newInstance(description, cardImageUrl)
            }
        }
    }

    /**
     * An inner class so it can read levelColors and the fragment's context. Each page is a plain
     * view used as its own key, so isViewFromObject only compares references.
     */
    inner class LevelColorPagerAdapter : PagerAdapter() {
        private val bgResIds = intArrayOf(
            R.drawable.bg_gradient_level_info1,
            R.drawable.bg_gradient_level_info2,
            R.drawable.bg_gradient_level_info3,
            R.drawable.bg_gradient_level_info4
        )
        /**
         * Holds levelColors until the observer supplies colours for each level; the setter
         * refreshes the pages.
         */
        var colors = levelColors
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getCount() = colors.size

        override fun isViewFromObject(view: View, o: Any) = view == o
        override fun destroyItem(container: ViewGroup, i: Int, o: Any) = container.removeView(o as View)
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val color = colors[position]
            val view = View(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // -1 marks a page without its own colour; it gets the gradient background
                if (color == Color.WHITE) {
                    // Gradients cycle through the four backgrounds by position; for example,
                    // position 5 uses index 1, bg_gradient_level_info2.
                    setBackgroundResource(bgResIds[position % bgResIds.size])
                } else {
                    setBackgroundColor(color)
                }
            }
            container.addView(view)
            return view
        }
    }
}

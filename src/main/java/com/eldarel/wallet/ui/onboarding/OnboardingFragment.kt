/*
 * Shows a four-page onboarding pager with a row of dot indicators and a button that leads to
 * login. OnboardingPagerAdapter builds one OnboardingItemFragment per page from a fixed
 * position-to-content table and passes the image and texts through the arguments bundle.
 * setupIndicators fills the indicator row once, and updateIndicators recolours it whenever the
 * pager reports a newly selected page. The page count of four is repeated in the adapter, the
 * indicator setup and the recolouring loop, so all three must change together.
 */
package com.eldarel.wallet.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bakmiandroid.app.R
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentItemOnboardingBinding
import app.binding.FragmentOnboardingBinding
import app.prefs.PrefKey
import app.util.viewBinding

class OnboardingFragment : BaseFragment(R.layout.fragment_onboarding) {

    private val binding by viewBinding(FragmentOnboardingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
        setupIndicators()
        // The onboarded flag is written as soon as the view is created, before the user taps Get
        // Started, so merely reaching this screen counts as onboarded. The cast requires the
        // hosting application to be TadaApp.
        val sharedPref = (activity?.application as TadaApp).sharedPref
        sharedPref.edit {
            putBoolean(PrefKey.IS_ONBOARD.toString(), true)
        }

        binding.btnGetStarted.setOnClickListener {
            navigate(R.id.action_onboardingFragment_to_loginFragment)
        }
    }

    private fun setupIndicators() {
        val indicatorsCount = 4
        // 5dp converted to pixels
        val padding = (5 * resources.displayMetrics.density + 0.5f).toInt()
        val indicators = arrayOfNulls<AppCompatImageView>(indicatorsCount)
        indicators.indices.forEach { i ->
            indicators[i] = AppCompatImageView(requireActivity())
            indicators[i]?.setImageResource(R.drawable.ic_dot_grey)
            indicators[i]?.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            indicators[i]?.adjustViewBounds = true
            indicators[i]?.setPadding(padding, 0, padding, 0)
            // Each dot is appended to binding.indicators, so updateIndicators relies on children 0
            // to 3 of that container being these image views.
            binding.indicators.addView(indicators[i])
        }
        // The first dot is highlighted directly here, because the page-change listener only
        // reports later selections.
        updateIndicators(0)
    }

    private fun setupViewPager() {
        val vp = OnboardingPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = vp
        binding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateIndicators(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    private fun updateIndicators(position: Int)  {
                // A position of 4 or more changes nothing. For a valid position, exactly the
                // selected dot turns primary and the other three are reset to grey; for example,
                // position 2 colours the third dot.
                if(position < 4) {
                    for(i in 0 until 4) {
                        val indicators = binding.indicators.getChildAt(i) as AppCompatImageView
                        if (i == position) {
                            indicators.setImageResource(R.drawable.ic_dot_primary)
                        } else {
                            indicators.setImageResource(R.drawable.ic_dot_grey)
                        }
                    }
                }
    }

    /**
     * Renders one onboarding page from its arguments. Without arguments, the image and texts keep
     * the layout's values, so instances should come from newInstance.
     */
    class OnboardingItemFragment : Fragment() {

        private val binding by viewBinding(FragmentItemOnboardingBinding::bind)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_item_onboarding, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            arguments?.let {
                binding.image.setImageResource(it.getInt(IMAGE_ITEM))
                binding.title.text = it.getString(TITLE_ITEM)
                binding.description.text = it.getString(DESC_ITEM)
            }
        }

        companion object {
            private const val IMAGE_ITEM = "IMAGE_ITEM"
            private const val TITLE_ITEM = "TITLE_ITEM"
            private const val DESC_ITEM = "DESC_ITEM"

            fun newInstance(@DrawableRes image: Int, title: String, description: String): OnboardingItemFragment {
                val fragment = OnboardingItemFragment()
                val args = Bundle()
                args.putInt(IMAGE_ITEM, image)
                args.putString(TITLE_ITEM, title)
                args.putString(DESC_ITEM, description)
                fragment.arguments = args

                return fragment
            }
        }
    }

    inner class OnboardingPagerAdapter(childFragmentManager: FragmentManager) : FragmentStatePagerAdapter(childFragmentManager, 1) {

        /**
         * Positions outside 0 to 3 leave image 0 and empty strings, and getCount keeps the pager
         * within that range. Titles and descriptions are resolved through the outer fragment's
         * getString, which is why this class is inner.
         */
        override fun getItem(position: Int): Fragment {

            var image = 0
            var title = ""
            var description = ""

            when(position) {
                0 -> {
                    image = R.drawable.ic_on_board_1
                    title = getString(R.string.on_board_title_1)
                    description = getString(R.string.on_board_description_1)
                }
                1 -> {
                    image = R.drawable.ic_on_board_2
                    title = getString(R.string.on_board_title_2)
                    description = getString(R.string.on_board_description_2)
                }
                2 -> {
                    image = R.drawable.ic_on_board_3
                    title = getString(R.string.on_board_title_3)
                    description = getString(R.string.on_board_description_3)
                }
                3 -> {
                    image = R.drawable.ic_on_board_4
                    title = getString(R.string.on_board_title_4)
                    description = getString(R.string.on_board_description_4)
                }
            }

            return OnboardingItemFragment.newInstance(image, title, description)
        }

        override fun getCount(): Int {
            return 4
        }
    }

    companion object
}

/*
 * Shows three chip groups (reward, deal, survey) that each offer the same four notification
 * frequencies, and keeps a shared view model in step with what is selected. onViewCreated builds
 * the chips first and then observes the saved preferences. On success, each category's frequency
 * is written to the view model and the chip whose tag equals that key is checked. A tap on a chip
 * reads its tag and sets the matching frequency, and non-success states are passed to
 * handleFragment.
 */
package com.eldarel.wallet.ui.home.preferences

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import binding.FragmentNotificationPrefBinding
import app.util.AnalyticsTracker
import app.util.ViewUtils as ChipFactory
import app.util.handleFragment
import com.bakmiandroid.app.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.eldarel.wallet.base.BaseFragment
import viewmodel.NotificationOption
import viewmodel.NotificationPrefViewModel
import app.util.viewBinding
import app.network.NetworkState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NotificationPrefFragment : BaseFragment(R.layout.fragment_notification_pref) {

    private val binding by viewBinding(FragmentNotificationPrefBinding::bind)

    // Shared with the host activity
    private val viewModel: NotificationPrefViewModel by sharedViewModel()

    /**
     * The label is only display text; the tag holds the key that the listeners send to the view
     * model and that the restore step searches for.
     */
    private fun createChip(parent: ViewGroup, label: String, key: String): Chip {
        return ChipFactory.createChip(parent).apply {
            text = label
            tag = key
        }
    }

    private fun observeNotificationPreferences() {
        binding.descriptionText.text = viewModel.getDescription()

        viewModel.getNotificationPreferences().observe(viewLifecycleOwner) {
            if (it is NetworkState.Success) {
                with(it.value) {
                    // A missing deal, campaign or frequency falls back to "DEFAULT", the key of
                    // the "on" chip, so that chip is checked when nothing was saved.
                    val dealValue = this.deal?.campaign?.frequency
                    viewModel.setDealFrequency(dealValue ?: "DEFAULT")

                    val rewardValue = this.reward?.campaign?.frequency
                    viewModel.setRewardFrequency(rewardValue ?: "DEFAULT")

                    val surveyValue = this.survey?.campaign?.frequency
                    viewModel.setSurveyFrequency(surveyValue ?: "DEFAULT")
                    // findViewWithTag returns null for a key that no chip carries, so an unknown
                    // saved value leaves the group with no checked chip.
                    binding.dealChipGroup.findViewWithTag<Chip>(viewModel.getDealFrequency())?.isChecked = true
                    binding.rewardChipGroup.findViewWithTag<Chip>(viewModel.getRewardFrequency())?.isChecked = true
                    binding.surveyChipGroup.findViewWithTag<Chip>(viewModel.getSurveyFrequency())?.isChecked = true
                }
            } else {
                handleFragment(it)
            }
        }
    }

    /**
     * Each group is emptied before its chips are added, so a second call does not duplicate them;
     * the block's result is surveyChipGroup.
     */
    private fun setupChipGroups() = binding.run {
        val options = buildOptions()

        rewardChipGroup.removeAllViews()
        options.forEach { option ->
            rewardChipGroup.addView(createChip(rewardChipGroup, option.label, option.key))
        }
        // The handler names do not follow the layout order: the first handler serves rewards, the
        // second deals and the third surveys.
        rewardChipGroup.setOnCheckedChangeListener { group, checkedId ->
            onFirstGroupChecked(group, checkedId)
        }

        dealChipGroup.removeAllViews()
        options.forEach { option ->
            dealChipGroup.addView(createChip(dealChipGroup, option.label, option.key))
        }
        dealChipGroup.setOnCheckedChangeListener { group, checkedId ->
            onSecondGroupChecked(group, checkedId)
        }

        surveyChipGroup.removeAllViews()
        options.forEach { option ->
            surveyChipGroup.addView(createChip(surveyChipGroup, option.label, option.key))
        }
        surveyChipGroup.setOnCheckedChangeListener { group, checkedId ->
            onThirdGroupChecked(group, checkedId)
        }

        surveyChipGroup
    }

    private fun onFirstGroupChecked(g: ChipGroup, id: Int) {
        // When the selection is cleared, checkedId is View.NO_ID, findViewById returns null and no
        // frequency is written.
        g.findViewById<Chip>(id)?.let { chip ->
            val key = chip.tag.toString()
            viewModel.setRewardFrequency(key)
        }
    }

    private fun onSecondGroupChecked(g: ChipGroup, id: Int) {
        g.findViewById<Chip>(id)?.let { chip ->
            val key = chip.tag.toString()
            viewModel.setDealFrequency(key)
        }
    }

    private fun onThirdGroupChecked(g: ChipGroup, id: Int) {
        g.findViewById<Chip>(id)?.let { chip ->
            val key = chip.tag.toString()
            viewModel.setSurveyFrequency(key)
        }
    }

    /**
     * The list order sets the chip order in every group. Each option pairs the backend key with an
     * upper-cased label, and toUpperCase uses the default locale, which is what the suppressed
     * lint warning is about.
     */
    @SuppressLint("DefaultLocale")
    fun buildOptions():  ArrayList<NotificationOption>{
        val options = ArrayList<NotificationOption>()
        options.add(NotificationOption("UNSUBSCRIBE", resources.getString(R.string.button_off).toUpperCase()))
        options.add(NotificationOption("MAX_1_PER_WEEK", resources.getString(R.string.button_weekly).toUpperCase()))
        options.add(NotificationOption("MAX_1_PER_DAY", resources.getString(R.string.button_daily).toUpperCase()))
        options.add(NotificationOption("DEFAULT", resources.getString(R.string.button_on).toUpperCase()))
        return options
    }

    override fun onResume() {
        super.onResume()
        // Dismisses any loader left showing when the fragment resumes.
        loader?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        view.initToolbar(R.string.notification_settings, true) {
            activity?.onBackPressed()
        }
        // The chips must exist before the observer runs, or the tag lookups for the saved keys
        // would find nothing to check.
        setupChipGroups()
        observeNotificationPreferences()
        AnalyticsTracker.getInstance().logView("view_notification_settings")
    }
}

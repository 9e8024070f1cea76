/*
 * Shows the detail screen for one perk and lets the user act on it. Each perk emitted by the
 * activity-scoped view model's flow is bound to the views: the image, expiry, level notice, share
 * icon, divider, and either a tabbed or a single-page pager. The continue button branches on the
 * view model's current action, and a blocked perk or a returned Facebook share ends in
 * submitPrivileges. That call toggles the loader and opens the confirmation screen on success. The
 * share icon writes the shown image to a file and offers it through a system chooser.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.main

import app.analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.response.JalleTroResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentJalleTroBinding
import com.eldarel.wallet.ui.home.detail.perk.detail.main.share.ShareLinkedinDialog
import app.flow.collectIn as observe
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.history.mapper.JalleTro
import app.history.mapper.RequestState
import app.perks.ui.PerksPagerAdapter
import app.perks.ui.PerksPagerAdapter2 as SinglePerksPagerAdapter
import jalletro.JalleTroViewModel
import app.util.AnalyticsTracker
import app.util.ErrorLogger
import app.util.RequestFacebook
import app.util.handleFragmentError
import app.util.hide
import app.util.navigateBack
import app.util.setVisibleIf
import app.util.shareToFacebook
import app.util.show
import app.util.showFragmentToastRes
import app.util.toDateSimpleFormat
import app.util.viewBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class JalleTroMainFragment : BaseFragment(R.layout.fragment_perk_detail) {

    /**
     * Scoped to the activity, so every fragment that asks the activity for JalleTroViewModel
     * shares this state.
     */
    private val viewModel by viewModels<JalleTroViewModel>({ requireActivity() })
    private val binding by viewBinding(FragmentJalleTroBinding::bind)

    /**
     * Lazy, so the analytics params are built once, from the privilege state at the first event
     * logged. Later changes to privilegeState do not change them, and a state that is not Success
     * passes null to perkBundle.
     */
    private val bundle by lazy {
        AnalyticsTracker.EventParams.perkBundle(
            (viewModel.privilegeState.value as? RequestState.Success)?.result,
        )
    }
    /**
     * The question id makes a round trip: shareViaIntent puts it in the extras under "question-id"
     * and it is read back here. An answer is submitted only when the result is RESULT_OK and the
     * id is not blank.
     */
    private val shareLauncher = shareToFacebook { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val questionId = data.getString("question-id")
                if (!questionId.isNullOrBlank()) {
                    shareFacebook(
                        status = "shared-successful",
                        questionId = questionId,
                    )
                }
            }
        }
    }

    /**
     * enabled is false only for perks restricted to member levels. The button then stays hidden
     * whatever the promotion type. When enabled, the grey filter is cleared and the button shows
     * only for a NORMAL, redeemable perk.
     */
    private fun updateContent(enabled: Boolean, perk: JalleTro) {
        if (enabled) {
            binding.perksIcon.colorFilter = null
            if (perk.perkPromotionType == JalleTro.PromotionType.NORMAL &&
                perk.isRedeemable
            ) {
                binding.bContinue.show()
            } else {
                binding.bContinue.hide()
            }
        } else {
            binding.bContinue.hide()
            // A saturation of 0 turns each pixel into its luminance, so a locked perk's image
            // shows in greyscale.
            binding.perksIcon.colorFilter = ColorMatrixColorFilter(
                ColorMatrix().apply { setSaturation(0F) },
            )
        }
    }

    private fun setupToolbar() {
        setHasOptionsMenu(true)
        // The cast throws if the fragment is not hosted by an AppCompatActivity.
        val appCompatActivity = activity as AppCompatActivity
        binding.backButton.setOnClickListener { navigateBack() }
        appCompatActivity.setSupportActionBar(binding.toolbar)
    }

    private fun shareFacebook(status: String, questionId: String) {
        // The answer list holds one entry, the status string, tied to the survey question through
        // itemId.
        val answer = SubmitPerkRequest.SurveyAnswers(
            answer = listOf(status),
            itemId = questionId,
        )
        AnalyticsTracker.getInstance().logEvent(
            "submit_privileges_share_facebook",
            bundle,
        )
        submitPrivileges(listOf(answer))
    }

    private fun handleSurveyQuestion(question: JalleTroResponse.SurveyQuestion) {
        try {
            // A missing additional block or url still goes ahead, with an empty string as the
            // shared content.
            val answer = question.additional?.url ?: ""
            shareViaIntent(answer, question.id)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Launch failures are handled here with a toast and an error log, so the outer catch in
     * handleSurveyQuestion only sees failures from building the arguments.
     */
    private fun shareViaIntent(answer: String, questionId: String) {
        try {
            val extraData = Bundle()
            extraData.putString("question-id", questionId)
            shareLauncher.launch(
                RequestFacebook(
                    content = answer,
                    extras = extraData,
                ),
            )
        } catch (ex: Exception) {
            showFragmentToastRes(R.string.something_went_wrong)
            ex.printStackTrace()
            // Runs in a coroutine because first() suspends until the flow emits. If that first
            // perk is null, nothing is logged.
            lifecycleScope.launch {
                viewModel.privilegeFlow.first()?.let { perk ->
                    ErrorLogger.logError(
                        ex.localizedMessage ?: "Error by exception null",
                        perk.id,
                    )
                }
            }
        }
    }

    /**
     * The callback can fire for each request state. The first when toggles the loader for every
     * state, and the second reacts only to the terminal Success and Failure states.
     */
    private fun submitPrivileges(answers: List<SubmitPerkRequest.SurveyAnswers>) {
        viewModel.submitPrivilege(answers) { result ->
            when (result) {
                is RequestState.Loading -> loader?.show()
                else -> loader?.dismiss()
            }
            when (result) {
                is RequestState.Success -> {
                    // The submit response is handed to the confirmation screen under
                    // ARG_POST_PERK_RESPONSE.
                    navigate(
                        R.id.action_jalleTroMainFragment_to_confirmationFragment,
                        bundleOf("ARG_POST_PERK_RESPONSE" to result.result),
                    )
                }
                is RequestState.Failure -> handleFragmentError(result.error)
                else -> Unit
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        // Back is triggered for the home item, but the superclass result is still returned rather
        // than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        Analytics.clear()
        super.onPause()
    }

    /**
     * The user property is set in onResume and cleared in onPause, so it applies only while this
     * screen is in the foreground.
     */
    override fun onResume() {
        Analytics.setUserProperties(requireContext(), setOf("privilege-detail"))
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        binding.bContinue.setOnClickListener {
            // The action is read at click time, so it reflects the view model state at that moment
            // and not at setup.
            when (val action = viewModel.action) {
                is JalleTroViewModel.Action.LinkedInSurvey ->
                    navigate(
                        R.id.action_jalleTroFragment_to_shareLinkedinDialog,
                        ShareLinkedinDialog.createArguments(action.question),
                    )

                is JalleTroViewModel.Action.FacebookSurvey ->
                    handleSurveyQuestion(action.question)

                is JalleTroViewModel.Action.PrivilegeOnly ->
                    showFragmentToastRes(R.string.under_construction)

                is JalleTroViewModel.Action.PrivilegeBlocked -> {
                    AnalyticsTracker.getInstance().logEvent(
                        "submit_privileges_without_submission",
                        bundle,
                    )
                    submitPrivileges(emptyList())
                }

                else -> navigate(R.id.action_perkPage_to_surveyFragment)
            }
        }

        // Collected in the view lifecycle scope and skipped for null. Every emission rebinds all
        // views, which is why each visibility choice below sets both its shown and hidden branch.
        viewModel.privilegeFlow.observe(viewLifecycleOwner.lifecycleScope) { perk ->
            if (perk == null) return@observe
            Glide.with(requireContext())
                .load(perk.image)
                .placeholder(R.drawable.rectangle_grey)
                .error(R.drawable.no_image_perks)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.perksIcon)

            // The divider is hidden only when all three hold: the perk has no survey, the question
            // type is "linkedin" (case-insensitive), and the recurrence is not one-time. A null
            // type never matches.
            if (!perk.hasSurvey &&
                perk.surveyQuestion?.additional?.type.equals("linkedin", true) &&
                perk.perkRecurrence != JalleTro.PerkRecurrence.OneTimeRecurrence
            ) {
                binding.dividerLine.hide()
            } else {
                binding.dividerLine.show()
            }

            binding.programName.text = perk.programName
            perk.endDate?.let { expiredDate ->
                binding.tvExpiredDate.text =
                    String.format(
                        resources.getString(R.string.label_expires_on),
                        expiredDate.toDateSimpleFormat(),
                    )
            }
            // The text is set only for a non-null endDate. Visibility, though, hides the label for
            // an empty string as well.
            if (perk.endDate.isNullOrEmpty()) {
                binding.tvExpiredDate.hide()
            } else {
                binding.tvExpiredDate.show()
            }
            binding.ivShare.setVisibleIf {
                perk.perkPromotionType == JalleTro.PromotionType.PROMOTION &&
                    !perk.image.isNullOrBlank()
            }
            // The tabbed PerksPagerAdapter is used only for a LinkedIn survey perk that is not
            // one-time. Every other case gets the single-page adapter with the tabs hidden.
            val pagerAdapter =
                if (perk.hasSurvey && perk.surveyQuestion?.additional?.type.equals("linkedin", true)) {
                    binding.tabLayout.show()
                    if (perk.perkRecurrence != JalleTro.PerkRecurrence.OneTimeRecurrence) {
                        PerksPagerAdapter(requireContext(), childFragmentManager)
                    } else {
                        // hide tabLayout
                        binding.tabLayout.hide()
                        SinglePerksPagerAdapter(childFragmentManager)
                    }
                } else {
                    binding.tabLayout.hide()
                    SinglePerksPagerAdapter(childFragmentManager)
                }
            // Clearing the adapter first makes the ViewPager drop the previous adapter before each
            // re-emission attaches a new one.
            binding.viewPager.adapter = null
            binding.viewPager.adapter = pagerAdapter
            // Tabs are linked to the pager only for the tabbed adapter, because in every other
            // case the tab layout is hidden.
            if (pagerAdapter !is SinglePerksPagerAdapter) {
                binding.tabLayout.setupWithViewPager(binding.viewPager)
            }
            perk.perkLevels.let {
                when (it) {
                    is JalleTro.PerkLevels.LevelList -> {

                        // Example with levels [Gold, Platinum, Diamond]: dropLast gives "Gold,
                        // Platinum", the postfix adds " or ", and appending the last item gives
                        // "Gold, Platinum or Diamond". With [Gold], lastIndex is 0, so the postfix
                        // and the join are both empty and the result is "Gold".
                        val requirements = it.levels
                        // "a, b or c": all but the last level joined, then the last one
                        val levels = requirements.dropLast(1).joinToString(
                            postfix = if (requirements.lastIndex > 0) " ${getString(R.string.or)} " else "",
                        ) + requirements.last()

                        binding.tvLevelInfo.show()
                        binding.tvLevelInfo.text = String.format(
                            getString(R.string.label_become_premium_member_to_enjoy_offer),
                            levels,
                        )

                        // A LevelList means the perk needs a membership level, so its content is
                        // shown as locked.
                        updateContent(false, perk)
                    }

                    else -> {
                        binding.tvLevelInfo.hide()
                        updateContent(true, perk)
                    }
                }
            }
        }
        // Saves the ImageView's drawing cache as a full-quality PNG to share-image.png in
        // filesDir. createNewFile leaves an existing file in place, and FileOutputStream truncates
        // it, so each share overwrites the last image.
        binding.ivShare.setOnClickListener {
            try {
                val file = File(requireActivity().filesDir, "share-image.png")
                file.createNewFile()

                binding.perksIcon.buildDrawingCache()
                val icon = binding.perksIcon.drawingCache
                val bytes = ByteArrayOutputStream()
                icon.compress(Bitmap.CompressFormat.PNG, 100, bytes)

                val fos = FileOutputStream(file)
                fos.write(bytes.toByteArray())
                fos.flush()
                fos.close()

                // The authority is the package name plus ".ImageFileProvider" and has to match a
                // provider declared for the app.
                val imageUri = FileProvider.getUriForFile(
                    requireActivity(),
                    requireActivity().packageName + ".ImageFileProvider",
                    file,
                )

                val newIntent = Intent(Intent.ACTION_SEND)
                newIntent.setDataAndType(imageUri, "image/*")
                // Intent.setType clears the data set on the line above, so the image reaches the
                // receiving app through EXTRA_STREAM.
                newIntent.type = "image/*"
                newIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                // Grants the chosen app temporary read access to the content URI. Without it, the
                // receiver cannot open the private file.
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(newIntent, resources.getString(R.string.share)))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object
}

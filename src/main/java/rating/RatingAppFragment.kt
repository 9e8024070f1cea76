/*
 * Shows a bottom sheet where the user picks a star rating, ticks suggested feedback chips and adds
 * a note. Each rating change swaps the question text and rebuilds the chip list. Submitting
 * collects the checked chip tags, sends them through RateAppViewModel on GlobalScope, dismisses
 * the sheet and invokes the callback. onDismiss then updates a counter in the app's pin
 * preferences: it counts one more ask, or after a five-star submit jumps past the last rating
 * threshold.
 */
package rating

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.view.children
import app.binding.BottomSheetBaseBinding
import app.binding.FragmentRatingAppBinding
import app.prefs.PrefKey
import app.util.ViewUtils as ChipFactory
import config.RatingThresholds
import app.util.hide
import app.util.obtainViewModel as provideViewModel
import app.util.show
import app.widget.BaseBottomSheetFragment
import com.bakmiandroid.app.R
import com.google.android.material.chip.Chip
import com.eldarel.wallet.TadaApp
import kotlin.math.floor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RatingAppFragment(
    private var callback: ((rate: Float) -> Unit)? = null
) : BaseBottomSheetFragment() {
    companion object {
        fun create(
            callback: ((rate: Float) -> Unit)?
        ): RatingAppFragment =
            RatingAppFragment(callback)
    }


    override val isShowDragHandle: Boolean = false

    override val isExpandOnStart: Boolean = false

    override val layoutResId: Int = R.layout.fragment_rating_app

    /**
     * Created once on first access; the submit handler reads it before launching the coroutine.
     */
    private val viewModel by lazy { provideViewModel(RateAppViewModel()) }
    private var ratingList: MutableList<String> = arrayListOf()
    /**
     * True only when the last submit was exactly five stars; onDismiss reads it to choose how to
     * update the ask counter.
     */
    private var isReview = false

    private fun createChip(parent: ViewGroup, label: String): Chip {
        return ChipFactory.createChip(parent).apply {
            text = label
            // The tag holds the label so the submit handler can read the chosen reasons back from
            // the checked chips.
            tag = label
        }
    }

    private fun populateSuggestions(binding: FragmentRatingAppBinding, suggestions: List<String>) {
        // Clear previous chips if any
        binding.cgFeedback.removeAllViews()
        // Populate the ChipGroup with suggestions
        suggestions.forEach { suggestion ->
            val chip = createChip(binding.cgFeedback, suggestion)
            binding.cgFeedback.addView(chip)
        }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        val pinPreferences = ((activity?.application as TadaApp).pinPrefs)
        // Use SharedPreferences editor to update the value
        if (!isReview) {

            // A missing key counts as zero, so the first dismissal without a five-star submit
            // stores 1.
            val askCount =
                pinPreferences.getInt(PrefKey.RATE_APP.toString(), 0)
            pinPreferences.edit {
                putInt(
                    PrefKey.RATE_APP.toString(),
                    askCount + 1
                )
            }

        } else {
            // After a review the value is set two above the last entry of RatingThresholds. For
            // example, a last entry of 10 stores 12.
            val maxRate = RatingThresholds.thresholds().last()
            pinPreferences.edit { putInt(PrefKey.RATE_APP.toString(), maxRate + 2) }
        }
        super.onDismiss(dialog)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (view != null) {
            (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rating layout is the first child of the base bottom-sheet container, not the root
        // view itself.
        val binding = FragmentRatingAppBinding.bind(BottomSheetBaseBinding.bind(view).layoutContainer.getChildAt(0))
        binding.ratingBar.setOnRatingChangeListener { _, rating, _ ->
            binding.tvQuestion.text = when {
                rating <= 2 -> resources.getString(R.string.rating_what_went_wrong)
                rating <= 4 -> resources.getString(R.string.rating_what_can_we_improve)
                else -> resources.getString(R.string.rating_what_do_you_like_about_the_app)
            }
            // Lists follow the floored rating, while the question above uses the raw value: 2.5
            // gives the improve question with the bad list. A floored value of 0 matches no
            // branch, so the previous list is kept.
            when (floor(rating).toInt()) {
                1, 2 -> {
                    ratingList =
                        resources.getStringArray(R.array.label_value_rating_bad).toMutableList()
                }
                3, 4 -> {
                    ratingList =
                        resources.getStringArray(R.array.label_value_rating_normal).toMutableList()
                }
                5 -> {
                    ratingList =
                        resources.getStringArray(R.array.label_value_rating_good).toMutableList()
                }
            }

            populateSuggestions(binding, ratingList)
            binding.btnSubmit.isEnabled = true
            binding.lySuggestions.show()
        }
        binding.btnSubmit.setOnClickListener {
            val rating = binding.ratingBar.rating
            // A rating outside 1 to 5 makes the button do nothing and leaves the sheet open.
            if (rating >= 1 && rating <= 5) {
                // Set before dismiss() so onDismiss sees the outcome of this submit.
                isReview = rating == 5f
                val selectedReasons = arrayListOf<String>()
                for (child in binding.cgFeedback.children) {
                    if (child is Chip && child.isChecked) {
                        selectedReasons.add(child.tag.toString())
                    }
                }

                val note = binding.etNote.text.toString()
                val ratingViewModel = viewModel
                // GlobalScope is not tied to the fragment, so the send keeps running after
                // dismiss().
                GlobalScope.launch {
                    try {
                        // rating.toInt() drops the fraction, so 4.5 is sent as 4 while the
                        // callback still gets 4.5.
                        ratingViewModel.sendRating(
                            rating.toInt(),
                            note,
                            selectedReasons
                        )
                    } catch (e: Exception) {
                        // Sending the rating is best effort; a failed send is dropped.
                    }
                }
                dismiss()
                callback?.invoke(rating)
            }
        }
        // The suggestions stay hidden until the first rating change shows them.
        binding.lySuggestions.hide()
    }
}

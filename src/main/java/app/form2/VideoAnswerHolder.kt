/*
 * Shows a video question as a YouTube thumbnail card, and tapping the card hands the video id to
 * the host player, whose watched result becomes the answer and drives a watched badge. bindAnswer
 * resolves the URL to an id or clears the card. The focus listener set once in init hides the soft
 * keyboard when the card takes focus.
 */
package app.form2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.binding.ItemVideoAnswerBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.UrlParser
import app.util.hide
import app.util.show
import com.bumptech.glide.Glide

class VideoAnswerHolder(
    private val host: FormAttachmentController,
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer,
    ItemVideoAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    private val binding = ItemVideoAnswerBinding.bind(itemView)

    init {
        binding.videoCard.setOnFocusChangeListener { view, hasFocus ->
            hideKeyboardOnFocusLoss(view, hasFocus)
        }
    }

    override fun bindAnswer(model: FormField, answer: FormField.Answer?, error: String?) {
        binding.tvTitle.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }
        val context = itemView.context
        // videoUrl takes precedence over url in the additional data.
        val videoUrl = model.additional?.videoUrl ?: model.additional?.url ?: ""
        // Clears the thumbnail, click listener and watched badge and returns when no YouTube
        // id can be taken from the URL.
        val videoId = UrlParser.extractYoutubeId(videoUrl) ?: run {
            Glide.with(context).clear(binding.thumbnail)
            binding.videoCard.setOnClickListener(null)
            binding.lytWatchedBadge.hide()
            return
        }
        // The thumbnail is the hqdefault image from YouTube's image host for that id, loaded by
        // Glide into the card.
        Glide.with(context)
            .load("https://img.youtube.com/vi/${videoId}/hqdefault.jpg")
            .into(binding.thumbnail)

        binding.videoCard.setOnClickListener {
            onVideoClick(videoId, model, binding, it)
        }
        // A missing answer, or a value other than "true" in any case, hides the badge, so
        // rebinding resets it.
        if (answer != null && answer.isWatched()) {
            binding.lytWatchedBadge.show()
        } else {
            binding.lytWatchedBadge.hide()
        }
    }

    private fun FormField.Answer.isWatched(): Boolean = value.equals("true", ignoreCase = true)

    private fun onVideoClick(
        videoId: String,
        model: FormField,
        binding: ItemVideoAnswerBinding,
        view: View
    ) {
        // The result is stored as "true" or "false" in both value and display and reported through
        // onAnswer, and the badge is updated here without waiting for a rebind.
        host.playVideo(videoId) { watched ->
            val answer = FormField.Answer(watched.toString(), watched.toString())
            onAnswer(model, answer)
            if (answer.isWatched()) {
                binding.lytWatchedBadge.show()
            } else {
                binding.lytWatchedBadge.hide()
            }
        }
    }

    companion object {
        private fun hideKeyboardOnFocusLoss(view: View, hasFocus: Boolean) {
            // Only a gain of focus hides the keyboard; losing focus does nothing.
            if (hasFocus) {
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}

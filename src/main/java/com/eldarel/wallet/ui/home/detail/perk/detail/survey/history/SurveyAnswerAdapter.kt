/*
 * Renders survey answers as RecyclerView rows, picking a layout from each answer's question type:
 * single image, horizontal image strip, location text, YouTube thumbnail, or a comma-joined text
 * list. getItemViewType maps the type string to a number and onCreateViewHolder maps that number
 * to a holder, so the two must stay in step; unmatched types fall to the text list. Each holder
 * writes a numbered question title via formatTitle and forwards taps to the OnAnswerActionListener
 * passed in at construction. setAnswers swaps the list wholesale.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.survey.history

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.eldarel.common.model.network.response.SurveyAnswerDetailResponse.SurveyAnswer
import databinding.ItemSurveyMultiImageBinding
import databinding.ItemSurveyMultiImageMainBinding
import databinding.RowItemSurveyAnswerImageBinding
import databinding.RowItemSurveyAnswerTextBinding
import app.util.SpacingItemDecoration as SpaceItemDecoration
import app.survey.SurveyQuestionType

import app.util.UrlParser
import app.util.dp

class SurveyAnswerAdapter(
    private val callback: OnAnswerActionListener
) : RecyclerView.Adapter<SurveyAnswerAdapter.AnswerViewHolder>() {
    /**
     * Starts empty, so no rows show until setAnswers is called.
     */
    private var answers: List<SurveyAnswer> = emptyList()

    // View types: 1 single image, 2 multiple images, 4 location text, 5 video, others plain text list
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AnswerViewHolder {
        // Type 3 has no explicit case and lands in the else branch, along with any other number.
        return when (viewType) {
            1 -> ImageAnswerViewHolder(viewGroup)
            2 -> MultiImageAnswerViewHolder(viewGroup)
            4 -> TextAnswerViewHolder(viewGroup)
            5 -> VideoAnswerViewHolder(viewGroup)
            else -> TextListViewHolder(viewGroup)
        }
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(answers[position], position)
    }

    /**
     * Replaces the whole list and redraws every row with no item-level diffing, so unchanged rows
     * are rebound too.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setAnswers(value: List<SurveyAnswer>) {
        answers = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = answers.size

    override fun getItemViewType(position: Int): Int {
        val answer = answers[position]
        val type = answer.type
        // Comparisons ignore case; a null type matches none of them and becomes 3, the text list.
        return if (type.equals(SurveyQuestionType.IMAGE.value, true)
            || type.equals(SurveyQuestionType.TAKE_PHOTO.value, true)
            || type.equals(SurveyQuestionType.SNAP_RECEIPT.value, true)
        ) {
            1
        } else if (type.equals(SurveyQuestionType.MAP_HERE.value, true)
            || type.equals(SurveyQuestionType.LOCATION.value, true)
        ) {
            4
        } else if (type.equals(SurveyQuestionType.Video.value, true)) {
            5
        } else if (type.equals(SurveyQuestionType.MULTIPLE_IMAGE.value, true)) {
            2
        } else {
            3
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself.
         */
        fun inflate(parent: ViewGroup, lytId: Int): View {
            return LayoutInflater.from(parent.context).inflate(
                lytId, parent, false
            )
        }
    }

    abstract inner class AnswerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(model: SurveyAnswer, position: Int)
    }

    fun formatTitle(model: SurveyAnswer, position: Int): String {
        // Numbers questions from 1: position 0 with question "Age" gives "1. Age".
        return String.format("%s. %s", position + 1, model.question)
    }

    inner class ImageAnswerViewHolder(parent: ViewGroup) : AnswerViewHolder(
        inflate(
            parent,
            R.layout.row_item_survey_answer_image
        )
    ) {
        private val binding = RowItemSurveyAnswerImageBinding.bind(itemView)

        override fun bind(model: SurveyAnswer, position: Int) {
            binding.tvQuestion.text = formatTitle(model, position)
            // Only the first URL is shown; with no URL the click listener does nothing.
            val photoUrl = model.answers.firstOrNull()

            Glide.with(itemView.context)
                .load(photoUrl)
                .into(binding.ivAnswer)
            binding.ivAnswer.transitionName = photoUrl

            // The listener is reassigned on every bind so a recycled row never keeps an earlier
            // answer's URL; position is left to the interface default of -1.
            binding.ivAnswer.setOnClickListener { view ->
                photoUrl?.let { callback.onImageClick(view, listOf(it)) }
            }
        }
    }

    inner class TextAnswerViewHolder(parent: ViewGroup) : AnswerViewHolder(
        inflate(
            parent,
            R.layout.row_item_survey_answer_text
        )
    ) {
        private val binding = RowItemSurveyAnswerTextBinding.bind(itemView)

        override fun bind(model: SurveyAnswer, position: Int) {
            binding.tvQuestion.text = formatTitle(model, position)
            var answerString = model.answers.firstOrNull()
            if (answerString != null) {
                // Splits on ";" and, with three or more parts, joins the first two with a comma
                // and puts the third on a new line. "x;y;z" gives "x,y" then "z", and any fourth
                // part is dropped; text with fewer parts shows unchanged.
                val answerArray = answerString.split(";")
                if (answerArray.size >= 3) {
                    answerString = answerArray[0] + "," + answerArray[1] + "\n" + answerArray[2]
                }
            }
            binding.tvAnswer.text = answerString
        }
    }

    inner class MultiImageAnswerViewHolder(parent: ViewGroup) : AnswerViewHolder(
        inflate(
            parent,
            R.layout.item_survey_multi_image
        )
    ) {
        private val binding = ItemSurveyMultiImageBinding.bind(itemView)

        override fun bind(model: SurveyAnswer, position: Int) {
            binding.tvQuestion.text = formatTitle(model, position)

            // A fresh horizontal layout manager and image adapter are set on each bind, so a
            // recycled row shows only the current answer's images.
            binding.rvImages.layoutManager =
                LinearLayoutManager(binding.rvImages.context).also {
                    it.orientation = LinearLayoutManager.HORIZONTAL
                }
            // Recycled rows keep their decorations, so without this check every rebind would add
            // another 8dp gap.
            if (binding.rvImages.itemDecorationCount == 0) {
                binding.rvImages.addItemDecoration(
                    SpaceItemDecoration(
                        dp(8)
                    )
                )
            }
            binding.rvImages.adapter = ImageListAdapter(model.answers)
        }

        inner class ImageListAdapter(val images: List<String>) :
            RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ) = ImageViewHolder(parent)

            override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
                holder.bind(position, images.getOrNull(position))
            }

            override fun getItemCount() = images.size

            inner class ImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_survey_multi_image_main, parent, false)
            ) {
                private val binding = ItemSurveyMultiImageMainBinding.bind(itemView)

                fun bind(position: Int, imageString: String?) {
                    Glide.with(itemView.context)
                        .load(imageString)
                        .into(binding.ivImage)
                    binding.ivImage.transitionName = imageString

                    // Passes the whole strip's list plus the tapped index, so the zoom screen
                    // receives every image of this answer.
                    binding.ivImage.setOnClickListener {
                        callback.onImageClick(
                            it, images, position
                        )
                    }
                }
            }
        }
    }

    inner class TextListViewHolder(parent: ViewGroup) : AnswerViewHolder(
        inflate(
            parent,
            R.layout.row_item_survey_answer_text
        )
    ) {
        private val binding = RowItemSurveyAnswerTextBinding.bind(itemView)

        override fun bind(model: SurveyAnswer, position: Int) {
            binding.tvQuestion.text = formatTitle(model, position)
            // Used for type 3 and unmatched types: ["Red","Blue"] shows as "Red, Blue", and an
            // empty list shows an empty string.
            binding.tvAnswer.text = model.answers.joinToString(", ")
        }
    }

    inner class VideoAnswerViewHolder(parent: ViewGroup) : AnswerViewHolder(
        inflate(
            parent,
            R.layout.row_item_survey_answer_image
        )
    ) {
        private val binding = RowItemSurveyAnswerImageBinding.bind(itemView)

        override fun bind(model: SurveyAnswer, position: Int) {
            binding.tvQuestion.text = formatTitle(model, position)

            // A null URL is passed as an empty string; when no ID comes back, the else branch
            // leaves the row blank.
            val videoId: String? = UrlParser.extractYoutubeId(model.url.orEmpty())
            if (videoId != null) {
                // The thumbnail is loaded from YouTube's public image host using the extracted ID.
                Glide.with(itemView.context)
                    .load(("https://img.youtube.com/vi/${videoId}/hqdefault.jpg"))
                    .into(binding.ivAnswer)

                binding.ivAnswer.setOnClickListener {
                    callback.onDetailClick(model)
                }
            } else {
                // Clearing the image and the listener stops a recycled row from showing or opening
                // a previous answer's video.
                Glide.with(itemView.context).clear(binding.ivAnswer)
                binding.ivAnswer.setOnClickListener(null)
            }
        }
    }

    interface OnAnswerActionListener {
        fun onDetailClick(model: SurveyAnswer)
        /**
         * position defaults to -1, and single-image rows rely on that default by omitting it.
         */
        fun onImageClick(view: View, imageUrls: List<String>, position: Int = -1)
    }
}

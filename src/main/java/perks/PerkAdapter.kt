/*
 * Shows perks from a paged list, each with its image, title and expiry, and greys out any perk
 * that belongs to levels other than the member's current one. The host sets levelInfo, and every
 * bind reads it to choose normal or greyed styling and to build the line naming the unlocking
 * levels. Clicks pass the perk and the levelInfo current at click time to onItemClick.
 * PerkDiffCallback matches rows by id and compares their contents by equality.
 */
package perks

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.PerksItemBinding
import app.paging.ListPagingAdapter
import app.util.DateFormatter
import app.util.loadUrl as loadImage
import app.util.normalizeWords
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.Perk
import com.eldarel.wallet.datasource.model.Loyalty

class PerkAdapter(val onItemClick: (Perk, Loyalty.LevelInfo?) -> Unit) :
    ListPagingAdapter<Perk, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * One value shared by all rows. It is read when a row is bound and read again inside the click
     * listener, so a click reports the level held when the click happens.
     */
    var levelInfo: Loyalty.LevelInfo? = null

    inner class PerkViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_perks, parent, false)
    ) {
        private val binding = PerksItemBinding.bind(itemView)

        /**
         * Both branches set the image filter and both text colors, because recycled rows would
         * otherwise keep the greyed or normal look of the perk they showed before. A saturation of
         * 0 renders the image in greyscale.
         */
        private fun applyTextState(greyed: Boolean) {
            val ctx = binding.root.context
            if (greyed) {
                val grey = ColorMatrix().apply {
                    setSaturation(0f)
                }
                binding.image.colorFilter = ColorMatrixColorFilter(grey)
                val greyText = ContextCompat.getColor(ctx, R.color.text_tertiary)
                binding.perksNameText.setTextColor(greyText)
                binding.subtextText.setTextColor(greyText)
            } else {
                binding.image.colorFilter = null
                binding.perksNameText.setTextColor(
                    ContextCompat.getColor(ctx, R.color.text_primary)
                )
                binding.subtextText.setTextColor(
                    ContextCompat.getColor(ctx, R.color.text_secondary)
                )
            }
        }

        fun bind(perk: Perk) {
            val ctx = binding.root.context

            binding.image.loadImage(perk.imageUrl, placeholder = R.drawable.no_image_perks)
            binding.perksNameText.text = perk.title
            // Shows the expiry label followed by the formatted date, or the no-expiry label when
            // expiryDate is null.
            binding.subtextText.text =
                perk.expiryDate?.let { "${ctx.getString(R.string.label_exp)} ${DateFormatter.formatDateOrDash(it)}" }
                    ?: ctx.getString(R.string.label_no_expiry)
            itemView.setOnClickListener { onItemClick.invoke(perk, levelInfo) }

            // The local copies give one stable value for the checks below and let the compiler
            // smart-cast them to non-null.
            val info = levelInfo
            val levels = info?.levels
            val perkLevels = perk.levels
            // If the level info or either level list is missing or empty, there is nothing to
            // compare, so the perk is shown as available.
            if (info == null || perkLevels.isNullOrEmpty() || levels.isNullOrEmpty()) {
                applyTextState(false)
                return
            }
            if (Perk.matchesLevel(info.levelId, perkLevels)) {
                applyTextState(false)
                return
            }
            // Perk belongs to other levels: grey it out and name the levels that unlock it
            applyTextState(true)
            // For example, with levels A, B and C where the perk matches B and C, this gives "B,
            // C". If no level matches, the name is empty.
            val reqLevelName =
                levels.filter { Perk.matchesLevel(it.id, perkLevels) }
                    .joinToString { it.name }
            // Replaces the tertiary grey that applyTextState just set, so that the required-level
            // line stands out.
            binding.subtextText.setTextColor(
                ContextCompat.getColor(ctx, R.color.colorSecondary)
            )
            binding.subtextText.text =
                ctx.getString(R.string.label_level_benefit, reqLevelName).normalizeWords()
        }
    }

    class PerkDiffCallback : DiffUtil.ItemCallback<Perk>() {
        override fun areItemsTheSame(oldItem: Perk, newItem: Perk): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Perk, newItem: Perk): Boolean =
            oldItem == newItem
    }

    companion object {
        /**
         * Shared by every adapter instance because the callback holds no state.
         */
        private val diffCallback = PerkDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerkViewHolder {
        return PerkViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Other holder types are ignored. A null item, such as a placeholder that has not loaded
        // yet, binds nothing, and the row keeps its previous content.
        when (holder) {
            is PerkViewHolder -> {
                getItem(position)?.let {
                    holder.bind(it)
                }
            }
        }
    }

}

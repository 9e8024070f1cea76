package app.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bakmiandroid.app.R
import app.binding.TierRowBinding

/**
 * Draws one tier step with a level name, a name, a marker circle, a tier indicator and a connector
 * line to the next row. setHasNext switches the row between an intermediate step and the final
 * step.
 */
class TierRowView(context: Context) : ConstraintLayout(context) {

    private val binding = TierRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttributes(context, null)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        return
    }

    fun setHasNext(next: Boolean) {
        binding.viewNextLine.visibility = if (next) View.VISIBLE else View.GONE

        // The last row, which has no next row, is bold with a filled circle. Rows that lead on are
        // normal weight with an outlined circle.
        val style = if (next) Typeface.NORMAL else Typeface.BOLD
        // Passing the style both to create and to setTypeface keeps the base family while applying
        // the weight.
        binding.tvLevelName.setTypeface(Typeface.create(binding.tvLevelName.typeface, style), style)
        binding.tvName.setTypeface(Typeface.create(binding.tvName.typeface, style), style)

        binding.ivCircle.setImageResource(if (next) R.drawable.ic_circle_stroke_blue else R.drawable.ic_circle_blue)
    }

    fun setIsTiered(isTiered: Boolean) {
        binding.viewTier.visibility = if (isTiered) View.VISIBLE else View.GONE
    }

    fun setLevelName(levelName: String) {
        binding.tvLevelName.text = levelName
    }

    fun setName(name: String) {
        binding.tvName.text = name
    }
}

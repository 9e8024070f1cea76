/*
 * Shows a list of image URIs as image views, one view per row, and reports taps through the
 * constructor callback with the tapped view and its position. Assigning `items` replaces the whole
 * list and redraws every row. Each bound view gets its URI string as its transition name, so a
 * shared-element transition can find the matching view.
 */
package app.catalog.item

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.loadUri
import com.eldarel.wallet.common.widget.SquareImageView

class CatalogImageAdapter(
    private val onClick: (view: View, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The only way to change the rows is to assign a new list, and each assignment rebinds every
     * row rather than only the ones that changed.
     */
    var items: List<Uri> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int  = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener {
            // The position is the one captured when the row was bound.
            onClick(it, position)
        }
        (holder.itemView as SquareImageView).apply {
            this.transitionName = item.toString()
            loadUri(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val squareImageView = SquareImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return ImageViewHolder(squareImageView)
    }

    class ImageViewHolder(itemView: SquareImageView) :
        RecyclerView.ViewHolder(itemView)
}

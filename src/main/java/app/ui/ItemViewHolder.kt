/*
 * Abstract RecyclerView holder for a view, declared contravariant in its model type.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<in Model> constructor(v: View) : RecyclerView.ViewHolder(v)

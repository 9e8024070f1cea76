/*
 * Holds one LinearLayout row for the selection list adapter.
 */
package app.picker

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class SelectionViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)

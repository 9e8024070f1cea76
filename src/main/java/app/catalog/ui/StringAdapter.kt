/*
 * Shows a list of strings, one text row each. Assigning items swaps the list and refreshes every
 * row, and each holder writes its string into termText.
 */
package app.catalog.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding.TermRowItemBinding

class StringAdapter : RecyclerView.Adapter<StringAdapter.StringViewHolder>() {

    var items: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        return StringViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class StringViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            TermRowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {

        /**
         * This binding is created over the same root view that was inflated for the holder.
         */
        private val binding = TermRowItemBinding.bind(itemView)

        fun bind(item: String) {
            binding.termText.text = item
        }
    }
}

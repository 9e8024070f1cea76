/*
 * Lists a card program's distributors by brand in the same row layout, reporting the tapped
 * distributor to the constructor's callback. setDistributors replaces the whole list and redraws
 * every row. Unlike a holder with its own bind method, the holder here only exposes its name view,
 * and onBindViewHolder fills in the text and sets the click listener itself.
 */
package app.ui.distributor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.RowItemDistributorBinding

import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

class ProgramDistributorAdapter(
    private val onClick: (CardDetail.Program.Distributor) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var distributors: List<CardDetail.Program.Distributor> = emptyList()

    /**
     * Every row is rebound after a replacement, even when most entries are unchanged; an empty
     * list shows no rows.
     */
    fun setDistributors(value: List<CardDetail.Program.Distributor>) {
        distributors = value

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return distributors.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DistributorViewHolder) {
            val distributor = distributors[position]
            // Shows the brand field, not a name, as the row label.
            holder.nameView.text = distributor.brand

            // Setting the listener on each bind makes a recycled row report its current
            // distributor, not the earlier one.
            holder.itemView.setOnClickListener { view -> onDistributorClick(distributor, view) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DistributorViewHolder(parent)
    }

    inner class DistributorViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_item_distributor, parent, false)
    ) {
        private val binding = RowItemDistributorBinding.bind(itemView)

        /**
         * Exposed so the adapter can write the brand directly when binding.
         */
        val nameView = binding.rowItemDistributorName
    }

    private fun onDistributorClick(value: CardDetail.Program.Distributor, view: View) {
        onClick(value)
    }
}

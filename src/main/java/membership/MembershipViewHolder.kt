/*
 * Inflates a search row into parent without attaching it, and on bind shows the membership's
 * idMembership and routes a row click to onClick.
 */
package membership

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseSearchCard

/** An open membership found by search; a click opens its detail. */
class MembershipViewHolder(parent: ViewGroup, private val onClick: (ResponseSearchCard.PrireTra) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_item_search_membership, parent, false)) {

    fun bindMembership(item: ResponseSearchCard.PrireTra) {
        itemView.findViewById<TextView>(R.id.text).text = item.idMembership
        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows.
        itemView.setOnClickListener { onClick(item) }
    }
}

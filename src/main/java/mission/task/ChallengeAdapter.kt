/*
 * Shows a list of challenges in a RecyclerView. setItems swaps the whole list and triggers a full
 * rebind, and every row receives the same click callback through its view holder.
 */
package mission.task

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldarel.common.model.network.response.MissionActivityDetailResponse

class ChallengeAdapter(
    private val onClick: (MissionActivityDetailResponse.Challenge) -> Unit,
) : RecyclerView.Adapter<ChallengeViewHolder>() {

    private var items = emptyList<MissionActivityDetailResponse.Challenge>()

    /**
     * The list is stored as given with no diffing, so every visible row is rebound.
     */
    fun setItems(value: List<MissionActivityDetailResponse.Challenge>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChallengeViewHolder(parent, onClick)

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        holder.bind(items[position])
    }
}

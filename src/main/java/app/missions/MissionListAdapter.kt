/*
 * Shows a paged list of mission activities and flags a row as new when its id is not in a
 * separately supplied list of opened missions. Callers pass both lists through submitMissions, and
 * onBindViewHolder checks each item against the stored opened list before handing it to
 * MissionViewHolder with the click callback.
 */
package app.missions

import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.eldarel.common.model.network.response.MissionActivityListResponse
import com.eldarel.wallet.datasource.db.cache.entity.MissionActivityEntity

class MissionListAdapter(private val onClick: (MissionActivityListResponse) -> Unit) :
    PagingDataAdapter<MissionActivityListResponse, MissionViewHolder>(
        object : DiffUtil.ItemCallback<MissionActivityListResponse>() {
            /**
             * Rows are matched by id and redrawn only when equals reports a change.
             */
            override fun areItemsTheSame(
                oldItem: MissionActivityListResponse,
                newItem: MissionActivityListResponse
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: MissionActivityListResponse,
                newItem: MissionActivityListResponse
            ): Boolean = oldItem == newItem
        }
    ) {

    private var openedMissions: List<MissionActivityEntity>? = null

    suspend fun submitMissions(
        pagingData: PagingData<MissionActivityListResponse>,
        opened: List<MissionActivityEntity>,
    ) {
        // This is set before submitData, which suspends while this paging data is shown, so rows
        // bound from it read this list.
        openedMissions = opened
        submitData(pagingData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        return MissionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        // A null item is a placeholder, and the row keeps its earlier binding.
        val data = getItem(position) ?: return

        // Check if mission is already opened or not
        val isNewLabel = openedMissions?.let { opened ->
            opened.find { it.id == data.id } == null
        } ?: false

        // Until an opened list is submitted, isNewLabel is false for every row.
        holder.onBind(data, isNewLabel, onClick)
    }
}

/*
 * Reacts to the summary request state by showing the loading view only while the state is Idle and
 * hiding it otherwise. Every non-success state also goes to handleFragment. Success data is not
 * drawn here.
 */
package com.eldarel.mgl.detail.history

import com.eldarel.common.model.network.response.LeadGenerationsSummaryResponse
import com.eldarel.mgl.databinding.MglFragmentStatisticsBinding
import app.network.NetworkState
import app.util.handleFragment

internal class SummaryObserver(
    private val binding: MglFragmentStatisticsBinding,
    private val fragment: StatisticsFragment
) : (NetworkState<LeadGenerationsSummaryResponse>?) -> Unit
{
    override fun invoke(state: NetworkState<LeadGenerationsSummaryResponse>?)
    {
        // A null state changes nothing.
        state ?: return

        when (state is NetworkState.Idle)
        {
            true -> binding.loadingView.show()
            false -> binding.loadingView.hide()
        }

        when (state is NetworkState.Success)
        {
            true -> Unit
            false -> fragment.handleFragment(state)
        }
    }
}

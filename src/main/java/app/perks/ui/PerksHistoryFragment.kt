/*
 * Shows the perk survey answers held by an activity-scoped view model as a list, with each row
 * styled by its status, and opens a detail screen when a row is tapped. On first creation,
 * onViewCreated asks the view model to load the answers and then collects answersState. Each
 * Success result goes to attachAdapter, which builds a new adapter over that list. A tap reads the
 * view model's current privilegeState to build the navigation arguments and analytics parameters.
 */
package app.perks.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.SurveyAnswerListResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.home.detail.perk.detail.survey.history.PerksDetailStatusFragment
import databinding.FragmentPerksHistoryBinding
import databinding.RowItemHistoryPerksBinding
import app.flow.collectIn as collectFlow
import app.history.mapper.RequestState
import jalletro.JalleTroViewModel
import app.util.AnalyticsTracker
import app.util.capitalizeWords
import app.util.toDateSimpleFormat
import app.util.viewBinding

class PerksHistoryFragment : BaseFragment(R.layout.fragment_perks_history) {
    /**
     * Scoped to the host activity, so the loaded answers and privilege state are shared with other
     * fragments there and outlive this fragment's recreation.
     */
    private val viewModel by viewModels<JalleTroViewModel>(ownerProducer = { requireActivity() })
    private val binding by viewBinding(FragmentPerksHistoryBinding::bind)

    companion object {
        fun create() = PerksHistoryFragment()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the load is skipped, which relies on the activity-scoped view model still
        // holding the earlier request state.
        if (savedInstanceState == null) {
            viewModel.loadPerkAnswer()
        }

        // Collection is tied to the view's lifecycle. Loading and error states leave whatever list
        // is already shown in place.
        viewModel.answersState.collectFlow(viewLifecycleOwner.lifecycleScope) { state ->
            when (state) {
                is RequestState.Success -> {
                    // If the fragment is detached and activity is null, the result is dropped and
                    // no adapter is attached.
                    activity?.let {
                        binding.attachAdapter(it, state.result)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The item list is fixed when the adapter is built, so new data means building a new adapter.
     * Subclasses supply only the click and long-click behaviour.
     */
    abstract class BasePerksHistoryAdapter(mDataSet: List<SurveyAnswerListResponse>) :
        RecyclerView.Adapter<BasePerksHistoryAdapter.HistoryViewHolder>() {
        private val items: List<SurveyAnswerListResponse> = mDataSet

        inner class HistoryViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.row_item_history_perks,
                viewGroup,
                false
            )
        ), View.OnClickListener,
            View.OnLongClickListener {
            val binding: RowItemHistoryPerksBinding = RowItemHistoryPerksBinding.bind(itemView)

            init {
                with(binding) {
                    root.setOnLongClickListener(this@HistoryViewHolder)
                    root.setOnClickListener(this@HistoryViewHolder)
                }
            }

            override fun onClick(v: View) {
                // The current adapter position is looked up in the same list the adapter was built
                // with.
                onItemClick(adapterPosition, items[adapterPosition])
            }

            override fun onLongClick(v: View): Boolean {
                onItemLongClick(adapterPosition, items[adapterPosition])
                // Returning true consumes the long press, so no click follows it.
                return true
            }
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): HistoryViewHolder {
            return HistoryViewHolder(viewGroup)
        }

        override fun onBindViewHolder(viewHolder: HistoryViewHolder, i: Int) {
            // Rows are never recycled, so a row recoloured by the under-review branch is not
            // reused for an item with a different status.
            viewHolder.setIsRecyclable(false)
            val item = items[i]
            val binding = viewHolder.binding
            val context = binding.root.context
            binding.apply {
                // A null date or status leaves the text null, which shows as empty.
                title.text = item.date?.toDateSimpleFormat()
                description.text = item.description
                status.text = item.status?.capitalizeWords()
                // The match ignores case, so "APPROVED" turns green. A null status matches neither
                // check and falls to the under-review branch.
                if (item.status.equals("approved", ignoreCase = true)) {
                    status.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGreenAppColor))
                } else if (item.status.equals("rejected", ignoreCase = true)) {
                    status.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
                } else {
                    // Any other status is shown as still under review
                    description.text = context.getString(R.string.reviewing_perks)
                    status.text = context.resources.getString(R.string.label_under_review)
                    status.setTextColor(ContextCompat.getColor(context, R.color.black))
                    status.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
        }

        override fun getItemCount(): Int = items.size
        abstract fun onItemClick(position: Int, model: SurveyAnswerListResponse)
        abstract fun onItemLongClick(position: Int, model: SurveyAnswerListResponse)
    }



    /**
     * This is written as a binding extension so it can reach recyclerView directly. Each call
     * swaps in a new adapter over the given items.
     */
    private fun FragmentPerksHistoryBinding.attachAdapter(context : Context, items : List<SurveyAnswerListResponse>) {
        val adapter = object : BasePerksHistoryAdapter(items) {
            override fun onItemClick(position: Int, model: SurveyAnswerListResponse) {
                // This is a snapshot of the privilege state. If it is not Success, the safe cast
                // gives null and the tap does nothing.
                val value = viewModel.privilegeState.value as? RequestState.Success
                val jalleTro = value?.result
                // Both the survey id and the answer id must be non-null. Otherwise there is no
                // navigation and no analytics event.
                if(jalleTro?.surveyId != null && model.id != null) {
                    val bundle = PerksDetailStatusFragment.createArguments(jalleTro.surveyId,jalleTro.id,model.id,jalleTro.isSurvey)

                    navigate(R.id.action_jalleTroFragment_to_perksDetailStatusFragment, bundle)
                    val params = AnalyticsTracker.EventParams.perkBundle(jalleTro)
                    AnalyticsTracker.getInstance().logView(
                        "History Perks Answer",
                        params
                    )
                }
            }

            // A long press does nothing beyond being consumed.
            override fun onItemLongClick(position: Int, model: SurveyAnswerListResponse) {

            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        recyclerView.isNestedScrollingEnabled = false
    }

}

/*
 * Shows the saved members of the point exchange flow as a list, marks the selected one, and lets
 * the user pick, remove or add a member. Both the list and the selection come from the view model
 * shared across the navigation graph. Each time the member list changes, the selection observer is
 * attached again, so the adapter always gets the newest list and selection together. Tapping a
 * member that is not selected checks its ID behind a loading dialog. A match becomes the new
 * selection and closes the dialog, while a not-found result deletes that member.
 */
package com.eldarel.catalog.ui.category.pointExchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog2.VendorRepo as GarudaMilesRepo
import app.prefs.LoadingDialog
import app.util.handleFragmentError
import app.util.hide
import app.util.show
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2 as PointExchangeViewModel
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.ExchangeResult
import com.eldarel.wallet.base.navigateIfDifferent
import entity.GarudaMilesMember
import databinding.PointExchangeSelectMemberBinding
import databinding.RowItemGarudaMemberBinding

class PointExchangeSelectMemberDialog : DialogFragment() {

    // Shared with the other screens of the point exchange navigation graph
    private val viewModel: PointExchangeViewModel by navGraphViewModels(R.id.catalog_point_exchange_navigation)

    /**
     * Created on first access, so requireContext runs only when a row is tapped. One instance
     * serves every row: it is shown before checkUser and dismissed in its callback.
     */
    val loader: AlertDialog? by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        val binding = PointExchangeSelectMemberBinding.inflate(inflater, container, false)
        // Runs once the fragment is resumed and the dialog window is showing, then makes the
        // window full width with height fitted to its content.
        lifecycleScope.launchWhenResumed {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val adapter = MemberAdapter()
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        // The non-null assertion throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(binding.root.context, com.bakmiandroid.app.R.drawable.divider)!!)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = adapter
        binding.addMemberButton.setOnClickListener {
            findNavController().navigateIfDifferent(
                R.id.action_selectMemberDialog_to_pointExchangeMemberInput2
            )
        }
        binding.closeButton.setOnClickListener { findNavController().popBackStack() }

        viewModel.getMembers().observe(viewLifecycleOwner) { members ->
            members?.let {
                // An empty list pops the back stack up to and including pointExchangeFragment. The
                // observers below are still attached in this pass.
                if(members.isEmpty()) findNavController().popBackStack(R.id.pointExchangeFragment, true)
                // Removing every earlier selection observer before adding a new one leaves exactly
                // one. That observer captures the latest members list, so an older list is never
                // paired with a new selection.
                viewModel.getSelectedMember().removeObservers(viewLifecycleOwner)
                // The adapter is filled only when a selection exists. With a null selection the
                // list stays as it was, or empty on first load.
                viewModel.getSelectedMember().observe(viewLifecycleOwner) { selectedMember ->
                    selectedMember?.let { adapter.updateMembers(members, it) }
                }
            }
        }

        return binding.root
    }

    inner class MemberAdapter : RecyclerView.Adapter<MemberAdapter.MemberViewHolder>() {

        private var members = emptyList<GarudaMilesMember>()
        private var selectedMember: GarudaMilesMember? = null

        fun updateMembers(
            members: List<GarudaMilesMember>,
            selectedMember: GarudaMilesMember
        ) {
            this.members = members
            this.selectedMember = selectedMember
            // Rebinds every row, because the selected mark can move between any two members.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MemberViewHolder(parent)

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val member = members[position]
            // Selection is matched with equals, so a row is marked when its member equals the
            // selected value.
            holder.bind(member, member == selectedMember)
        }

        override fun getItemCount() = members.size

        inner class MemberViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_garuda_member, parent, false)
        ) {
            private val binding = RowItemGarudaMemberBinding.bind(itemView)

            fun bind(member: GarudaMilesMember, isSelected: Boolean) {
                // Rows are recycled, so each branch sets visibility and enabled state explicitly.
                // Otherwise a reused row could keep the state of the member it showed before.
                if(isSelected) binding.ivSelected.show() else binding.ivSelected.hide()
                binding.tvName.text = member.msg
                binding.tvId.text = "GA ID. ${member.garudaMilesMember}"
                if(member.status == "INACTIVE") {
                    binding.tvName.isEnabled = false
                    binding.tvId.isEnabled = false
                    binding.tvInActive.show()
                }
                else {
                    binding.tvName.isEnabled = true
                    binding.tvId.isEnabled = true
                    binding.tvInActive.hide()
                }
                // Set again on every bind so the listener captures this row's current member.
                binding.root.setOnClickListener {
                    val gaId = member.garudaMilesMember
                    // Tapping the member that is already selected just closes the dialog, with no
                    // lookup.
                    if(member == viewModel.getSelectedMember().value) {
                        findNavController().popBackStack()
                        return@setOnClickListener
                    }
                    loader?.show()
                    viewModel.checkUser(gaId) { result ->
                        when(result) {
                            is ExchangeResult.Success -> {
                                when(val res = result.result) {
                                    is GarudaMilesRepo.Result.Failure -> {
                                        res.e.printStackTrace()
                                        showFragmentToast(getString(com.bakmiandroid.app.R.string.something_went_wrong) + "\nreason: ${res.e.message}")
                                    }
                                    // An inactive result keeps the current selection, leaves the
                                    // dialog open and shows no message.
                                    GarudaMilesRepo.Result.Inactive -> { }
                                    GarudaMilesRepo.Result.NotFound -> {
                                        // The member is removed through the view model and the
                                        // user is told it was not found.
                                        viewModel.delete(member)
                                        showFragmentToastRes(com.bakmiandroid.app.R.string.error_garuda_miles_member_not_found)
                                    }
                                    is GarudaMilesRepo.Result.Success -> {
                                        // The selection becomes the member returned by the lookup,
                                        // not the tapped row object, and the dialog then closes.
                                        viewModel.getSelectedMember().value = res.result
                                        findNavController().popBackStack()
                                    }
                                }
                            }
                            is ExchangeResult.Failure -> result.failure?.let {
                                // Only a non-null failure is reported. In every case the loader is
                                // dismissed afterwards.
                                handleFragmentError(it)
                            }
                        }
                        loader?.dismiss()
                    }
                }
                // Deletes the member at once, without a check or a confirmation, even when it is
                // the selected one.
                binding.btnRemove.setOnClickListener { viewModel.delete(member) }
            }
        }
    }

}

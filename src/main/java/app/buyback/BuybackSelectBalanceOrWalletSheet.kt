/*
 * Shows a full-height bottom sheet that lists accounts from the BuybackViewModel shared with the
 * parent fragment. Tapping a row writes that account into the view model's accountsData and closes
 * the sheet. Each emission of the accounts LiveData is passed to the inner adapter together with
 * the current accountsData value, and the adapter then rebinds every row. Rows whose minimum
 * requirement is unmet are greyed out, cannot be clicked and show a message. showSheet uses a
 * fixed tag so that repeated calls do not stack a second sheet.
 */
package app.buyback

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.util.getColorCompat
import app.util.hide
import app.util.setChildrenEnabled
import app.util.show
import app.util.toBold
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.FullHeightBottomSheetFragment
import ui.binding.BuybackSelectBalanceBinding
import ui.binding.BuybackSelectBalanceItemBinding
import app.shipping.AccountItem as BalanceWallet
import app.shipping.formatted

class BuybackSelectBalanceOrWalletSheet : FullHeightBottomSheetFragment() {

    /**
     * The view model is scoped to the parent fragment, so the selection made here is seen by the
     * screen that opened the sheet. This means the sheet must be shown through a child fragment
     * manager; otherwise requireParentFragment throws on first access.
     */
    private val viewModel by viewModels<BuybackViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BuybackSelectBalanceBinding.inflate(inflater, container, false)
        // Picking a row replaces the shared selection and closes the sheet straight away, so this
        // list is never redrawn to show the new check mark.
        val adapter = BalanceWalletAdapter {
            viewModel.accountsData.value = it
            dismiss()
        }

        binding.closeIcon.setOnClickListener {
            onCloseClick(it)
        }

        binding.itemList.adapter = adapter

        // Null emissions are ignored and the last list stays on screen. Only accounts emissions
        // refresh the rows; a change to accountsData alone does not move the check mark until
        // accounts emits again.
        viewModel.accounts.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            val selected = viewModel.accountsData.value
            adapter.updateItems(it, selected)
        }

        return binding.root
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private inner class BalanceWalletAdapter(
        private val onItemClick: (BalanceWallet) -> Unit
    ) : RecyclerView.Adapter<BalanceWalletAdapter.ItemViewHolder>() {

        private var items: List<BalanceWallet> = emptyList()

        private var selectedItem: BalanceWallet? = null

        override fun onBindViewHolder(holder: ItemViewHolder, pos: Int) {
            holder.bind(items[pos], selectedItem)
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemViewHolder {
            val binding = BuybackSelectBalanceItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ItemViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Replaces the whole list and selection without diffing and redraws every row. An empty
         * list simply shows no rows.
         */
        fun updateItems(items: List<BalanceWallet>, selectedItem: BalanceWallet?) {
            this.items = items
            this.selectedItem = selectedItem
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(
            private val binding: BuybackSelectBalanceItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            fun bind(item: BalanceWallet, selectedItem: BalanceWallet?) {
                val context = requireContext()
                // Items with an unmet minimum requirement are shown disabled
                val isEnabled = item.minimumPointToRedeem <= 0 || item.isMinimumPointToRedeemMet

                // For example, a minimum of 500 with the met flag false disables the row, while a
                // minimum of 0 enables it whatever the flag says.
                if (isEnabled) {
                    // Both branches set colours, icon filter, click listener and message
                    // visibility explicitly, because recycled holders would otherwise keep the
                    // state of the item bound before.
                    binding.root.setChildrenEnabled(true)

                    binding.currencyText.setTextColor(
                        context.getColorCompat(R.color.text_primary)
                    )

                    binding.nameText.setTextColor(
                        context.getColorCompat(R.color.text_primary)
                    )

                    binding.checkIcon.clearColorFilter()

                    with(binding) {
                        root.setOnClickListener {
                            onRowClicked(
                                item, it
                            )
                        }
                        minAmountText.hide()
                    }
                } else {
                    binding.root.setChildrenEnabled(false)

                    binding.currencyText.setTextColor(
                        context.getColorCompat(R.color.text_tertiary)
                    )

                    binding.nameText.setTextColor(
                        context.getColorCompat(R.color.text_tertiary)
                    )

                    binding.checkIcon.setColorFilter(
                        context.getColorCompat(R.color.text_tertiary), PorterDuff.Mode.SRC_IN
                    )

                    with(binding) {
                        // Removing the listener stops taps on a disabled row from reaching
                        // onItemClick.
                        root.setOnClickListener(null)
                        minAmountText.show()
                        // The minimum balance is formatted, bolded and put into the resource
                        // string, which is then parsed as HTML so that the bold markup renders.
                        minAmountText.text = HtmlCompat.fromHtml(
                            root.context.getString(R.string.label_wallet_minimum_eligibility_info)
                                .format(item.minimumPointToRedeemBalance?.formatted()?.toBold()), HtmlCompat.FROM_HTML_MODE_LEGACY 
                        )
                    }
                }

                binding.checkIcon.setImageResource(
                    if (item == selectedItem) {
                        R.drawable.ic_16_check_green_circle
                    } else {
                        R.drawable.ic_24_chevron_right
                    }
                )

                binding.nameText.text = item.name
                binding.currencyText.text = item.balance.formatted()
            }

            private fun onRowClicked(item: BalanceWallet, view: View) {
                onItemClick(item)
            }
        }

    }

    companion object {
        /**
         * Does nothing if a sheet with this tag is already added. A sheet that is registered under
         * the tag but not added is shown again instead of creating a new one.
         */
        fun showSheet(
            fragmentManager: FragmentManager
        ) {
            val tag = "BuybackSelectBalanceOrWalletBottomSheet"
            val existingFragment = fragmentManager.findFragmentByTag(tag)
            if (existingFragment == null) {
                val newFragment = BuybackSelectBalanceOrWalletSheet()
                newFragment.show(fragmentManager, tag)
            } else if (!existingFragment.isAdded) {
                (existingFragment as BuybackSelectBalanceOrWalletSheet).show(fragmentManager, tag)
            }
        }
    }
}

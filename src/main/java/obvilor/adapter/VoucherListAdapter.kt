package obvilor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.VoucherItemBinding
import app.util.loadUrl
import rewards.PerkItem

/**
 * The card's vouchers and daily rewards in a row: a row shows the item's
 * image and name, and a tap passes the item to [onClick].
 */
class VoucherListAdapter(private val onClick: (PerkItem) -> Unit) :
    ListAdapter<PerkItem, VoucherListAdapter.Holder>(object : DiffUtil.ItemCallback<PerkItem>() {
        override fun areItemsTheSame(oldItem: PerkItem, newItem: PerkItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: PerkItem, newItem: PerkItem) = oldItem == newItem
    }) {

    class Holder(val binding: VoucherItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(VoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.ivImage.loadUrl(item.imageUrl)
        holder.binding.tvVoucherName.text = item.programName
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}

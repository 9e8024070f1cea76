/*
 * Renders shipping addresses as list rows and passes each row's taps to an AddressListener as the
 * bound ShippingAddress. Assigning addresses replaces the list and redraws every row.
 * onCreateViewHolder inflates a row holder, and onBindViewHolder hands it the address at that
 * position. Each row shows a label with a primary marker, a three-line address and the recipient
 * with an optional phone, and it hides the set-primary button on the primary address.
 */
package com.eldarel.wallet.ui.common.shippingAddress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import app.binding.RowItemShippingAddressBinding
import java.util.Locale
import app.util.TextFormatter
import app.util.hide
import app.util.show

class AddressAdapter(
    val listener: AddressListener
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    /**
     * The host implements these callbacks; each one receives the model of the row that was tapped.
     */
    interface AddressListener {
        fun onSelected(model: ShippingAddress)
        fun onSetPrimary(model: ShippingAddress)
        fun onItemClicked(model: ShippingAddress)
        fun onDeleteRequested(model: ShippingAddress)
    }

    var addresses: List<ShippingAddress> = emptyList()
        set(value) {
            field = value
            // Every assignment rebinds the whole list, because nothing compares the old and new
            // lists.
            notifyDataSetChanged()
        }

    inner class AddressViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_item_shipping_address, parent, false)
    ) {
        private val binding = RowItemShippingAddressBinding.bind(itemView)

        fun bind(model: ShippingAddress) = with(binding) {
            val context = root.context
            // defaultAddress is a nullable Boolean, so both null and false count as not primary.
            val primary = model.defaultAddress == true

            // Header
            tvLabel.text = model.addressType + if (primary) " (" + context.getString(R.string.label_primary) + ")" else ""

            // Body
            val streetAndNotes = TextFormatter.splitNotes(model.address ?: "")
            // splitNotes returns a pair: the first part is shown as the street and the second as
            // the notes line.
            val street = streetAndNotes.first
            val notes = streetAndNotes.second
            // A missing province becomes an empty string, so the second line starts with ", "
            // followed by the zipcode.
            val province = model.province?.name?.uppercase(Locale.getDefault()) ?: ""
            val zipcode = model.zipcode

            // For example, street "A", province "b", zipcode "1" and notes "n" give "A \nB, 1\nn":
            // three lines, with the province in upper case.
            tvAddress.text = buildString {
                append(street).append(" \n")
                append(province).append(", ").append(zipcode).append("\n")
                append(notes)
            }

            // Footer
            val notesTag = model.phone
            // The phone is added in parentheses only when it is non-blank, for example "Ana
            // (0812)"; otherwise only the name is shown.
            tvRecipient.text = model.recipientName + if (!notesTag.isNullOrBlank()) " ($notesTag)" else ""

            // Actions
            btDelete.setOnClickListener { handleDelete(this@AddressAdapter, model, it) }
            btEdit.setOnClickListener { handleSelect(this@AddressAdapter, model, it) }
            root.setOnClickListener { handleItemClick(this@AddressAdapter, model, it) }

            // Set-primary button, hidden for the primary address
            if (model.defaultAddress != true) {
                // Rows are recycled, so show is needed here to undo a hide left over from an
                // earlier primary row.
                btPrimary.show()
                btPrimary.setOnClickListener { handleSetPrimary(this@AddressAdapter, model, it) }
            } else {
                // The button's old click listener is kept, but the hidden button cannot be tapped.
                btPrimary.hide()
            }
        }

        private fun handleDelete(adapter: AddressAdapter, model: ShippingAddress, view: View) {
            adapter.listener.onDeleteRequested(model)
        }

        private fun handleSelect(adapter: AddressAdapter, model: ShippingAddress, view: View) {
            adapter.listener.onSelected(model)
        }

        private fun handleItemClick(adapter: AddressAdapter, model: ShippingAddress, view: View) {
            adapter.listener.onItemClicked(model)
        }

        private fun handleSetPrimary(adapter: AddressAdapter, model: ShippingAddress, view: View) {
            adapter.listener.onSetPrimary(model)
        }
    }

    override fun getItemCount(): Int = addresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(parent)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(addresses[position])
    }
}

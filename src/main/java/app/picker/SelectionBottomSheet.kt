/*
 * Displays a list of Parcelable items in a bottom sheet and reports the one that is tapped.
 * newInstance packs the items, optional display names, title and subtitle into the arguments.
 * onCreateView reads them back, hides blank header texts and builds a one-off RecyclerView adapter
 * over the items. The selection listener is set separately through setOnSelectionListener and is
 * not stored in the arguments; a tap with no listener set only dismisses.
 */
package app.picker

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.binding.BottomSheetSelectionBinding
import app.binding.SelectionItemBinding
import app.util.hide
import app.util.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectionBottomSheet<T : Parcelable> : BottomSheetDialogFragment() {

    private var selectionListener: ((T) -> Unit)? = null

    fun setOnSelectionListener(listener: (T) -> Unit) {
        selectionListener = listener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return BottomSheetSelectionBinding.inflate(inflater, container, false).apply {
            btnClose.setOnClickListener { handleCloseClick(it) }

            requireArguments().run {

                getString("arg-title").let {
                    if (it.isNullOrBlank()) {
                        tvTitle.hide()
                    } else {
                        tvTitle.show()
                        tvTitle.text = it
                    }
                }

                getString("arg-subtitle").let {
                    if (it.isNullOrBlank()) {
                        tvSubTitle.hide()
                    } else {
                        tvSubTitle.show()
                        tvSubTitle.text = it
                    }
                }

                // Throws if the arguments lack the item list, so the sheet expects to be built
                // through newInstance.
                val items = getParcelableArrayList<T>("arg-selections")!!
                // Without display names, each item's toString() is shown
                val names =
                        getStringArrayList("arg-selections_name") ?: items.map { it.toString() }

                rvSelections.addItemDecoration(
                        DividerItemDecoration(
                                context,
                                DividerItemDecoration.VERTICAL
                        )
                )
                // The adapter captures items and names from the arguments once, and they do not
                // change afterwards.
                rvSelections.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                    override fun getItemCount(): Int = items.size

                    override fun onCreateViewHolder(
                            parent: ViewGroup,
                            viewType: Int
                    ): RecyclerView.ViewHolder {
                        // Each row's root must be a LinearLayout, since SelectionViewHolder
                        // accepts only that type.
                        return SelectionViewHolder(
                                SelectionItemBinding.inflate(
                                        layoutInflater,
                                        parent,
                                        false
                                ).root
                        )
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val binding = SelectionItemBinding.bind(holder.itemView).apply {
                            val item = items[position]
                            // Names are looked up by the same position as items, so the names list
                            // is expected to be at least as long as the item list.
                            val name = names[position]
                            // A blank or null name falls back to that item's toString() for that
                            // row only. For example, names ["A", ""] show "A" and then the second
                            // item's own text.
                            tvName.text = if (name.isNullOrBlank()) item.toString() else name
                            root.setOnClickListener {
                                // The listener runs before the sheet is dismissed.
                                selectionListener?.invoke(item)
                                dismiss()
                            }
                        }
                    }
                }
            }
        }.root
    }

    private fun handleCloseClick(view: View) {
        // Closes through the dialog directly instead of through the fragment's dismiss().
        dialog?.dismiss()
    }

    companion object {
        fun <T : Parcelable> newInstance(
                list: List<T>,
                names: List<String>?,
                title: String,
                subTitle: String
        ): SelectionBottomSheet<T> {
            return SelectionBottomSheet<T>().apply {
                // A null names list is stored as null, which makes onCreateView fall back to
                // toString() for every row.
                arguments = bundleOf(
                        "arg-selections" to list,
                        "arg-selections_name" to names,
                        "arg-title" to title,
                        "arg-subtitle" to subTitle
                )
            }
        }
    }
}

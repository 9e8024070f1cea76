/*
 * A bottom-sheet dialog that lists labelled options, optionally with icons and a search filter,
 * and reports the picked option's index in the original list, or null on reset, through a
 * callback. newInstance packs PickerOptions and the ListItem list into the fragment arguments;
 * onCreateView reads them back, builds the adapter over (original index, item) pairs and wires
 * search, reset and close. The adapter invokes the sheet's callback and dismisses it. The three
 * Parcelable classes write a 0/1 flag before each nullable value, so each reader must consume
 * fields in exactly the order they were written.
 */
package app.picker

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOptionBinding
import app.binding.OptionPickerBinding
import app.util.addDefaultClearButton
import app.util.dp
import app.util.getColorCompat
import app.util.hide
import app.util.loadUrl as img
import app.util.show
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OptionPickerSheet : BottomSheetDialogFragment() {
    companion object {
        /**
         * The keys "arg-options" and "arg-selection" must match the ones read by options and
         * onCreateView. The callback is stored only on this instance, not in the arguments, and
         * every invoke on it is null-safe.
         */
        fun newInstance(options: PickerOptions, listModel: List<ListItem>, onClick: (Int?) -> Unit): OptionPickerSheet {
            return OptionPickerSheet().apply {
                arguments = bundleOf("arg-options" to options).apply { putParcelableArrayList("arg-selection", ArrayList(listModel)) }
                onSelected = onClick
            }
        }
    }
    /** @param item Index from requireArguments().getParcelableArrayList<ListItem>("arg-selection")[item] */
    private var onSelected: ((item: Int?)->Unit)? = null
    /**
     * Lazy, so the arguments are first read in onCreateView; if the key is absent it is null and
     * the defaults below apply: empty title, selectedPos -1, reset shown, no search.
     */
    private val options by lazy { requireArguments().getParcelable<PickerOptions>("arg-options") }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OptionPickerBinding.inflate(inflater, container, false)
        binding.title.text = options?.title ?: ""
        // A missing list yields an empty picker rather than an exception.
        val selectionItems = requireArguments().getParcelableArrayList<ListItem>("arg-selection") ?: emptyList()
        val selectedPos = options?.selectedPos ?: -1

        binding.close.setOnClickListener { dismiss() }

        // With no options at all, the reset button stays visible.
        if (options?.enableReset ?: true) binding.bReset.show() else binding.bReset.hide()

        // Each item keeps its original index so filtering never changes what is reported; for
        // items A, B, C filtered by "c" the adapter holds only (2, C), and tapping it reports 2.
        val adapter = OptionsAdapter(selectionItems.mapIndexed { i, el -> Pair(i, el) }, selectedPos, this)

        // A SearchHint turns the search field on; without one the elvis branch hides the field.
        options?.searchView?.let { searchHint ->
            binding.etSearch.show()
            binding.etSearch.hint = searchHint.hint ?: getString(R.string.action_search)
            binding.etSearch.addDefaultClearButton {
                val filterText = it?.toString()
                // Case-insensitive substring match on the label; blank text restores every item,
                // and items with a null label drop out while any text is entered.
                adapter.items = selectionItems
                    .mapIndexedNotNull { i, item ->
                        if(filterText.isNullOrBlank() || item.label?.contains(filterText, true) == true)
                            Pair(i, item)
                        else null
                    }
                // The whole list is replaced, so a full rebind is used instead of per-item change
                // notifications.
                adapter.notifyDataSetChanged()
            }
        } ?: binding.etSearch.hide()

        // Reset is enabled only when something is selected, and it reports null instead of an
        // index.
        if(selectedPos >= 0) {
            binding.bReset.setOnClickListener {
                onSelected?.invoke(null)
                dismiss()
            }
            binding.bReset.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorSecondary))
            binding.bReset.isEnabled = true
        } else {
            binding.bReset.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_tertiary))
            binding.bReset.isEnabled = false
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        // Dividers are inset 16dp on both sides and tinted with the border colour.
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            val d = InsetDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.divider)?.apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), R.color.border))
            }, 16.dp, 0, 16.dp, 0)
            setDrawable(d)
            binding.recycler.addItemDecoration(this)
        }
        return binding.root
    }

    /**
     * Runs only when search is enabled, so the sheet can open full height with room for the
     * filtered list.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val view = view
        if(dialog != null && options?.searchView != null && view != null) {
            // Posted so it runs after layout, when the content view's measuredHeight is known.
            view.post {
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // The behaviour is read from the CoordinatorLayout params of the content view's
                // parent, which hosts the sheet.
                val bottomSheetBehavior = ((view.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as BottomSheetBehavior<*>
                bottomSheetBehavior.apply {
                    // Peek height equals the content's measured height, so the collapsed state
                    // shows the whole content.
                    peekHeight = view.measuredHeight
                }
                (bottomSheet.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
                // Applies the caller's initial state, if one was given, after the height changes
                // above.
                options?.defaultBottomSheetState?.let { bottomSheetBehavior.state = it }
            }
        }
    }

    /**
     * Holds (original index, item) pairs; selectedPos is compared with the original index, so the
     * checkmark follows the item through filtering.
     */
    private class OptionsAdapter(var items: List<Pair<Int, ListItem>>, private val selectedPos: Int, private val sheet: OptionPickerSheet) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class ItemViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout)
        override fun getItemCount(): Int = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = ItemOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            return ItemViewHolder(layout)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // realIndex is the position in the unfiltered list, while position is only the row in
            // the current filter.
            val (realIndex, item) = items[position]
            with(ItemOptionBinding.bind(holder.itemView)) {
                root.setOnClickListener {
                    sheet.onSelected?.invoke(realIndex)
                    sheet.dismiss()
                }
                label.text = item.label
                // Icon precedence is a non-blank URL, then a drawable resource, otherwise the row
                // shows no icon.
                item.image
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        ivIcon.show()
                        ivIcon.img(item.image)
                    } ?: item.imageRes?.let {
                    ivIcon.show()
                    Glide.with(ivIcon).load(item.imageRes).into(ivIcon)
                } ?: run {
                    // Holders are recycled, so a pending or earlier Glide load is cleared before
                    // hiding, which stops another row's image from appearing here.
                    Glide.with(ivIcon.context).clear(ivIcon)
                    ivIcon.hide()
                }
                // Three states: a tinted checkmark for the selected item, a chevron when
                // showArrowRightOnItem is set, otherwise no trailing icon.
                if(realIndex == selectedPos) {
                    selectedIcon.root.show()
                    selectedIcon.circle.setBackgroundResource(R.drawable.circle_orange)
                    // A caller-supplied tint wins over the default orange.
                    val checkedTint = sheet.options?.selectedIconTint ?: sheet.requireContext().getColorCompat(R.color.orange)
                    selectedIcon.circle.setBackgroundTintList(ColorStateList.valueOf(checkedTint))
                    selectedIcon.circle.setImageTintList(ColorStateList.valueOf(Color.WHITE))
                    selectedIcon.circle.setImageResource(R.drawable.ic_check_white)
                } else if(sheet.options?.showArrowRightOnItem == true) {
                    selectedIcon.root.show()
                    // The circle background and its tint are cleared because a recycled holder may
                    // still carry the checked style.
                    selectedIcon.circle.background = null
                    selectedIcon.circle.setBackgroundTintList(null)
                    selectedIcon.circle.setImageTintList(
                        sheet.options?.rightArrowTint?.let { ColorStateList.valueOf(it) })
                    selectedIcon.circle.setImageResource(R.drawable.ic_24_chevron_right)
                } else {
                    // Do not show checkmarks
                    selectedIcon.root.hide()
                }
            }
        }
    }

    /**
     * Parcel layout: a 0/1 flag, the imageRes int only when the flag is 1, then image and label
     * strings.
     */
    class ListItem(
        val imageRes: Int? = null, val image: String? = null, val label: String?
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, i: Int) {
            imageRes?.let {
                out.writeInt(1)
                out.writeInt(imageRes)
            } ?: run { out.writeInt(0) }
            out.writeString(image);out.writeString(label)
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ListItem> = ListItemCreator()
            class ListItemCreator : Parcelable.Creator<ListItem> {
                // A flag of 0 gives a null imageRes, and the second int is not read, keeping the
                // strings aligned.
                override fun createFromParcel(parcel: Parcel) = ListItem(
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                    parcel.readString(),
                    parcel.readString(),
                )
                override fun newArray(size: Int): Array<ListItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcel layout: selectedPos, title, flag plus SearchHint, enableReset as 0/1, flag plus value
     * for each of the three nullable ints, then showArrowRightOnItem as 0/1.
     */
    class PickerOptions(
        val selectedPos: Int = -1, val title: String, val searchView: SearchHint? = null,
        val enableReset: Boolean = true,
        val selectedIconTint: Int? = null,
        val rightArrowTint: Int? = null,
        /** [com.google.android.material.bottomsheet.BottomSheetBehavior.State *] */
        val defaultBottomSheetState: Int? = null,
        val showArrowRightOnItem: Boolean = false, // Show right arrow icon instead of checkmark
    ): Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(selectedPos);out.writeString(title)
            searchView?.let {
                out.writeInt(1)
                // The hint is written inline rather than as a parcelable with a class name, so the
                // reader calls SearchHint.CREATOR directly.
                it.writeToParcel(out, flags)
            } ?: run { out.writeInt(0) }
            out.writeInt(if(enableReset) 1 else 0)
            this.selectedIconTint?.let {
                out.writeInt(1)
                out.writeInt(it)
            } ?: run { out.writeInt(0) }
            this.rightArrowTint?.let {
                out.writeInt(1)
                out.writeInt(it)
            } ?: run { out.writeInt(0) }
            this.defaultBottomSheetState?.let {
                out.writeInt(1)
                out.writeInt(it)
            } ?: run { out.writeInt(0) }
            out.writeInt(if(showArrowRightOnItem) 1 else 0)
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<PickerOptions> = PickerOptionsCreator()
            class PickerOptionsCreator : Parcelable.Creator<PickerOptions> {
                // Arguments follow the write order exactly; title was written from a non-null
                // field, hence the non-null assertion.
                override fun createFromParcel(parcel: Parcel) = PickerOptions(
                    parcel.readInt(), parcel.readString()!!,
                    parcel.readInt().takeIf { it != 0 }?.run { SearchHint.CREATOR.createFromParcel(parcel) },
                    parcel.readInt() != 0,
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                    parcel.readInt() != 0
                )
                override fun newArray(size: Int): Array<PickerOptions?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Its parcel holds only the nullable hint string; a null hint makes the search field fall back
     * to the generic search label.
     */
    class SearchHint(val hint: String?): Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(hint)
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SearchHint> = SearchHintCreator()
            class SearchHintCreator : Parcelable.Creator<SearchHint> {
                override fun createFromParcel(parcel: Parcel) = SearchHint(parcel.readString())
                override fun newArray(size: Int): Array<SearchHint?> = arrayOfNulls(size)
            }
        }
    }

}

/*
 * Shows a list of shipping methods in a bottom sheet dialog and reports the one the user picks.
 * The sheet fills a RecyclerView with an adapter that renders each method's name, delivery timing
 * and price, marks the method matching selectedMethod with a check icon, and disables rows whose
 * distance is not covered. A row click goes to the adapter's callback, which the sheet wraps so
 * that it forwards the method to its own callback and then dismisses itself. When the sheet
 * starts, its container is forced to full height, and later the behavior's peek height is set to
 * the content's measured height.
 */
package app.shipping2

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LoadingDialog
import app.shipping.ShippingMethod
import app.util.CurrencyFormatter
import app.util.hide
import app.util.makeInvisible
import app.util.show
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lokalise.sdk.R as LokaliseR
import ui.binding.ShippingSheetBinding
import ui.binding.ShippingMethodItemBinding

/**
 * The arguments live only in fields, not in the fragment's arguments Bundle. selectedMethod is
 * compared with each item's shippingMethod string. A null callback means a selection only closes
 * the sheet.
 */
class ShippingMethodSheet(
    private var shippingMethods: List<ShippingMethod> = emptyList(),
    private val selectedMethod: String? = null,
    callback: ((ShippingMethod) -> Unit)? = null
) : BottomSheetDialogFragment() {

    /**
     * Outside code can read this but cannot reassign it. The wrapper built in onViewCreated reads
     * it at click time, not at bind time.
     */
    var callback: ((ShippingMethod) -> Unit)? = callback
        private set

    companion object {

        /**
         * Creates an instance of [ShippingMethodSheet] with the given [shippingMethods].
         */
        fun create(
            shippingMethods: List<ShippingMethod>,
            selectedMethod: String?,
            callback: ((ShippingMethod) -> Unit)?
        ) = ShippingMethodSheet(
            shippingMethods = shippingMethods,
            selectedMethod = selectedMethod,
            callback = callback
        )
    }

    /**
     * Renders a fixed list. Nothing shown replaces items after construction, so the whole list is
     * read once per bind pass.
     */
    class ShippingMethodAdapter(
        private var items: List<ShippingMethod>,
        private val selectedMethod: String?,
        callback: ((ShippingMethod) -> Unit)?
    ) : RecyclerView.Adapter<ShippingMethodAdapter.ShippingMethodViewHolder>() {

        /**
         * Invoked with the ShippingMethod of the row whose select button was clicked.
         */
        var callback: ((ShippingMethod) -> Unit)? = callback
            private set

        inner class ShippingMethodViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(CatalogR.layout.row_item_shipping_method, parent, false)
            ) {
            private val binding = ShippingMethodItemBinding.bind(itemView)
            /**
             * Captures the name's original color state list once per holder. A recycled row that
             * was greyed out as DistanceNotCovered can then get its default colors back in the
             * available branch.
             */
            private val defaultNameColors = binding.shippingMethodText.textColors

            fun bind(item: ShippingMethod) {
                val context = binding.root.context
                // Set method name
                binding.shippingMethodText.text = if (item.type == "internal") {
                    context.getString(R.string.label_shipment_internal)
                } else {
                    item.name
                }

                // Update UI based on availability
                when (item.availability) {
                    ShippingMethod.Availability.DistanceNotCovered -> {
                        binding.deliveryInfoText.setText(R.string.error_delivery_location_not_covered)
                        binding.deliveryInfoText.setTextColor(
                            ContextCompat.getColor(context, R.color.text_error)
                        )
                        binding.shippingMethodText.setTextColor(
                            ContextCompat.getColor(context, R.color.text_secondary)
                        )
                        // Holders are recycled, so the enabled state set here has to be reset to
                        // true when an available item is bound later.
                        binding.selectButton.isEnabled = false
                        binding.selectButton.hide()
                        binding.selectedIcon.hide()
                    }
                    else -> {
                        // Build delivery info string
                        val deliveryInfo = SpannableStringBuilder().apply {
                            // Add timing info
                            when (val timing = item.deliveryTiming) {
                                is ShippingMethod.DeliveryTiming.Instant -> {
                                    // Builds the timing part first. For DayRange with minDay 2 and
                                    // maxDay 4, both numbers go into the format string in that
                                    // order. If the timing matches none of the four cases, nothing
                                    // is appended.
                                    append(context.getString(R.string.label_max_one_hour))
                                }
                                is ShippingMethod.DeliveryTiming.SameDay -> {
                                    append(context.getString(R.string.label_max_six_hours))
                                }
                                is ShippingMethod.DeliveryTiming.DayRange -> {
                                    append(
                                        String.format(
                                            context.getString(R.string.label_estimation_delivery),
                                            timing.minDay,
                                            timing.maxDay
                                        )
                                    )
                                }
                                is ShippingMethod.DeliveryTiming.ExactDay -> {
                                    append(
                                        String.format(
                                            context.getString(R.string.label_estimation_delivery_single),
                                            timing.day
                                        )
                                    )
                                }
                                else -> Unit
                            }

                            // Add price info with bullet separator
                            if (isNotBlank()) append(" • ")
                            // The separator depends on whether any timing text was appended, so a
                            // method with no timing shows only its price text. Whether the method
                            // counts as free depends on price, but the amount shown is
                            // effectivePrice, so price 0 shows the free label whatever
                            // effectivePrice holds.
                            append(
                                if (item.price > 0) {
                                    CurrencyFormatter.formatPriceRounded(item.effectivePrice)
                                } else {
                                    context.getString(R.string.label_free)
                                }
                            )
                        }

                        binding.deliveryInfoText.text = deliveryInfo
                        binding.deliveryInfoText.setTextColor(
                            ContextCompat.getColor(context, R.color.text_tertiary)
                        )

                        binding.selectButton.isEnabled = true
                        // Restores the color captured at holder creation rather than setting a
                        // fixed color.
                        binding.shippingMethodText.setTextColor(defaultNameColors)

                        // Show appropriate button or check icon
                        if (item.shippingMethod == selectedMethod) {
                            binding.selectButton.makeInvisible()
                            binding.selectedIcon.show()

                            // Already selected: clicks do nothing
                            binding.selectButton.setOnClickListener { }
                        } else {
                            binding.selectButton.show()
                            binding.selectedIcon.hide()

                            // Set again on every bind so the listener captures the item currently
                            // bound to this recycled holder.
                            binding.selectButton.setOnClickListener {
                                callback?.invoke(item)
                            }
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingMethodViewHolder {
            return ShippingMethodViewHolder(parent)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    /**
     * Binds to the view created in onCreateView, so it is only usable between onViewCreated and
     * the view's destruction.
     */
    private val binding by viewBinding(ShippingSheetBinding::bind)

    /**
     * Stays null until setupBottomSheet runs after the view is posted. Until then,
     * updatePeekHeight has no behavior to change.
     */
    private var behavior: BottomSheetBehavior<*>? = null

    private val themedDialog by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system recreates has lost its methods and callback, and closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Transparent background for the parent view
        val parent = view?.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through a clone of the inflater wrapped in R.style.AppTheme, so the layout's
        // theme attributes resolve against that theme rather than the dialog's theme.
        return inflater
            .cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme))
            .inflate(
                CatalogR.layout.bottom_sheet_shipping_method,
                container,
                false
            )
    }

    private var sheetView: View? = null

    override fun onStart() {
        super.onStart()

        // Remove height constraint to allow full height
        dialog?.let { dialog ->
            sheetView = dialog.findViewById<View>(LokaliseR.id.design_bottom_sheet)
            // Runs when the dialog is shown, before the delayed steps below.
            sheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Schedule bottom sheet behavior setup
        view?.let { view ->
            view.post {
                // view.post defers the lookup until the view has been attached, so its parent and
                // that parent's CoordinatorLayout params exist by then.
                setupBottomSheet(view, this)
            }
        }
    }

    private fun setupBottomSheet(view: View, sheet: ShippingMethodSheet) {
        // Reads the BottomSheetBehavior from the sheet container's CoordinatorLayout params. The
        // only shown caller passes this as sheet.
        val bottomSheet = view.parent as View
        val coordinatorLayout = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        sheet.behavior = coordinatorLayout.behavior as BottomSheetBehavior<*>?

        expandSheet()
    }

    private fun expandSheet() {
        sheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Sets the height again, then waits 200 ms on the main thread's looper so the content has
        // been measured before its measured height is read.
        Handler().postDelayed({ updatePeekHeight() }, 200)
    }

    private fun updatePeekHeight() {
        // If the view is destroyed within those 200 ms, view is null and the peek height stays
        // unchanged.
        view?.let { view ->
            behavior?.peekHeight = view.measuredHeight
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        rvShipping.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets a wrapper rather than the sheet's callback itself, so every
            // selection both reaches the caller and closes the sheet. The sheet's callback is
            // invoked before dismiss.
            adapter = ShippingMethodAdapter(
                shippingMethods,
                selectedMethod,
                callback = { selectedMethod ->
                    callback?.invoke(selectedMethod)
                    dismiss()
                }
            )
        }

        // Close the sheet when the close button is clicked
        ivClose.setOnClickListener {
            // Closes the sheet without invoking the callback.
            dismiss()
        }
    }
}

/*
 * Shows a brand name and a price in two text fields of an inflated layout. The setters are
 * independent and take text that is already formatted; a null value clears its field.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.BrandPriceBinding

class BrandPriceView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = BrandPriceBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

    }

    fun setBrandName(brandName: String?) {
        binding.textBrandName.text = brandName
    }

    fun setPrice(price: String?) {
        binding.textPrice.text = price
    }
}

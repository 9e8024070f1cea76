package com.eldarel.wallet.common.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A one-time-code field of [itemCount] digit boxes, each [itemWidth] by [itemHeight] px, [itemSpacing] px
 * apart. The OTP screen sizes it from its container; it takes at most [itemCount] digits.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var itemWidth: Int = 0
    var itemHeight: Int = 0
    var itemSpacing: Int = 0

    var itemCount: Int = 0
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
    }
}

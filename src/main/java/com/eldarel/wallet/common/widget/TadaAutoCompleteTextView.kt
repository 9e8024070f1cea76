package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The app's text input with suggestions; its callers use it as a plain AutoCompleteTextView.
 */
class TadaAutoCompleteTextView(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatAutoCompleteTextView(context, attrs)

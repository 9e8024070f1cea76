// Stand-in for the Places SDK's prediction (see Places.kt): a place id with its two lines of text.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction(val placeId: String, private val primaryText: String, private val secondaryText: String) {
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(primaryText)
    fun getSecondaryText(style: CharacterStyle?) = SpannableString(secondaryText)
}

// Stand-in for the Places SDK's session token (see Places.kt).
package com.google.android.libraries.places.api.model

class AutocompleteSessionToken private constructor() {
    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken()
    }
}

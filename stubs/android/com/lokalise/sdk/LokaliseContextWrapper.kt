// Stand-in for com.lokalise.sdk.LokaliseContextWrapper of the Lokalise over-the-air translation SDK,
// which is not served here. Plain: no translations are fetched (see Lokalise), so the wrapper hands
// the base context's own resources through unchanged.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper

class LokaliseContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        @JvmStatic
        fun wrap(context: Context): ContextWrapper = LokaliseContextWrapper(context)
    }
}

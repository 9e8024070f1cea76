package app.util

import android.content.Context

class ContextChecker {
    fun isEnabled(context: Context): Boolean {
        // Creates a new hr.b_2 on every call, so nothing is cached here.
        return hr.b_2(context).n()
    }
}

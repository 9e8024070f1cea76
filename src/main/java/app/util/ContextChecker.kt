package app.util

import android.content.Context

class ContextChecker {
    fun isRooted(context: Context): Boolean {
        // Creates a new RootBeer on every call, so nothing is cached here.
        return com.scottyab.rootbeer.RootBeer(context).isRooted()
    }
}

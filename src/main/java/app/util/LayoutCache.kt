/*
 * Holds up to 50 StaticLayout objects by string key, dropping the least recently used one when a
 * new key would pass that count; absent keys return null.
 */
package app.util

import android.text.StaticLayout
import android.util.LruCache

private object LayoutCache {
    private val cache = object : LruCache<String, StaticLayout>(50) {
        // Each entry counts as 1, so the limit of 50 is an entry count.
        override fun sizeOf(key: String, value: StaticLayout): Int {
            return 1
        }

        override fun create(key: String): StaticLayout? {
            return null
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: StaticLayout, newValue: StaticLayout?) {
        }
    }

    fun getLayout(key: String): StaticLayout? {
        return cache.get(key)
    }

    fun putLayout(key: String, staticLayout: StaticLayout) {
        cache.put(key, staticLayout)
    }
}

package monitoring

import android.content.Context

/**
 * Holds the tags of the screen in front, from start until stop.
 */
object ScreenTracker {

    var currentTags: Set<String> = emptySet()
        private set

    fun start(context: Context, tags: Set<String>) {
        currentTags = tags
    }

    fun stop() {
        currentTags = emptySet()
    }
}

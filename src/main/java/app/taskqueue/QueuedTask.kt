/*
 * Holds a tagged Runnable plus a flag saying whether it runs synchronously.
 */
package app.taskqueue

internal class QueuedTask(
        private val tag: String,
        private val isSynchronous: Boolean,
        private val runnable: Runnable
)

package app.logging

abstract class Logger(val level: LogLevel) {

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    // A level is enabled when it is at least as severe as the logger's level.
    fun isEnabled(lvl: LogLevel) = level <= lvl

    /**
     * The helpers above call this for every level; any filtering by isEnabled is left to
     * subclasses.
     */
    abstract fun log(level: LogLevel, msg: String)

    /**
     * Tagged messages to logcat, for callers that hold no Logger instance.
     */
    companion object {
        @JvmStatic
        fun log(tag: String, msg: String) = android.util.Log.d(tag, msg)

        @JvmStatic
        fun debug(tag: String, msg: String) = android.util.Log.d(tag, msg)

        @JvmStatic
        fun info(tag: String, msg: String) = android.util.Log.i(tag, msg)

        @JvmStatic
        fun warn(tag: String, msg: String) = android.util.Log.w(tag, msg)

        @JvmStatic
        fun error(tag: String, msg: String) = android.util.Log.e(tag, msg)

        @JvmStatic
        fun error(tag: String, msg: String, e: Throwable?) = android.util.Log.e(tag, msg, e)

        @JvmStatic
        fun logError(tag: String, msg: String) = android.util.Log.e(tag, msg)

        @JvmStatic
        fun logException(tag: String, msg: String, e: Throwable?) = android.util.Log.e(tag, msg, e)
    }
}

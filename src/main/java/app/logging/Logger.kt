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
}

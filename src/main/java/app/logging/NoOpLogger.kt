/*
 * A Logger at ERROR level whose log ignores every message, whatever its level.
 */
package app.logging

class NoOpLogger : app.logging.Logger(LogLevel.ERROR) {

    override fun log(level: LogLevel, msg: String) {
        // Discards every message.
    }
}

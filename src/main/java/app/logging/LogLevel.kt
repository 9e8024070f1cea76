/*
 * Severity levels in declared order DEBUG, INFO, ERROR; Logger.isEnabled compares them by this
 * order.
 */
package app.logging

enum class LogLevel {
    DEBUG,
    INFO,
    ERROR
}

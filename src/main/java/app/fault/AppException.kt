/*
 * An exception type that carries no message and no cause.
 */
package app.fault

class AppException : Exception()

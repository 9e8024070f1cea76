/*
 * Declares an empty object, a single instance with no members.
 */
package singleton

object SingletonObject

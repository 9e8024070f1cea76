/*
 * Pairs an integer result code with a payload of any type T.
 */
package app.util

data class ResponseResult<T>(val resultCode: Int, val data: T)

/*
 * Pairs a content string with an optional Bundle of extras.
 */
package app.util

import android.os.Bundle

data class RequestFacebook(val content: String, val extras: Bundle?)

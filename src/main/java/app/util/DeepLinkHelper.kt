/*
 * Turns a deep-link string into a Destination, or null, by reading the scheme and host from string
 * resources and passing all three to DeeplinkParser. Deep links go through parseDeeplink and app
 * links through parsePerkLink; the build functions take scheme and host directly and need no
 * Context.
 */
package app.util

import android.content.Context
import app.core3.DeeplinkParser
import app.core3.DeeplinkParser.Destination
import com.bakmiandroid.app.R

object DeepLinkHelper {
    fun resolveDeepLink(context: Context, deepLink: String): Destination? {
        val schema = context.getString(R.string.deeplink_schema)
        val host = context.getString(R.string.deeplink_host)

        return buildDeepLink(schema, host, deepLink)
    }

    fun buildDeepLink(schema: String, host: String, deeplink: String): Destination? {
        return DeeplinkParser.parseDeeplink(schema, host, deeplink)
    }

    fun resolveAppLink(context: Context, deepLink: String): Destination? {
        val schema = context.getString(R.string.deeplink_schema)
        val host = context.getString(R.string.deeplink_host)

        return buildAppLink(schema, host, deepLink)
    }

    fun buildAppLink(schema: String, host: String, deeplink: String): Destination? {
        return DeeplinkParser.parsePerkLink(schema, host, deeplink)
    }
}

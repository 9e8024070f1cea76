/*
 * Parses URLs in three ways: a file extension from the path, a deep-link category from allowed
 * hosts and path segments, and a YouTube video id by regex. getFileExtension and extractYoutubeId
 * catch their failures and return null, while parseLink always returns some DeepLink.
 */
package app.util

import java.net.URL
import java.net.URLDecoder
import java.util.regex.Pattern

object UrlParser {
    /**
     * Matched as substrings anywhere in the whole input, not against the parsed host.
     */
    private val ALLOWED_HOSTS = listOf(
        "referral-links.example",
        "accounts.example",
        "www.invites.example"
    )

    sealed class DeepLink {
         class ReferralLink(val code: String) : DeepLink()
        class RegisterLink(val code: String) : DeepLink()
        class WebLink(val url: String) : DeepLink()
        class RawInputLink(val input: String) : DeepLink()
    }

    fun getFileExtension(url: String): String? {
        try {
            val file = URL(url).path.substringAfterLast('/')
            if(file.contains(".")) {
                // Takes the text after the last dot of the last path segment, so "archive.tar.gz"
                // gives "gz"; "report." gives an empty extension and so null.
                var extension = file.substring(file.lastIndexOf('.') + 1)
                if (extension.isEmpty()) {
                    return null
                }
                // URL.path drops the query: "/a/b.pdf?x=1" gives "pdf".
                if (extension.contains("?")) {
                    extension = extension.substring(0, extension.indexOf('?'))
                }
                return extension
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun parseLink(input: String): DeepLink {
        return if (input.startsWith("http")) {
            if (ALLOWED_HOSTS.any { host -> input.contains(host) }) {
                val array = input.split("/").filter { it.isNotBlank() }
                if (array.size > 2) {
                    val code = array.last()
                    val type = array[array.size - 2]
                    when {
                        type.equals("referral", ignoreCase = true) -> DeepLink.ReferralLink(code)

                        type.equals("register", ignoreCase = true) -> DeepLink.RegisterLink(code)

                        else -> DeepLink.WebLink(input)
                    }
                } else {
                    DeepLink.WebLink(input)
                }
            } else {
                DeepLink.WebLink(input)
            }
        }else
            DeepLink.RawInputLink(input)
    }

    fun extractYoutubeId(url: String): String? =
        try {
            // A malformed percent escape makes decode throw, which ends in null.
            val decodeUrl = URLDecoder.decode(url, "UTF-8")
            val pattern = Pattern.compile("(?:watch|[\\w]*\\?(?:feature=[\\w]+.[\\w]+&)?v=|v=|v/|vi=|vi/|e/|embed/|user/(?:[\\w#]+/)+)([^&#?\\n]+)", Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(decodeUrl)
            val id = if (matcher.find()) {
                matcher.group(1)
            } else {
                null
            }
            // The captured id is accepted only at 11 characters; otherwise the whole decoded input
            // is taken as a bare id if it has 11 characters, else the result is null.
            if (id?.length == 11)
                id
            else if(decodeUrl.length == 11)
                decodeUrl
            else
                null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}

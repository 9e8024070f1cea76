/*
 * Turns each li element reported by Html.fromHtml into a bulleted paragraph. The opening tag drops
 * a zero-length BulletMarker at the current end of the output. The closing tag appends a blank
 * line, takes the last marker, removes it, and spans a BulletSpan from the marker's position to
 * the new end.
 */
package app.util

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class BulletTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag == "li" && opening) {
            // Start marking the list item
            output.setSpan(BulletMarker(), output.length, output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (tag == "li" && !opening) {
            // Close the list item and apply the bullet
            output.append("\n\n")
            val bullets = output.getSpans(0, output.length, BulletMarker::class.java)
            val lastBullet = bullets.lastOrNull()
            if (lastBullet != null) {
                val start = output.getSpanStart(lastBullet)
                output.removeSpan(lastBullet)
                if (start != output.length) {
                    output.setSpan(BulletSpan(), start, output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Empty type used only as a span marker that remembers where an item began.
     */
    class BulletMarker
}

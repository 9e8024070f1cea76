/*
 * Wraps an HTML fragment in a full page. The page's text and background colors come from the
 * TadaWebView style, and its font is loaded from the app's assets.
 */
package app.util

import android.content.Context
import android.content.res.TypedArray
import app.core3.TextFormatter
import app.res.StyleableIds
import com.bakmiandroid.app.R

class WebViewHtmlBuilder(context: Context) {
    // text and background colors of the TadaWebView style
    private val styledAttrs: TypedArray = context.obtainStyledAttributes(R.style.TadaWebView, StyleableIds.TadaWebView)
    /**
     * Masking with 0x00FFFFFF drops the alpha and %06x pads to six hex digits, so 0xFF102030 gives
     * #102030; a missing attribute falls back to 0, giving #000000.
     */
    private val textColorHex = "#" + String.format("%06x", styledAttrs.getColor(0, 0) and 0x00FFFFFF)
    private val backgroundColorHex = "#" + String.format("%06x", styledAttrs.getColor(1, 0) and 0x00FFFFFF)

    /**
     * Kotlin runs initializers from top to bottom, so this recycle comes after both color reads;
     * placed above them, it would free the array before it is read.
     */
    init {
        styledAttrs.recycle()
    }

    private val htmlHeader = "<!DOCTYPE html>\n<html>\n  <head>\n    <title></title>\n    <style>\n@font-face {            font-family: MyFont;           src: url('file:///android_asset/source_sans_pro.ttf')       }       body {           font-family: MyFont;           font-size: 16px;           background-color: " +
        backgroundColorHex + ";           color: " + textColorHex +
        ";       }      img{\n        max-width: 100%;height:auto;overflow:hidden;\n      }\n    </style>\n  </head>\n  <body><div class='wrapper'>"

    private val htmlFooter = """
        </div></body>
        </html>
    """.trimIndent()

    fun buildHtml(content: String?): String {
        return "$htmlHeader${TextFormatter.rewriteHttpLinks(content)}$htmlFooter"
    }
}

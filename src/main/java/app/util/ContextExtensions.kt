package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

@ColorInt
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)

/**
 * Puts the text on the clipboard as plain text; telling the user is left to the caller.
 */
fun String.copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(this, this))
}

@JvmName("copyToClipboardOf")
fun copyToClipboard(text: String, context: Context) = text.copyToClipboard(context)

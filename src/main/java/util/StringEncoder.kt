package util

import android.content.Context
import android.graphics.Bitmap
import app.util.isNetworkAvailable as isOnline

/** Helpers of the attachment upload: a picture scaled down for upload, and the network check. */
object StringEncoder {

    private const val MAX_SIDE = 1280

    /** The bitmap scaled so that its longer side is at most [MAX_SIDE] pixels; a smaller one as it is. */
    fun resizeBitmap(bitmap: Bitmap): Bitmap? {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= MAX_SIDE) return bitmap
        val scale = MAX_SIDE.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }

    fun isNetworkAvailable(context: Context): Boolean = context.isOnline()
}

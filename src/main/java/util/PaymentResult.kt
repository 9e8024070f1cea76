package util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Finds where a picked image lies on disk (FormAttachmentController reads the image's EXIF
 * orientation from that path before compressing).
 */
class PaymentResult(private val context: Context) {

    /** The file path MediaStore holds for [uri], or "" when it holds none (EXIF is then skipped). */
    fun fileName(uri: Uri): String {
        if (uri.scheme == "file") return uri.path.orEmpty()
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        return try {
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }.orEmpty()
        } catch (e: Exception) {
            ""
        }
    }
}

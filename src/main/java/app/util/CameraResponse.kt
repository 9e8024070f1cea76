/*
 * Holds the result of a camera capture as an optional content uri and an optional file.
 */
package app.util

import android.net.Uri
import java.io.File

data class CameraResponse(
    val uri: Uri? = null,
    val file: File? = null,
)

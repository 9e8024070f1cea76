// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), whose file decoding gives no pixels on the
// host. Written from its callers (barcode.BarcodeAnalyzer): a picture picked from a file, decoded by Android's
// BitmapFactory, or a camera frame (android.media.Image; its rotation is not needed by ZXing); the scanner stand-in reads either.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image
import android.net.Uri
import java.io.IOException

class InputImage private constructor(val bitmap: Bitmap?, val mediaImage: Image?) {

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, imageUri: Uri): InputImage {
            val bitmap = context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read an image from $imageUri")
            return InputImage(bitmap, null)
        }

        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(null, image)
    }
}

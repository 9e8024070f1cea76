/*
 * Detects barcodes with ML Kit in two ways: as a CameraX analyzer that hands each frame to a
 * scanner restricted to one format and passes the found list to a callback, and through a
 * companion helper that decodes one image file by URI. The analyzer keeps a single scanner for its
 * lifetime, while the helper builds and closes its own per call. Frames are closed in the success
 * or failure listener, once ML Kit has finished with them.
 */
package barcode

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
    private val barcodeFormat: Int,
    private val onBarcodesDetected: (List<Barcode>) -> Unit
) : ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(barcodeFormat)
            .build()
    )

    companion object {
        @Throws
        fun scanFromUri(
            context: Context,
            barcodeFormat: Int,
            imageUri: Uri
        ): String {
            val scanner = BarcodeScanning.getClient(
                BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(barcodeFormat)
                    .build()
            )
            val value = try {
                val task = scanner.process(
                    InputImage.fromFilePath(context, imageUri)
                )
                // Blocks until processing ends and keeps only the first result's raw value, giving
                // null when nothing was found.
                Tasks.await(task).firstOrNull()?.rawValue
            } finally {
                // Runs whether processing succeeded or threw.
                scanner.close()
            }
            // Callers thus get either a non-blank value or an exception, never null.
            if (value.isNullOrBlank()) throw Exception("Code not detected")
            return value
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(image: ImageProxy) {
        val rotationDegrees = image.imageInfo.rotationDegrees
        val mediaImage = image.image ?: return
        try {
            val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    onBarcodesDetected(barcodes)
                    // Don't forget to close off the ImageProxy
                    image.close()
                }.addOnFailureListener {
                    it.printStackTrace()
                    image.close()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

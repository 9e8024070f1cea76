// Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning and its Play services client), whose
// decoder is native code for Android devices that the host cannot load (its task never ends here). Written from
// its callers (barcode.BarcodeAnalyzer): the image's pixels, or a camera frame's luminance plane, are decoded by
// ZXing (com.google.zxing:core) in the formats asked for (ML Kit's format flags; 0 asks for all).
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.Executors

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options.formats)
}

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = moreFormats.fold(format) { all, it -> all or it } }

        fun build() = BarcodeScannerOptions(formats)
    }
}

class BarcodeScanner internal constructor(private val formats: Int) : java.io.Closeable {

    /** Holds nothing of its own to release: the decoding thread is shared by every scanner. */
    override fun close() {}

    /** The codes found, on a background thread, as ML Kit answers; none when the image holds none. */
    fun process(image: InputImage): Task<List<Barcode>> = Tasks.call(executor) {
        val source = image.bitmap?.let { bitmap ->
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        } ?: image.mediaImage!!.let { frame ->
            // a YUV camera frame: its first plane is the luminance
            val plane = frame.planes[0]
            val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
            PlanarYUVLuminanceSource(bytes, plane.rowStride, frame.height, 0, 0, frame.width, frame.height, false)
        }
        val wanted = FORMATS.filterKeys { formats == 0 || formats and it != 0 }.values
        try {
            listOf(Barcode(MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.POSSIBLE_FORMATS to wanted)).text))
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()

        /** ML Kit's format flags and ZXing's formats. */
        val FORMATS = mapOf(
            1 to BarcodeFormat.CODE_128, 2 to BarcodeFormat.CODE_39, 4 to BarcodeFormat.CODE_93, 8 to BarcodeFormat.CODABAR,
            16 to BarcodeFormat.DATA_MATRIX, 32 to BarcodeFormat.EAN_13, 64 to BarcodeFormat.EAN_8, 128 to BarcodeFormat.ITF,
            256 to BarcodeFormat.QR_CODE, 512 to BarcodeFormat.UPC_A, 1024 to BarcodeFormat.UPC_E, 2048 to BarcodeFormat.PDF_417,
            4096 to BarcodeFormat.AZTEC,
        )
    }
}

/*
 * Copies picked content or bitmaps into the app cache under unique names and uploads a cache file
 * to an S3 bucket through TransferUtility, reporting progress through uploadState. Callers usually
 * produce a File with saveImageFromUri or saveCompressedImage, then pass it to uploadFile, whose
 * key prefix depends on the UploadFeature. Observers first see Loading, then one of NoNetwork,
 * WaitingForNetwork, UploadError or UploadSuccess carrying the object's public URL. The S3 client
 * and TransferUtility are built once per instance from the application object held in Koin's root
 * scope.
 */
package app.carddetail.request

import android.accounts.NetworkErrorException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import app.di.createS3Client
import app.networklog.AppLogger
import app.util.ErrorLogger
import util.StringEncoder
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.soywiz.klock.DateTime
import com.eldarel.wallet.TadaApp
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

class AttachmentUploader : KoinComponent {

    @OptIn(KoinInternalApi::class)
    private val scope = getKoin().scopeRegistry.rootScope

    private val appLazy = lazy { scope.get<TadaApp>() }
    private val app by appLazy

    private val s3Client = createS3Client(app)

    private val transferUtility: TransferUtility =
        TransferUtility.builder()
            .s3Client(s3Client)
            .context(app)
            .build()

    /**
     * Carries one upload's lifecycle; Loading is set synchronously with value, so uploadFile must
     * be called on the main thread, while later states use postValue.
     */
    val uploadState = MutableLiveData<UploadState>()

    sealed class UploadState {
        object Loading : UploadState()
        object NoNetwork : UploadState()
        object WaitingForNetwork : UploadState()
        class UploadError(private val error: String?) : UploadState()
        class UploadSuccess(val url: String) : UploadState()
    }

    /**
     * Each constant except NONE selects a key subfolder in uploadFile; NONE falls to the else
     * branch and uploads directly under the production prefix.
     */
    enum class UploadFeature {
        PROFILE_PICTURE,
        SURVEY,
        BUYBACK,
        CUSTOMER,
        MISSION,
        SNAP_RECEIPT,
        NONE,
    }

    enum class SaveStatus {
        SAVE_SUCCESS,
        SAVE_FAILED,
        SAVE_EXCEED_SIZE,
    }

    data class ImageInfo(
        val status: SaveStatus,
        val file: File? = null,
    )

    data class FileFromUri(
        val file: File,
        val displayName: String?,
    )

    fun newFileName(extension: String): String {
        /**
         * Day, month, two-digit year, hours, minutes and seconds with no separators; the UUID
         * prefix keeps two names created in the same second distinct.
         */
        val date = DateTime.nowLocal().format("ddMMyyHHmmss")
        return "${UUID.randomUUID()}-$date$extension"
    }

    /**
     * Reads the EXIF orientation tag from the file at path; a blank path, an unreadable file or
     * any other orientation value (including mirrored ones) returns the bitmap unchanged.
     */
    fun Bitmap.correctOrientation(path: String?): Bitmap {
        if (path.isNullOrBlank()) return this

        var result = this
        try {
            val exifInterface = ExifInterface(path)
            val rotated = when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate(this, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate(this, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate(this, 270f)
                else -> null
            }
            if (rotated != null) {
                result = rotated
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    fun rotate(source: Bitmap, angle: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(angle)

        // Rotating by 90 or 270 swaps the dimensions, so a 400x300 source becomes 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    fun saveImageFromUri(context: Context, uri: Uri): FileFromUri? {
        var result: FileFromUri? = null
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            // A null stream leaves result null without logging anything.
            if (inputStream != null) inputStream.use {
                val contentType = context.contentResolver.getType(uri)

                // Falls back to .pdf only when the resolver reports no MIME type; otherwise the
                // subtype becomes the extension, so "image/png" gives ".png".
                var extension: String = ".pdf"
                if (contentType != null) {
                    val slash = contentType.indexOf("/") + 1
                    extension = "." + contentType.substring(slash)
                }

                var originalFileName: String? = null

                // The query, since it only applies to a single document, will only return
                // one row. There's no need to filter, sort, or select fields,
                // since we want all fields for one document.
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                // originalFileName stays null when the cursor is null, empty, or has no
                // display-name column.
                cursor?.apply {
                    // moveToFirst() returns false if the cursor has 0 rows.  Very handy for
                    // "if there's anything to look at, look at it" conditionals.
                    if (moveToFirst()) {
                        // Note it's called "Display Name".  This is
                        // provider-specific, and might not necessarily be the file name.
                        val nameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val displayName =
                            if (nameIndex >= 0) getString(nameIndex) else null
                        originalFileName = displayName
                    }
                }
                cursor?.close()

                val destinationFile =
                    File(context.cacheDir, newFileName(extension))

                FileOutputStream(destinationFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    // read holds the byte count of each chunk, so the final partial chunk is
                    // written without trailing stale bytes.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                }

                result = FileFromUri(destinationFile, originalFileName)
            }
        } catch (e: Exception) {
            // Any exception during open, query or copy is logged and the method returns null.
            ErrorLogger.i("Save Image From URI", e.localizedMessage ?: "Error by exception null")
            e.printStackTrace()
        }
        return result
    }

    fun saveCompressedImage(
        context: Context,
        bitmap: Bitmap,
        basePath: String?,
        maxSize: Long?,
    ): ImageInfo {
        val destinationFile =
            File(context.cacheDir, newFileName(".jpeg"))

        return try {
            // A null result from the resize step skips writing and yields SAVE_FAILED.
            val resizedBitmap = StringEncoder.resizeBitmap(bitmap)
            val result = resizedBitmap?.correctOrientation(basePath)
            if (result != null) {
                // Compress the image
                FileOutputStream(destinationFile).use { fos ->
                    result.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
                // Compares the written byte length with maxSize; with maxSize 1048576, a
                // 900000-byte file succeeds and a 1200000-byte file goes to the exceed branch.
                if (maxSize != null && destinationFile.length() <= maxSize) {
                    ImageInfo(SaveStatus.SAVE_SUCCESS, destinationFile)
                } else {
                    destinationFile.delete()
                    ImageInfo(SaveStatus.SAVE_EXCEED_SIZE, destinationFile)
                }
            } else {
                ImageInfo(SaveStatus.SAVE_FAILED)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.i("Save Image", e.localizedMessage ?: "Error by exception null")
            ImageInfo(SaveStatus.SAVE_FAILED)
        }
    }

    fun uploadFile(
        context: Context,
        file: File,
        feature: UploadFeature
    ) {
        uploadState.value = UploadState.Loading

        // Built only so its stack trace can be printed on the no-network paths; it is never
        // thrown.
        val networkException = NetworkErrorException("no network")

        val path = when (feature) {
            UploadFeature.PROFILE_PICTURE -> "/profile"
            UploadFeature.BUYBACK -> "/buyback"
            UploadFeature.SURVEY -> "/perk"
            UploadFeature.CUSTOMER -> "/customer"
            UploadFeature.MISSION -> "/mission"
            UploadFeature.SNAP_RECEIPT -> "/snap-receipt"
            else -> ""
        }
        // For SNAP_RECEIPT and a file named a.jpeg this yields
        // "attachments/production/snap-receipt/a.jpeg".
        val key = "attachments/production$path/${file.name}"

        // Computed up front from the same key, but only published once the transfer reports
        // COMPLETED.
        val url = "https://s3-ap-southeast-1.amazonaws.com/av-attachments/$key"

        // Connectivity is checked once here; a loss after the transfer starts arrives instead as
        // WAITING_FOR_NETWORK.
        if (StringEncoder.isNetworkAvailable(context)) {
            AppLogger.i("transfer-util start uploading")
            val observer = transferUtility.upload("av-attachments", key, file)

            observer.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    AppLogger.i("transfer-util state = ${state?.toString()}")
                    when (state) {
                        // postValue is used in the callbacks because it may be called from any
                        // thread.
                        TransferState.COMPLETED -> uploadState.postValue(UploadState.UploadSuccess(url))
                        TransferState.WAITING_FOR_NETWORK -> {
                            uploadState.postValue(UploadState.WaitingForNetwork)
                            // Removing the listener here means a later completion after
                            // reconnecting no longer reaches uploadState, so WaitingForNetwork is
                            // the last state observers get.
                            observer.cleanTransferListener()
                            networkException.printStackTrace()
                        }  // no network when uploading
                        else -> {}
                    }
                }

                // Progress is not forwarded; observers only get discrete states.
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) { }

                override fun onError(id: Int, e: Exception?) {
                    val errorMessage = e?.message ?: "transfer-util error by exception"
                    ErrorLogger.i("fail_upload_file", errorMessage)
                    AppLogger.i("transfer-util error by exception = ${e?.message}")
                    // The raw message is passed on and may be null.
                    uploadState.postValue(UploadState.UploadError(e?.message))
                    e?.printStackTrace()
                    observer.cleanTransferListener()
                }
            })
        } else {
            ErrorLogger.i("fail_upload_file", "transfer-util = no network")
            AppLogger.i("transfer-util = no network")
            // Because postValue is asynchronous, observers still receive the synchronously set
            // Loading before NoNetwork.
            uploadState.postValue(UploadState.NoNetwork)
            networkException.printStackTrace()
        }
    }

}

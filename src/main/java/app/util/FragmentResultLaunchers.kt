/*
 * Fragment extensions that register Activity Result contracts for camera capture, document and
 * gallery picking, a voucher screen and a text share, each returning its launcher. The camera
 * contracts store the Uri, and for openCamera2 also the File, in fields that createIntent sets and
 * parseResult reads back, so each result reflects the latest launch. createImageFile supplies the
 * File that those camera launchers take as input. Like any registerForActivityResult call, these
 * must run before the fragment is started.
 */
package app.util

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.soywiz.klock.DateTime
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import java.io.File

/**
 * Creates an empty JPEG in the activity's cache dir, named by local day, month, year, hour, minute
 * and second; returns null if any step throws.
 */
fun Fragment.createImageFile(): File? {
    return try {
        val timeStamp = DateTime.nowLocal().format("ddMMyyHHmmss")
        val imageFile =
            File(requireActivity().cacheDir, timeStamp + ".jpeg")
        // If a file with that name already exists, createNewFile leaves it in place and that file
        // is returned.
        imageFile.createNewFile()
        imageFile
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Fragment.openCamera(cb: ActivityResultCallback<Uri?>) = registerForActivityResult(
    object : ActivityResultContract<File, Uri?>() {
        // Holds the Uri from the latest createIntent call, because parseResult ignores the
        // returned intent and hands back this Uri instead.
        var savedUri: Uri? = null
        override fun createIntent(context: Context, input: File): Intent {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val uri = FileProvider.getUriForFile(
                requireActivity(), requireActivity()
                    .packageName + ".ImageFileProvider", input
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            savedUri = uri
            return intent
        }

        // RESULT_OK returns the Uri of the file passed to the launch; any other code gives null.
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == RESULT_OK) {
                savedUri
            } else {
                null
            }
        }

    },
    cb
)

/**
 * Same camera flow as openCamera, but the result pairs the content Uri with the File it points to.
 */
fun Fragment.openCamera2(cb: ActivityResultCallback<CameraResponse?>) = registerForActivityResult(
    object : ActivityResultContract<File, CameraResponse?>() {
        var savedUri: Uri? = null
        var savedFile: File? = null
        override fun createIntent(context: Context, input: File): Intent {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val uri = FileProvider.getUriForFile(
                requireActivity(), requireActivity()
                    .packageName + ".ImageFileProvider", input
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            savedUri = uri
            savedFile = input
            return intent
        }

        // A CameraResponse is built only on RESULT_OK, from the fields set by the last
        // createIntent.
        override fun parseResult(resultCode: Int, intent: Intent?): CameraResponse? {
            return if (resultCode == RESULT_OK) {
                CameraResponse(savedUri, savedFile)
            } else {
                null
            }
        }

    },
    cb
)

fun Fragment.openDocumentPicker(cb: ActivityResultCallback<Uri?>) = registerForActivityResult(
    object : ActivityResultContract<Int, Uri?>() {
        private val mimeTypes = arrayOf(
            "image/*", "audio/*", "video/*", "text/*",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/pdf",
            "application/zip"
        )

        override fun createIntent(context: Context, input: Int): Intent {
            // run returns the value of putExtra, which is this same Intent; the Int input is not
            // used.
            return Intent(Intent.ACTION_OPEN_DOCUMENT).run {
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
        }

        // A null intent or a non-OK code both give null; otherwise the result is the picked
        // document's Uri, which may itself be null.
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == RESULT_OK && intent != null) {
                intent.data
            } else {
                null
            }
        }

    },
    cb
)

fun Fragment.openGallery(cb: ActivityResultCallback<Uri?>) = registerForActivityResult(
    object : ActivityResultContract<Int, Uri?>() {
        override fun createIntent(context: Context, input: Int): Intent {
            // If building the pick intent throws, the error is logged and an empty Intent is
            // launched instead.
            return try {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            } catch (e: Exception) {
                ErrorLogger.logError("fail_open_gallery", e.localizedMessage ?: "Error by exception null")
                Intent()
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // Any exception while reading data is logged under the same key and becomes null.
            return if (resultCode == RESULT_OK && intent != null) {
                try {
                    intent.data
                } catch (e: Exception) {
                    ErrorLogger.logError("fail_open_gallery", e.localizedMessage ?: "Error by exception null")
                    null
                }
            } else {
                null
            }
        }

    }, cb
)

fun Fragment.openVoucher(cb: ActivityResultCallback<Intent?>) = registerForActivityResult(
    object : ActivityResultContract<Bundle, Intent?>() {
        override fun createIntent(context: Context, input: Bundle): Intent {
            return VoucherActivity.createIntent(
                context,
                input
            )
        }

        // The voucher screen's result intent is passed through only on RESULT_OK; otherwise the
        // callback gets null.
        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode != RESULT_OK) null else intent
        }

    }, cb
)

/**
 * Shares plain text to the app with package "com.facebook.katana"; launching throws
 * ActivityNotFoundException when no installed app has that package.
 */
fun Fragment.shareToFacebook(cb: ActivityResultCallback<ResponseResult<Bundle?>>) =
    registerForActivityResult(
        object :
            ActivityResultContract<RequestFacebook, ResponseResult<Bundle?>>() {
            private var savedExtras: Bundle? = null
            override fun createIntent(context: Context, input: RequestFacebook): Intent {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, input.content)
                    type = "text/plain"
                    `package` = "com.facebook.katana"
                }
                // Extras replace savedExtras only when they are non-null, so a launch without
                // extras keeps the previous launch's bundle.
                input.extras?.let { savedExtras = it }
                return shareIntent
            }

            override fun parseResult(
                resultCode: Int,
                intent: Intent?
            ): ResponseResult<Bundle?> {
                // Wraps the raw result code, whatever its value, with the saved extras; the
                // returned intent is ignored.
                return ResponseResult(resultCode, savedExtras)
            }

        }, cb
    )

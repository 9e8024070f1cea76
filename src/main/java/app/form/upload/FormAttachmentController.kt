/*
 * Lets a fragment attach photos, gallery images or documents to dynamic form fields, and checks
 * the answers to those fields. The activity-result launchers are registered as the controller is
 * built, so it must be created while the fragment can still register them. Each launch method
 * stores the target field and callback in pendingForm and pendingCallback, and the matching result
 * handler reads them back. There is one slot, so a new launch replaces the previous one. Images
 * are saved through AttachmentUploader and uploaded, and the result is delivered once its
 * uploadState LiveData leaves Loading. validateAnswers checks rule groups in a fixed order and
 * returns the first group that fails.
 */
package app.form.upload

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.home.detail.perk.detail.survey.here.MapsActivity
import app.form.FormField
import app.form.FormField.Answer
import app.form.FormField.FieldType
import app.carddetail.request.AttachmentUploader
import app.carddetail.request.AttachmentUploader.SaveStatus
import app.carddetail.request.AttachmentUploader.UploadFeature
import app.carddetail.request.AttachmentUploader.UploadState
import org.koin.core.component.KoinComponent
import app.picker.FileBottomSheet
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.util.CameraResponse
import app.util.CrashlyticsLogger
import app.util.ErrorLogger
import util.PaymentResult
import app.util.TextFormatter
import app.util.createImageFile
import app.util.openCamera2
import app.util.openDocumentPicker
import app.util.openGallery
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.core3.EmailValidator
import java.io.File
import java.io.IOException
import java.text.DecimalFormat

/**
 * Controller class to handle upload file from dynamic form
 */
class FormAttachmentController(
    val fragment: BaseFragment,
    val type: UploadOrigin,
) : KoinComponent, EasyPermissions.PermissionCallbacks {

    /**
     * Set by requestPermissions and called by both permission paths, so only the most recent
     * request's callback is ever answered.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null
    /**
     * One shared uploader serves every upload, so all uploads observe the same uploadState
     * LiveData.
     */
    private val mediaHelper by lazy { AttachmentUploader() }
    /**
     * Written by launchCamera, launchImagePicker and launchFileChooser before their launcher
     * starts, and read by the matching result handler.
     */
    private var pendingForm: FormField? = null
    private var pendingCallback: ((UploadResult) -> Unit)? = null
    private var scanCallback: ((String) -> Unit)? = null
    private var videoCallback: ((Boolean) -> Unit)? = null
    private var mapsCallback: ((MapsActivity.PickLocationResult) -> Unit)? = null
    private val loader by lazy { fragment.loader }
    /**
     * Reports the granted map to the private onPermissionsGranted overload below.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsGranted(it)
        }
    /**
     * The camera writes into the File given to launch, and onCameraResult then reads that file
     * back.
     */
    private val cameraLauncher: ActivityResultLauncher<File> =
        fragment.openCamera2(::onCameraResult)
    /**
     * The Int input is always 0 in this class.
     */
    private val imageLauncher: ActivityResultLauncher<Int> =
        fragment.openGallery(::onGalleryResult)
    private val fileLauncher: ActivityResultLauncher<Int> =
        fragment.openDocumentPicker(::onImagePicked)
    /**
     * Takes a video id and gives back whether the player finished with RESULT_OK.
     */
    private val videoLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(YoutubeResultContract()) {
            onVideoResult(it)
        }
    private val scanLauncher: ActivityResultLauncher<Void?> =
        fragment.registerForActivityResult(ScanResultContract()) {
            onScanResult(it)
        }
    private val mapsLauncher: ActivityResultLauncher<Boolean> =
        fragment.registerForActivityResult(MapsActivity.PickLocationContract()) {
            onMapResult(it)
        }

    /**
     * Passes the controller along with the result, so the caller can start another action on the
     * same instance.
     */
    fun interface UploadCallback {
        fun onResult(controller: FormAttachmentController, result: UploadResult)
    }

    /**
     * Picks the upload feature: CUSTOMER and OPEN_MEMBERSHIP both map to UploadFeature.CUSTOMER,
     * MISSION to MISSION, and PERK_SURVEY to SURVEY.
     */
    enum class UploadOrigin {
        CUSTOMER,
        OPEN_MEMBERSHIP,
        MISSION,
        PERK_SURVEY
    }

    /** Result from scan code page */
    sealed class ScanResult {
        object Canceled : ScanResult()
        class Error(val e: Exception) : ScanResult()
        class Scanned(val result: String) : ScanResult()
    }

    /** Result of uploading an attachment for a form field */
    sealed class UploadResult {
        /**
         * Pairs the field with an Answer holding the uploaded URL and a display name.
         */
        class Success(val form: FormField, val answer: Answer) : UploadResult()
        sealed class Failure : UploadResult() {
            /**
             * Returned when the save step reports SAVE_EXCEED_SIZE, or when a picked document is
             * longer than the byte limit in onImagePicked.
             */
            object FileTooLarge : Failure()
            class ErrorResult(val exception: Exception) : Failure()
        }
    }

    sealed class ValidationResult {
        object Valid : ValidationResult()
        class ValidationError : ValidationResult() {
            var exception: Exception? = null
                private set
        }
        /**
         * The map comes from filter or associateWith, so errorForms follows the insertion order of
         * the answers or forms list.
         */
        class MissingFields(val errorMsg: Map<FormField, String>) : ValidationResult() {
            val errorForms = errorMsg.keys.toList()
        }
        class InvalidEmails(val errorMsg: Map<FormField, String>) : ValidationResult() {
            val errorForms = errorMsg.keys.toList()
        }
        class InvalidNumbers(val errorMsg: Map<FormField, String>) : ValidationResult()
        class InvalidUrls(val errorMsg: Map<FormField, String>) : ValidationResult()
    }

    /**
     * EasyPermissions grant callback; it reports true whatever perms holds.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        permissionCallback?.invoke(true)
    }

    /**
     * An empty result map counts as granted. For example, {CAMERA=true, READ=false} gives false
     * because every entry must be true.
     */
    private fun onPermissionsGranted(result: Map<String, Boolean>) {
        val granted = if (result.isEmpty()) true else result.all { it.value }
        permissionCallback?.invoke(granted) ?: Unit
    }

    /**
     * Shows the settings dialog only for permanently denied permissions; permissionCallback is not
     * called here.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(fragment, perms)) {
            AppSettingsDialog.Builder(fragment).build().show()
        }
    }

    /**
     * The system hands permission results to the fragment, not to this controller, so nothing
     * arrives here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit

    /**
     * The callback is stored before the check. When everything is already granted it runs at once,
     * within this call; otherwise EasyPermissions asks with request code 1, and the answer comes
     * through onPermissionsGranted or onPermissionsDenied.
     */
    fun requestPermissions(permissions: List<String>, callback: (isGranted: Boolean) -> Unit) {
        permissionCallback = callback
        if (EasyPermissions.hasPermissions(fragment.requireContext(), *permissions.toTypedArray())) {
            permissionCallback?.invoke(true) ?: Unit
        } else {
            EasyPermissions.requestPermissions(
                fragment,
                fragment.getString(R.string.permission_desc_gallery),
                1,
                *permissions.toTypedArray()
            )
        }
    }

    fun playVideo(videoId: String, callback: (success: Boolean) -> Unit) {
        videoCallback = callback
        videoLauncher.launch(videoId)
    }

    /**
     * Below API 24 (N), storage read permission is also needed; from N on, only CAMERA is needed.
     */
    fun attachFile(model: FormField, callback: UploadCallback) {
        val permissions = if (Build.VERSION.SDK_INT <
            Build.VERSION_CODES.N
        ) {
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        } else {
            listOf(
                Manifest.permission.CAMERA,
            )
        }
        // Without the permissions, it requests them and returns; on a grant it calls attachFile
        // again with the same arguments, and on a refusal it shows the settings dialog.
        if (!EasyPermissions.hasPermissions(
                fragment.requireContext(),
                *permissions.toTypedArray()
            )
        ) {
            requestPermissions(permissions) {
                if (it) {
                    attachFile(model, callback)
                } else {
                    AppSettingsDialog.Builder(fragment).build().show()
                }
            }
            return
        }
        // TakePhoto opens the camera directly. Image offers camera or gallery. Every other type
        // also offers the document chooser.
        when (model.type) {
            FieldType.TakePhoto -> startCaptureForForm(model, callback)
            FieldType.Image -> FileBottomSheet(
                {
                    startCaptureForForm(model, callback)
                },
                {
                    launchImagePicker(model) { result ->
                        callback.onResult(this, result)
                    }
                }
            ).show(fragment.childFragmentManager, "image")
            else -> FileBottomSheet(
                {
                    startCaptureForForm(model, callback)
                },
                {
                    launchImagePicker(model) { result ->
                        callback.onResult(this, result)
                    }
                },
                {
                    launchFileChooser(model) { result ->
                        callback.onResult(this, result)
                    }
                },
            ).show(fragment.childFragmentManager, "openfile")
        }
    }

    /**
     * If createImageFile returns null, nothing is launched and the callback is never called.
     */
    private fun startCaptureForForm(form: FormField, callback: UploadCallback) {
        val file = fragment.createImageFile()
        if (file != null) {
            launchCamera(form, file) { result ->
                callback.onResult(this, result)
            }
        }
    }

    /**
     * The loader is shown here and dismissed in onCameraResult, and the pending fields are set
     * before launch so the handler can read them.
     */
    fun launchCamera(form: FormField, tempFile: File, callback: (UploadResult) -> Unit) {
        loader?.show()
        pendingForm = form
        pendingCallback = callback
        CrashlyticsLogger.logMessage("launch camera")
        cameraLauncher.launch(tempFile)
    }

    /**
     * Dismissing the loader is wrapped so that an exception there does not stop the result from
     * being processed.
     */
    private fun onCameraResult(resp: CameraResponse?) {
        CrashlyticsLogger.logMessage("camera get response")
        try {
            loader?.dismiss()
            CrashlyticsLogger.logMessage("dismiss loader")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A null response ends here without calling pendingCallback.
        resp ?: return
        try {
            CrashlyticsLogger.logMessage("process camera result")
            val file = resp.file
            if (file != null) {
                CrashlyticsLogger.logMessage("file exist, save image")
                val path = file.absolutePath
                // Decodes the whole captured photo from the temp file path, which is also passed
                // on as the file name.
                val bitmap = BitmapFactory.decodeFile(path)
                saveAndUpload(pendingForm!!, bitmap, path, pendingCallback!!)
            } else {
                ErrorLogger.i("fail_camera", "file doesn't exist")
                CrashlyticsLogger.logMessage("file doesn't exist")
                fragment.showFragmentToastRes(R.string.something_went_wrong)
            }
        } catch (t: Exception) {
            ErrorLogger.i("fail_camera", t.localizedMessage ?: "Error by exception null")
            CrashlyticsLogger.logMessage("process crash, " + t.message)
            fragment.showFragmentToastRes(R.string.something_went_wrong)
            t.printStackTrace()
            pendingCallback?.invoke(UploadResult.Failure.ErrorResult(t))
        }
    }

    /**
     * Only SAVE_SUCCESS with a file starts the upload. SAVE_EXCEED_SIZE reports FileTooLarge, and
     * every other status shows a toast without calling the callback.
     */
    private fun saveAndUpload(form: FormField, bitmap: Bitmap, fileName: String, callback: (UploadResult) -> Unit) {
        val result = mediaHelper.saveCompressedImage(
            fragment.requireContext(),
            bitmap,
            fileName,
            10_000_000L,
        )
        if (result.status == SaveStatus.SAVE_SUCCESS && result.file != null) {
            mediaHelper.uploadFile(
                fragment.requireContext(),
                result.file!!,
                when (type) {
                    UploadOrigin.CUSTOMER, UploadOrigin.OPEN_MEMBERSHIP -> UploadFeature.CUSTOMER
                    UploadOrigin.MISSION -> UploadFeature.MISSION
                    UploadOrigin.PERK_SURVEY -> UploadFeature.SURVEY
                },
            )
            // Loading shows the loader. Any other state ends the upload: it removes every observer
            // this lifecycle owner has on uploadState, so each upload gets one final answer.
            mediaHelper.uploadState.observe(fragment.viewLifecycleOwner) {
                if (it is UploadState.Loading) {
                    loader?.show()
                } else {
                    loader?.dismiss()
                    mediaHelper.uploadState.removeObservers(fragment.viewLifecycleOwner)
                    if (it is UploadState.UploadSuccess) {
                        // The answer name is the last URL path segment, so ".../files/photo.jpg"
                        // gives "photo.jpg".
                        callback(
                            UploadResult.Success(form, Answer(it.url, it.url.split("/").last()))
                        )
                    } else {
                        fragment.showFragmentToastRes(R.string.message_upload_image_fail)
                    }
                }
            }
        } else if (result.status == SaveStatus.SAVE_FAILED) {
            fragment.showFragmentToastRes(R.string.something_went_wrong)
        } else if (result.status == SaveStatus.SAVE_EXCEED_SIZE) {
            callback(
                UploadResult.Failure.FileTooLarge
            )
        } else {
            fragment.showFragmentToastRes(R.string.something_went_wrong)
        }
    }

    fun launchImagePicker(form: FormField, callback: (UploadResult) -> Unit) {
        pendingForm = form
        pendingCallback = callback
        imageLauncher.launch(0)
    }

    /**
     * Returns quietly when no callback or form is pending, or when the picker gives a null uri.
     */
    private fun onGalleryResult(uri: Uri?) {
        loader?.dismiss()
        val callback = pendingCallback ?: return
        if (uri != null) {
            val form = pendingForm ?: return
            try {
                // Loads the full-size image through the content resolver. Only IOException is
                // caught here, and it shows a toast.
                val bitmap = MediaStore.Images.Media
                    .getBitmap(fragment.requireActivity().contentResolver, uri)
                if (bitmap != null) {
                    saveAndUpload(
                        form,
                        bitmap,
                        PaymentResult(fragment.requireContext()).fileName(uri), callback
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
                fragment.showFragmentToastRes(R.string.something_went_wrong)
            }
        }
    }

    fun launchFileChooser(form: FormField, callback: (UploadResult) -> Unit) {
        pendingForm = form
        pendingCallback = callback
        fileLauncher.launch(0)
    }

    /**
     * Copies the picked content to a file, checks its size and uploads it unchanged, without the
     * compression used for camera and gallery images.
     */
    private fun onImagePicked(uri: Uri?) {
        loader?.dismiss()
        uri ?: return
        val callback = pendingCallback ?: return
        val form = pendingForm ?: return
        val result = mediaHelper.saveImageFromUri(fragment.requireContext(), uri)
        val file = result?.file
        if (file == null) {
            callback(
                UploadResult.Failure.ErrorResult(NullPointerException("file is null"))
            )
            return
        }

        // The limit is compared with file.length() in bytes, and a file of exactly 1.048576E7
        // bytes still passes.
        if (file.length() > 1.048576E7) {
            callback(
                UploadResult.Failure.FileTooLarge
            )
            return
        }

        mediaHelper.uploadFile(
            fragment.requireContext(),
            file,
            when (type) {
                UploadOrigin.CUSTOMER, UploadOrigin.OPEN_MEMBERSHIP -> UploadFeature.CUSTOMER
                UploadOrigin.MISSION -> UploadFeature.MISSION
                UploadOrigin.PERK_SURVEY -> UploadFeature.SURVEY
            },
        )
        mediaHelper.uploadState.observe(fragment.viewLifecycleOwner) {
            if (it is UploadState.Loading) {
                loader?.show()
            } else {
                loader?.dismiss()
                mediaHelper.uploadState.removeObservers(fragment.viewLifecycleOwner)
                if (it is UploadState.UploadSuccess) {
                    // result is non-null here because file was read from it, and the answer uses
                    // its displayName instead of a URL segment.
                    callback(
                        UploadResult.Success(form, Answer(it.url, result!!.displayName))
                    )
                } else {
                    fragment.showFragmentToastRes(R.string.message_upload_image_fail)
                }
            }
        }
    }

    /**
     * Only a Scanned result reaches this callback, because onScanResult handles Canceled and Error
     * with toasts.
     */
    fun launchScan(callback: (String) -> Unit) {
        scanCallback = callback
        scanLauncher.launch(null)
    }

    fun launchMaps(function: (MapsActivity.PickLocationResult) -> Unit) {
        mapsCallback = function
        // The Boolean input to the pick-location contract is always false here.
        mapsLauncher.launch(false)
    }

    private fun onVideoResult(success: Boolean?) {
        // A null result counts as false.
        videoCallback?.invoke(success == true)
    }

    private fun onScanResult(result: ScanResult) {
        when (result) {
            is ScanResult.Canceled -> fragment.showFragmentToastRes(R.string.canceled)
            is ScanResult.Error -> fragment.showFragmentToast("${fragment.getString(R.string.something_went_wrong)}\n${result.e.message}")
            is ScanResult.Scanned -> scanCallback?.invoke(result.result)
        }
    }

    private fun onMapResult(result: MapsActivity.PickLocationResult) {
        mapsCallback?.invoke(result)
    }

    /**
     * Stops at the first failing group: required fields, then emails, then amount ranges, then
     * URLs. Only fields in forms with the matching type are checked in each later group.
     */
    fun validateAnswers(forms: List<FormField>, answers: Map<FormField, Answer?>): ValidationResult {
        // A required field fails when its answer is missing, null or blank, and each message
        // embeds the field's question.
        val requiredFields = forms.filter { it.isRequired }
            .filter { answers[it]?.value.isNullOrBlank() }
            .associateWith {
                String.format(fragment.getString(R.string.error_fill_field), it.question)
            }
        if (requiredFields.isNotEmpty()) {
            return ValidationResult.MissingFields(requiredFields)
        }
        val emails = forms.filter { it.type == FieldType.Email }
        // Only fields that are keys in answers are checked. An email fails if it is required and
        // not valid (a null answer included), or if it is non-blank and invalid. An optional blank
        // email always passes.
        val emailFields = answers.filter { emails.contains(it.key) }
            .filter {
                val emailValue = it.value?.value
                val isValidEmail = emailValue?.let { email -> EmailValidator.isValid(email) }
                it.key.isRequired && isValidEmail != true ||
                    !emailValue.isNullOrBlank() && isValidEmail == false
            }
            .mapValues { fragment.getString(R.string.message_email_invalid) }

        if (emailFields.isNotEmpty()) {
            return ValidationResult.InvalidEmails(emailFields)
        }
        val amounts = forms.filter { it.type == FieldType.AmountRange }
        val amount = answers.filter {
            amounts.contains(it.key)
        }

        val amountFields = amount.filter {
            // Missing or non-numeric amounts are skipped. A bound that is not set falls back to
            // plus or minus Double.MAX_VALUE, so an empty additional accepts any number.
            val value = it.value?.value?.toDoubleOrNull() ?: return@filter false
            val min = it.key.additional?.min ?: -Double.MAX_VALUE
            val max = it.key.additional?.max ?: Double.MAX_VALUE
            // With min 10.0 and max 500.0, the answer "600" fails, while "10" and "500" pass
            // because the bounds are inclusive.
            value < min || value > max
        }.mapValues {
            val numberFormatter = DecimalFormat().decimalFormatSymbols
            // When the locale's decimal separator is '.', a bound of 10.0 is shown as "10", while
            // 10.5 is left as it is.
            val minFormat = "${it.key.additional?.min}".removeSuffix("${numberFormatter.decimalSeparator}0")
            val maxFormat = "${it.key.additional?.max}".removeSuffix("${numberFormatter.decimalSeparator}0")
            String.format(
                fragment.getString(R.string.error_you_can_only_put_the_number_between_x_until_y),
                minFormat,
                maxFormat
            )
        }

        if (amountFields.isNotEmpty()) {
            return ValidationResult.InvalidNumbers(amountFields)
        }

        // Like emails, URL fields are only checked when they appear as keys in answers.
        val urls = forms.filter { it.type == FieldType.URL }
        val navigateFields = answers.filter {
            urls.contains(it.key)
        }

        val invalidFields = navigateFields.filter {
            // A null URL answer is skipped. Only non-null values rejected by isValidUrl are
            // reported.
            val url = it.value?.value?.let { url ->
                !with(TextFormatter) { url.isValidUrl() }
            }
            url ?: false
        }.mapValues {
            fragment.getString(R.string.message_url_invalid)
        }

        if (invalidFields.isNotEmpty()) {
            return ValidationResult.InvalidUrls(invalidFields)
        }

        return ValidationResult.Valid
    }
}

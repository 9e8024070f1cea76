/*
 * Lets the user edit their name, email, birthday, gender and profile photo, then submits the
 * changes through EditProfileViewModel. When the user data arrives, the form is filled in, and the
 * email and birthday fields are locked when they already hold acceptable values. To change the
 * photo, the app checks permissions and shows a camera/gallery sheet. The chosen image goes
 * through saveProfileImage, which prepares it, and then uploadProfileImage, which stores the
 * returned URL in viewModel.nickname. Saving validates every field and passes that stored nickname
 * to updateProfile. The camera path needs takePhoto to set viewModel.photoFile before
 * cameraLauncher runs, because the launcher's callback reads that field rather than its uri
 * argument.
 */
package com.eldarel.wallet.ui.profile.edit

import android.Manifest
import android.app.DatePickerDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import app.carddetail.request.AttachmentUploader
import app.core3.EmailValidator
import app.network.NetworkState
import app.picker.FileBottomSheet
import app.util.AnalyticsTracker
import app.util.ErrorLogger
import app.util.LetterInputFilter
import app.util.UriPathHelper
import app.util.applyInputState
import app.util.createImageFile
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.lazyViewModel
import app.util.loadUrl
import app.util.navigateBack
import app.util.openCamera
import app.util.openGallery
import app.util.show
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.util.toDateSimpleFormat
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentEditProfileBinding
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * The class is open so that the protected initToolbar can be overridden. It implements
 * PermissionCallbacks so that EasyPermissions can report grant or denial back here after
 * onRequestPermissionsResult forwards the result.
 */
open class EditProfileFragment : BaseFragment(R.layout.fragment_edit_profile),
    EasyPermissions.PermissionCallbacks {

    private val binding by viewBinding(FragmentEditProfileBinding::bind)
    private val viewModel by lazyViewModel { EditProfileViewModel() }

    /**
     * The dialog is created lazily on first show, because requireActivity is only valid once the
     * fragment is attached. It opens 25 years before today's date.
     */
    private val datePickerDialog by lazy {
        val now = Calendar.getInstance()
        DatePickerDialog(
            requireActivity(),
            { _, year, month, dayOfMonth ->
                val displayDate = "$year-${month + 1}-$dayOfMonth"
                // The picker's month is zero-based, hence month + 1. For example, picking 5 March
                // 2000 builds "2000-3-5". The date is posted only when toDateSimpleFormat returns
                // non-null.
                displayDate.toDateSimpleFormat()?.let { date ->
                    viewModel.postInfo(date, displayDate)
                }
                hideKeyboardFragment()
            },
            now.get(Calendar.YEAR) - 25,
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Sets the upper bound to the current time in milliseconds, so no future date can be
            // picked.
            datePicker.maxDate = Calendar.getInstance().time.time
        }
    }

    /**
     * The loader is dismissed first, whatever the result. A null uri leaves the screen unchanged.
     */
    private val galleryLauncher = openGallery { uri ->
        loader?.dismiss()
        if (uri != null) {
            try {
                val imageBitmap =
                    MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
                imageBitmap?.let {
                    // The resolved file path is passed along with the bitmap so that
                    // prepareProfileImage can use both.
                    val path = UriPathHelper(context).getPath(uri)
                    saveProfileImage(it, path)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                showFragmentToastRes(R.string.something_went_wrong)
            }
        }
    }

    /**
     * The uri argument is ignored. The photo is read from viewModel.photoFile, which takes the
     * camera output, and nothing happens if that field is null.
     */
    private val cameraLauncher = openCamera { uri ->
        loader?.dismiss()
        viewModel.photoFile?.let {
            try {
                // decodeFile can return null for an unreadable or empty file, and in that case
                // nothing is saved and no message is shown.
                BitmapFactory.decodeFile(it.absolutePath)?.let { imageBitmap ->
                    saveProfileImage(imageBitmap, it.absolutePath)
                }
            } catch (e: Exception) {
                // Falls back to a fixed text so that logError always receives a non-null message.
                val errorMessage = e.localizedMessage ?: "Error by exception null"
                ErrorLogger.logError("fail_camera", errorMessage)
                showFragmentToastRes(R.string.something_went_wrong)
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Calls pickPhoto again, which re-checks the permission set and shows the picker sheet
        // only if all of it is now held.
        pickPhoto()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only for a permanent denial. An ordinary denial does
        // nothing, so the user can tap the button again.
        if (EasyPermissions.somePermissionPermanentlyDenied(requireActivity(), perms)) {
            AppSettingsDialog.Builder(requireActivity()).build().show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.edit_profile)

        // Observers and listeners are attached after the toolbar setup and before the analytics
        // view event.
        observeViewModel()
        setupListeners()
        AnalyticsTracker.getInstance().logView("view_edit_profile")
    }

    private fun observeViewModel() {
        with(binding) {
            viewModel.userLive.observe(viewLifecycleOwner) {
                if (it != null) {
                    // Name
                    etName.setText(it.name)

                    // Email
                    val email = it.email
                    etEmail.setText(email)
                    val isEmailEditable =
                        email?.isBlank() == true || !(email != null && EmailValidator.isValid(email))
                    if (isEmailEditable) {
                        vEmailDisabled.hide()
                    } else {
                        vEmailDisabled.show()
                    }
                    tilEmail.isEnabled = isEmailEditable
                    etEmail.isEnabled = isEmailEditable
                    if (isEmailEditable) {
                        tvEmailInfo.setText(R.string.email_input_information_message)
                    } else {
                        tvEmailInfo.setText(R.string.email_input_disabled_message)
                    }

                    // Birthdate
                    it.birth?.let { dateString ->
                        dateString.toDateSimpleFormat()?.let { date ->
                            viewModel.postInfo(date, dateString)
                            // This block runs only when birth is non-null and parses, so a null or
                            // unparseable birth leaves the field's enabled state as it is.
                            val isBDayEditable = dateString.isBlank()
                            if (isBDayEditable) {
                                vBDayEnabled.hide()
                            } else {
                                vBDayEnabled.show()
                            }
                            etBirthday.isEnabled = isBDayEditable
                            tilBirthday.isEnabled = isBDayEditable
                        }
                    }

                    // Image
                    it.photo?.let { imageUrl ->
                        ivPhotoProfile.loadUrl(
                            url = imageUrl,
                            placeholder = R.drawable.no_image_profile
                        )
                    } ?: ivPhotoProfile.setImageResource(R.drawable.ic_16_camera_32_padding)

                    // Gender
                    it.gender?.let { gender ->
                        "male".equals(gender, ignoreCase = true).let { isMale ->
                            rgGender.check(if (isMale) R.id.radioMale else R.id.radioFemale)
                        }
                    }
                }
            }
            // Both the date picker and the user observer post to infoData, and the field shows its
            // display text either way.
            viewModel.infoData.observe(viewLifecycleOwner) {
                etBirthday.setText(it.display)
            }
        }
    }

    /**
     * Converts a string resource into a title before delegating. A titleRes of 0 means no title.
     */
    private fun View.initToolbar(
        titleRes: Int = 0,
        showBack: Boolean = true,
        onClickNav: () -> Unit = { navigateBack() }
    ) {
        initToolbar(if (titleRes != 0) getString(titleRes) else null, showBack, onClickNav)
    }

    protected open fun View.initToolbar(title: String?, showBack: Boolean, onClickNav: () -> Unit) {
        // post defers the lookup until the view has been laid out, so the toolbar and title views
        // exist within this view.
        post {
            val appCompatActivity = activity as? AppCompatActivity
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val titleView = findViewById<TextView>(R.id.titleToolbar)
            appCompatActivity?.setSupportActionBar(toolbar)
            appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
            toolbar?.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
            toolbar?.setNavigationOnClickListener { onClickNav() }
            // The title text is replaced only when a non-blank title was given and the layout has
            // a title view.
            if (!title.isNullOrBlank() && titleView != null) {
                titleView.text = title
            }
        }
    }

    private fun setupListeners() {
        with(binding) {
            // The name accepts only letters, whitespace and hyphens.
            etName.filters = arrayOf(LetterInputFilter())
            etBirthday.setOnClickListener { showBirthdayPicker(it) }
            etBirthday.applyInputState(true)
            btnChangePhoto.setOnClickListener { pickPhoto() }
            btnSave.setOnClickListener { validateAndSave(it) }
        }
    }

    private fun showBirthdayPicker(view: View) {
        datePickerDialog.show()
    }

    private fun pickPhoto() {
        // Below Android 7.0, read access to external storage is requested alongside the camera.
        // From 7.0 on, only the camera permission is needed.
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }
        if (EasyPermissions.hasPermissions(requireContext(), *permissions)) {
            // The sheet receives takePhoto as the camera action and a gallery launch as the second
            // action.
            FileBottomSheet(this::takePhoto, {
                galleryLauncher.launch(0)
            }).show(childFragmentManager, "")
        } else {
            // Request code 1. The answer returns through onRequestPermissionsResult and ends in
            // onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_desc_camera),
                1,
                *permissions
            )
        }
    }

    private fun takePhoto() {
        createImageFile()?.also {
            // Stored before launch because cameraLauncher reads the file from the view model once
            // the camera returns. If createImageFile yields null, nothing launches.
            viewModel.photoFile = it
            cameraLauncher.launch(it)
        }
    }

    private fun saveProfileImage(bitmap: Bitmap, path: String?) {
        val imageInfo = viewModel.prepareProfileImage(requireContext(), bitmap, path)
        val profileFile = imageInfo.file
        // The upload starts only on SAVE_SUCCESS with a file present. SAVE_EXCEED_SIZE gets a
        // specific size message, and any other outcome gets the generic one.
        if (imageInfo.status == AttachmentUploader.SaveStatus.SAVE_SUCCESS && profileFile != null) {
            uploadProfileImage(profileFile)
        } else {
            if (imageInfo.status == AttachmentUploader.SaveStatus.SAVE_EXCEED_SIZE) {
                showFragmentToastRes(R.string.error_upload_image_size)
            } else {
                showFragmentToastRes(R.string.something_went_wrong)
            }
        }
    }

    private fun uploadProfileImage(file: File) {
        viewModel.uploadProfilePicture(requireContext(), file)
        // A new observer is added on every upload, so it removes itself at the first non-Loading
        // state. That keeps it from also reacting to a later upload.
        viewModel.uploadState.observe(viewLifecycleOwner) {
            when (it) {
                is AttachmentUploader.UploadState.Loading -> {
                    loader?.show()
                }

                else -> {
                    loader?.dismiss()
                    viewModel.uploadState.removeObservers(viewLifecycleOwner)
                    if (it is AttachmentUploader.UploadState.UploadSuccess) {
                        val url = it.url
                        binding.ivPhotoProfile.loadUrl(url)
                        // The uploaded URL is kept in nickname, which validateAndSave sends to
                        // updateProfile as the nickname argument.
                        viewModel.nickname = url
                    } else {
                        showFragmentToastRes(R.string.message_upload_image_fail)
                    }
                }
            }
        }
    }

    private fun validateAndSave(view: View) {
        val name = binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        // The birthday is taken from the value stored in infoData, not from the text shown in the
        // field.
        val birthday = viewModel.infoData.value?.value?.trim()
        var isValid = true
        if (name.isBlank()) {
            binding.tilName.error = resources.getString(R.string.message_name_required)
            binding.etName.error = null
            isValid = false
        } else {
            binding.tilName.error = null
        }
        if (email.isBlank()) {
            binding.tilEmail.error = resources.getString(R.string.message_email_required)
            binding.etEmail.error = null
            isValid = false
        } else {
            binding.tilEmail.error = null
        }
        // This check runs after the blank check and overwrites its error. A valid email clears the
        // error, while an invalid one shows the invalid-email message.
        if (!EmailValidator.isValid(email)) {
            binding.tilEmail.error = resources.getString(R.string.message_email_invalid)
            binding.etEmail.error = null
            isValid = false
        } else {
            binding.tilEmail.error = null
        }
        if (birthday.isNullOrBlank()) {
            binding.tilBirthday.error = resources.getString(R.string.error_empty_form)
            binding.etBirthday.error = null
            isValid = false
        } else {
            binding.tilBirthday.error = null
        }

        // A gender must be selected as well. Any failed check, including a missing gender, ends in
        // the same empty-form toast.
        if ((binding.radioMale.isChecked || binding.radioFemale.isChecked) && isValid) {
            val gender =
                if (binding.rgGender.checkedRadioButtonId == R.id.radioMale) "male" else "female"
            val nickname = viewModel.nickname
            viewModel.updateProfile(
                name = name,
                email = email,
                gender = gender,
                birth = birthday,
                nickname = nickname
            ) {
                // The callback may run several times. Idle shows the loader, and every other state
                // hides it.
                if (it is EditProfileViewModel.PinState.Idle) {
                    loader?.show()
                } else {
                    loader?.dismiss()
                }
                // Only the NetworkError state carries a result. Success confirms and goes back,
                // Failed goes to the shared error handler, and other states are ignored.
                if (it is EditProfileViewModel.PinState.NetworkError) {
                    when (val d = it.networkState) {
                        is NetworkState.Success -> {
                            showFragmentToastRes(R.string.message_profile_updated)
                            findNavController().navigateUp()
                        }

                        is NetworkState.Failed -> {
                            handleFragmentError(d)
                        }

                        else -> {}
                    }
                }
            }
        } else {
            showFragmentToastRes(R.string.error_empty_form)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loader so that it does not stay on screen after the fragment is destroyed
        // mid-upload or mid-save.
        loader?.dismiss()
    }

    companion object
}

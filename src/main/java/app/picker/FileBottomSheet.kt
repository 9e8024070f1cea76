/*
 * Offers camera, gallery and file options in a bottom sheet, showing each option only when its
 * constructor callback is non-null. Choosing an option dismisses the sheet and then invokes the
 * matching callback, while the close button only dismisses. With the default null arguments, every
 * option is hidden.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetFileBinding
import app.util.hide
import app.util.show
import app.util.viewBinding as fragmentViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The callbacks are held only as constructor fields, not in the arguments bundle.
 */
class FileBottomSheet(
        private val onCameraClick: (() -> Unit)? = null,
        private val onGalleryClick: (() -> Unit)? = null,
        private val onFileClick: (() -> Unit)? = null
) : BottomSheetDialogFragment() {

    private val binding by fragmentViewBinding(BottomSheetFileBinding::bind)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return BottomSheetFileBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The close button is wired up whatever options are shown.
            btnClose.setOnClickListener { handleCloseClick(it) }

            // Only options with an action are shown
            if (onCameraClick != null) {
                tvCamera.show()
                tvCamera.setOnClickListener { handleCameraClick(it) }
            } else {
                tvCamera.hide()
            }

            if (onFileClick != null) {
                tvFile.show()
                tvFile.setOnClickListener { handleFileClick(it) }
            } else {
                tvFile.hide()
            }

            if (onGalleryClick != null) {
                tvGallery.show()
                tvGallery.setOnClickListener { handleGalleryClick(it) }
            } else {
                tvGallery.hide()
            }
        }
    }

    private fun handleCloseClick(view: View) {
        dismiss()
    }

    private fun handleCameraClick(view: View) {
        // The sheet is dismissed before the callback runs, the reverse of the order in
        // ConfirmationBottomSheet.
        dismiss()
        onCameraClick?.invoke()
    }

    private fun handleFileClick(view: View) {
        dismiss()
        onFileClick?.invoke()
    }

    private fun handleGalleryClick(view: View) {
        dismiss()
        onGalleryClick?.invoke()
    }
}

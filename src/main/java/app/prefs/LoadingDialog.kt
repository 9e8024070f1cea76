/*
 * Builds a loading dialog from custom_loading_layout. It cannot be cancelled, and its window
 * background is transparent, so only the custom view shows. The settings are fixed private
 * defaults, so every call gives the same setup.
 */
package app.prefs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.bakmiandroid.app.R

class LoadingDialog {

    private var cancelable = false
    private var dialog: AlertDialog? = null
    private var transparentBackground = true

    fun createDialog(context: Context): AlertDialog? {
        val customView = LayoutInflater.from(context).inflate(R.layout.custom_loading_layout, null)

        val builder = AlertDialog.Builder(context)
                .setView(customView)
        // Each call replaces the stored reference with a new dialog.
        dialog = builder.setCancelable(cancelable).create()

        if (transparentBackground) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }
}

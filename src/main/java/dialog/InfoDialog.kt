/*
 * Wraps an AlertDialog that only the Builder makes, so setters collect fields and nothing is shown
 * until build and then show are called. The single button dismisses the dialog and uses Android's
 * OK string when no text is set.
 */
package dialog

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide

/**
 * An information dialog: title, message, an optional image from a URL and one button that closes
 * it.
 */
class InfoDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    class Builder {
        private var title: String? = null
        private var message: String? = null
        private var image: String? = null
        private var positiveText: String? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setImage(image: String?) = apply { this.image = image }

        fun setPositiveText(positiveText: String?) = apply { this.positiveText = positiveText }

        fun build(context: Context): InfoDialog {
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText ?: context.getString(android.R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
            // A null or blank URL adds no custom view, leaving only title and message.
            if (!image.isNullOrBlank()) {
                val imageView = ImageView(context)
                // Glide loads asynchronously, so the image can appear after the dialog is already
                // on screen.
                Glide.with(context).load(image).into(imageView)
                builder.setView(imageView)
            }
            return InfoDialog(builder.create())
        }
    }
}

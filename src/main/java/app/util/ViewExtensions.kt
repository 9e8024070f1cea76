/*
 * Android view and dialog helpers, written as extension functions. Two EditText helpers install
 * TextWatchers. One rewrites typed input as a grouped number. The other shows an end-side clear
 * icon while the field has text, and clears the field when that icon area is tapped, using a
 * private touch listener. Enabling or disabling a view cascades recursively through a ViewGroup's
 * children and grays out their images. The dialog helpers are implemented on Activity, and the
 * Fragment variants forward to the host activity.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnyRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.loading.LoadingDialog
import com.bakmiandroid.app.R
import java.text.DecimalFormatSymbols

// Reformats the typed text as a grouped number while the user types.
fun EditText.createNumberFormatWatcher(): TextWatcher = object : TextWatcher {
    // Holds the last text written back to the field; it is reset on each change.
    private var formatted = ""
    private val decimalSeparator = "" + DecimalFormatSymbols().decimalSeparator
    private val groupingSeparator = "" + DecimalFormatSymbols().groupingSeparator

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if(s.toString() != "" || s.toString() != "null") {
            // The listener is removed while setText runs so that writing the new text does not
            // re-enter this callback; it is re-added at the end.
            removeTextChangedListener(this)
            var cleanString = s.toString()
                .replace("[\$ Rp Pts $groupingSeparator]".toRegex(), "")
            val value: Double?
            if (cleanString.isNotEmpty()) {
                value = cleanString.toDoubleOrNull()
                formatted = value?.let { createDecimalFormat("#,###.##").format(it) } ?: cleanString
                // When the raw input ends in a comma, a "." is appended to the formatted text.
                val lastChar = s.toString().substring(s.toString().length - 1)
                if(lastChar.contains(",", true)) {
                    formatted += "."
                }
            } else {
                formatted = cleanString
            }
            setText(formatted)
            // Moves the cursor to the end, because setText resets the selection.
            setSelection(formatted.length)
            addTextChangedListener(this)
        }
    }

}

fun Context.getResourceUri(
    @AnyRes drawableRes: Int
): Uri {
    return Uri.parse(
        ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + packageName + "/" + drawableRes
    )
}

/**
 * Returns Unit for a ViewGroup, after its children are updated, and null for any other view.
 */
fun View.setViewEnabled(enabled: Boolean): Unit? {
    isEnabled = enabled
    return (this as? ViewGroup)?.let { it.setChildrenEnabled(enabled) }
}

/**
 * Recurses into nested groups. Disabled ImageViews get a zero-saturation filter so they render
 * grayscale, and the filter is cleared when they are re-enabled.
 */
fun ViewGroup.setChildrenEnabled(enabled: Boolean) {
    for (i in 0 until childCount) {
        getChildAt(i).apply {
            isEnabled = enabled
            if (this is ViewGroup) {
                setChildrenEnabled(enabled)
            } else if (this is ImageView) {
                colorFilter = if (enabled) null else {
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0F)
                    ColorMatrixColorFilter(matrix)
                }
            }
        }
    }
}

/**
 * A 1000f corner radius turns any view shorter than 2000px into a pill shape with a white fill and
 * a colored outline.
 */
fun createRoundedStrokeDrawable(@ColorInt color: Int, strokeWidth: Int): Drawable {
    val shape = GradientDrawable()
    shape.setColor(Color.WHITE)
    shape.cornerRadius = 1000f
    shape.setStroke(strokeWidth, color)
    return shape
}

fun EditText.addClearButton(
    clearDrawable: Drawable,
    onClicked: ((Editable?) -> Unit)? = null
) {
    // Inset adds 4dp of space on the icon's right side.
    val clearContentDrawable =
        InsetDrawable(clearDrawable, 0, 0, dp(4), 0)

    // Shows the clear icon at the end only while there is text.
    fun updateDrawables() {
        // Keeps the existing start, top and bottom drawables and only swaps the end slot.
        compoundDrawablesRelative.let {
            val endDrawable = if (text.isNullOrEmpty().not()) {
                clearContentDrawable
            } else null
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                it[0],
                it[1],
                endDrawable,
                it[3]
            )
        }
    }

    updateDrawables()

    addTextChangedListener(
        object : TextWatcher {
            // Runs after every edit, not only after a clear tap. The icon is refreshed only while
            // the field is enabled.
            override fun afterTextChanged(editable: Editable?) {
                onClicked?.invoke(editable)
                if (isEnabled) {
                    updateDrawables()
                }
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int, before: Int, count: Int
            ) {

            }
        })

    // Clearing the text fires afterTextChanged, which hides the icon again.
    onRightDrawableClicked {
        text?.clear()
        requestFocus()
    }
}

fun EditText.addDefaultClearButton(onClicked: ((Editable?) -> Unit)? = null) {
    // The !! throws if the drawable cannot be loaded.
    addClearButton(
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_16_delete_circle)!!,
        onClicked = onClicked
    )
}

/**
 * Calling setOnTouchListener replaces any touch listener already set on this field.
 */
@SuppressLint("ClickableViewAccessibility")
private fun EditText.onRightDrawableClicked(onClicked: (EditText) -> Unit) {
    setOnTouchListener { v: View, event: MotionEvent ->
        if (v is EditText) {
            // totalPaddingRight includes the compound drawable's width, so this zone covers the
            // icon. Down and move events there are consumed, which keeps the gesture here, and the
            // callback fires only on ACTION_UP.
            if (event.x >= v.width - v.totalPaddingRight) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                return@setOnTouchListener true
            }
        }
        false
    }
}

/**
 * Active and inactive states swap which color is used for the text and which is used for the
 * background tint.
 */
fun Button.setButtonActive(active: Boolean) {
    if (active) {
        setTextColor(ContextCompat.getColor(context, R.color.colorSecondary))
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.background_primary)
    } else {
        setTextColor(ContextCompat.getColor(context, R.color.background_primary))
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_state_material_button)
    }
}

fun View.requestInsetsWhenAttached() {
    // If the view is detached, the inset request is deferred to the first attach, and the listener
    // removes itself so it runs only once.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {

            }
        })
    }
}

fun EditText.attachNumberFormatter() {
    // Each call adds another watcher, so calling it twice formats the text twice.
    this.addTextChangedListener(this.createNumberFormatWatcher())
}

fun Activity.showDialogDownloadSocialMedia(
    appName: String,
    appPackageName: String
) {
    val dialog = android.app.AlertDialog.Builder(this).setCancelable(true).create()
    val inflater = LayoutInflater.from(this)
    val view = inflater.inflate(R.layout.dialog_download_social_media, null)
    val tvHeader = view.findViewById<TextView>(R.id.textViewHeaderDownload)
    val str = getString(R.string.opps_your_apps_is_missing)
    val strFormat = String.format(str, appName)
    tvHeader.text = strFormat

    view.findViewById<Button>(R.id.bDownload).setOnClickListener {
        // If no app handles the market: URI, the same store page is opened in a browser through
        // its https URL.
        dialog.dismiss()
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id=" +
                                appPackageName
                    )
                )
            )
        }
    }

    view.findViewById<Button>(R.id.bCancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.setView(view)
    dialog.show()
}

fun Fragment.showDialogDownloadSocialMedia(
    appName: String,
    appPackageName: String
) {
    // The !! throws when the fragment has no attached activity.
    activity!!.showDialogDownloadSocialMedia(appName, appPackageName)
}

fun Activity?.showLoadingDialog() {
    this?.let {
        // A new dialog is created on each call and shown on the UI thread. A null activity does
        // nothing.
        val loadingDialog = LoadingDialog(it)
        it.runOnUiThread { loadingDialog.show() }
    }
}

fun Fragment?.showLoadingDialog() {
    // Does nothing when the fragment is null or has no activity.
    this?.activity.showLoadingDialog()
}

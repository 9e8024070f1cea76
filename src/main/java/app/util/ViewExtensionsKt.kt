/*
 * Extension and top-level helpers for activities, fragments, views, text and images. Each Fragment
 * variant forwards to the matching Activity or Context helper through the nullable activity or
 * context. When the fragment is detached, it returns null or does nothing. Each image loader
 * builds one Glide request: an error drawable, full disk caching, a crop or fit transform, and
 * then an optional caller block that can override those settings before into(). The launch helpers
 * check for the target app before starting it and fall back when it is missing. No state is kept
 * between calls.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.BlurMaskFilter.Blur
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.net.URLEncoder

fun Fragment.openAppInPlayStore() {
    val appPackageName = "com.bakmiandroid.app"
    try {
        // The web store link is tried first. If no installed activity handles it,
        // ActivityNotFoundException is caught and the market: scheme is started instead. An
        // exception from that second start is not caught here.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
    } catch (anfe: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
    }
}

/**
 * A readonly field loses both focus modes, so taps do not place a cursor. The default TYPE_NULL
 * also stops the soft keyboard from opening, so an editable field needs a real inputType passed
 * in.
 */
fun EditText.applyInputState(readonly: Boolean, inputType: Int = InputType.TYPE_NULL) {
    this.isFocusable = !readonly
    this.isFocusableInTouchMode = !readonly
    this.inputType = inputType
}

fun DialogFragment.setDialogStatusBarColor(@ColorRes statusBarColorRes: Int) {
    // Does nothing when the dialog or its window is null, for example before the dialog has been
    // created.
    this.dialog?.window?.let { window ->
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(window.context, statusBarColorRes)
    }
}

/**
 * Attaches the snackbar to the activity's content view. An indefinite one stays until it is
 * dismissed, so it is returned to let callers dismiss it.
 */
fun Activity.showSnackbar(message: String, indefinite: Boolean = false, cancelable: Boolean = false): Snackbar {
    val rootView = findViewById<View>(android.R.id.content)
    val duration = if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
    val snackbar = Snackbar.make(rootView, message, duration)
    if (cancelable) {
        // Only cancelable snackbars get an OK action, and that action simply dismisses the bar.
        snackbar.setAction(R.string.ok) { view -> snackbar.dismiss() }
    }
    val snackbarView = snackbar.view
    // Forces the message text to white by looking up the snackbar's text view through a library
    // resource id.
    snackbarView.findViewById<TextView>(com.lokalise.sdk.R.id.snackbar_text)
        .setTextColor(ContextCompat.getColor(this, android.R.color.white))
    snackbar.show()
    return snackbar
}

/**
 * Resolves the string before delegating. It returns null without showing anything when the
 * fragment has no activity.
 */
fun Fragment.showFragmentSnackbarRes(@StringRes resString: Int, indefinite: Boolean = false, cancelable: Boolean = false): Snackbar? {
    return activity?.showSnackbar(getString(resString), indefinite, cancelable)
}

fun Fragment.showFragmentSnackbar(message: String, indefinite: Boolean = false, cancelable: Boolean = false): Snackbar? {
    return activity?.showSnackbar(message, indefinite, cancelable)
}

fun Fragment.toggleKeyboardFragment() = activity?.toggleSoftKeyboard()

fun Activity.toggleSoftKeyboard() {
    // The safe cast makes this a no-op if the service is not an InputMethodManager.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun Fragment.showFragmentToastRes(@StringRes resString: Int) = context?.showToastRes(resString)

fun Fragment.showFragmentToast(message: String) = context?.showToast(message)

fun Context.showToastRes(@StringRes resString: Int) = showToast(getString(resString))

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/**
 * Opens the url in the given package only when isPackageInstalled reports it as installed and
 * enabled. Otherwise it shows the download dialog for that app name and package.
 */
private fun openAppOrDownload(activity: Activity, appName: String, url: String, packageName: String) {
    if (activity.isPackageInstalled(packageName)) {
        activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
            `package` = packageName
            data = Uri.parse(url)
        })
    } else {
        activity.showDownloadAppDialog(appName, packageName)
    }
}

/**
 * The phone goes into the url unchanged. A non-blank message is URL-encoded as UTF-8 and appended
 * as the text parameter, so "hi there" becomes "&text=hi+there". A null or blank message adds
 * nothing.
 */
fun Activity.openWhatsApp(phone: String, message: String? = null) {
    openAppOrDownload(this,
        "Whatsapp",
        "https://api.whatsapp.com/send?phone=${phone}${if (!message.isNullOrBlank()) "&text=${URLEncoder.encode(message, "UTF-8")}" else ""}",
        "com.whatsapp")
}

@SuppressLint("ClickableViewAccessibility")
fun EditText.setOnEndDrawableClickListener(onClicked: (EditText) -> Unit) {

    // totalPaddingRight includes the drawable's width, so this region starts at the left edge of
    // the right-hand drawable.
    this.setOnTouchListener(OnTouchListener { view: View, motionEvent: MotionEvent ->
        if (view is EditText) {
            // Touch falls inside the trailing padding, where the end drawable sits
            if (motionEvent.getX() >= view.width - view.totalPaddingRight) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                // Every event in that region is consumed, not only ACTION_UP. This keeps the press
                // from reaching the EditText's own handling, while the callback fires once per
                // release.
                return@OnTouchListener true
            }
        }
        false
    })
}

/**
 * Returns null for anything that is not a plain integer, such as "12a", " 5", an empty field or a
 * value above Int.MAX_VALUE.
 */
fun Editable.parseIntOrNull(): Int? {
    return this.toString().toIntOrNull()
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * The extension above compiles to a static show(View), so this wrapper needs a distinct JVM name
 * to avoid a signature clash.
 */
@JvmName("showView")
fun show(view: View) = view.show()

fun Spannable.applyClickableSpan(
    clickable: String,
    underlined: Boolean = true,
    bold: Boolean = false,
    @ColorInt color: Int? = null,
    onClick: () -> Unit,
): Spannable {
    // If the text does not contain clickable, the spannable is returned unchanged.
    if (contains(clickable)) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The super call applies the default link color and underline. The lines below
                // then override bold and underline, and the color only when one is given.
                super.updateDrawState(ds)
                ds.isFakeBoldText = bold
                if (color != null) ds.color = color

                ds.isUnderlineText = underlined
            }
        }
        // Only the first occurrence is made clickable. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the span.
        val clickableIndex = indexOf(clickable)
        setSpan(clickableSpan, clickableIndex, clickableIndex + clickable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    } else {
        return this
    }
}

fun Fragment.navigateBack() = activity?.onBackPressed()

fun TextView.applyBlur() {
    // BlurMaskFilter is not drawn on hardware-accelerated layers, so the view is switched to a
    // software layer first.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    // The blur radius is a third of the text size with a floor of 10px. A 24px text gives 8, which
    // becomes 10, while a 45px text gives 15.
    val textSize = this.textSize / 3
    val effect = BlurMaskFilter(maxOf(textSize, 10f), Blur.NORMAL)
    paint.maskFilter = effect
}

fun TextView.removeBlur() {
    paint.maskFilter = null
}

fun View.hide() {
    visibility = View.GONE
}

@JvmName("hideView")
fun hide(view: View) = view.hide()

fun ImageView.setGrayscale(isGrayscale: Boolean) {
    // A saturation of 0 turns the color matrix into grayscale. Passing false clears any color
    // filter, including one set elsewhere.
    val setSaturation = 0f
    val mutation = ColorMatrix()
    mutation.setSaturation(setSaturation)
    val filter = if (isGrayscale) ColorMatrixColorFilter(mutation) else null
    this.colorFilter = filter
}

fun Fragment.hideKeyboardFragment() = activity?.hideKeyboard()

fun Activity.hideKeyboard() {
    // When nothing has focus, a new View stands in so there is a non-null view to take the window
    // token from.
    val view = currentFocus ?: View(this)
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

@JvmName("makeInvisibleView")
fun makeInvisible(view: View) = view.makeInvisible()

fun Context.isPackageInstalled(packagename: String): Boolean {
    return try {
        // getPackageInfo throws NameNotFoundException for an uninstalled package, which yields
        // false. An installed but disabled app also returns false, and so does a null
        // packageManager.
        packageManager?.getPackageInfo(packagename, 0)
        packageManager?.getApplicationInfo(packagename, 0)?.enabled ?: false
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * A false predicate uses GONE, so the view also gives up its layout space.
 */
fun View.setVisibleIf(predicate: () -> Boolean) {
    visibility = if (predicate()) View.VISIBLE else View.GONE
}

fun ImageView.loadBitmap(
    data: Bitmap?,
    centerCrop: Boolean = false,
    @DrawableRes placeholder: Int = R.drawable.no_image_default,
    block: (RequestBuilder<Drawable>.() -> Unit)? = null,
) {
    // error() supplies the drawable shown when loading fails. DiskCacheStrategy.ALL caches both
    // the source data and the transformed result.
    Glide.with(context).load(data)
        .error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .also {
            it.apply(if (centerCrop) RequestOptions.centerCropTransform() else RequestOptions.fitCenterTransform())
            // The block runs after the transform is applied, so a caller can replace the crop or
            // fit choice or add options.
            block?.invoke(it)
        }
        .into(this)
}

fun ImageView.loadUri(
    uri: Uri,
    centerCrop: Boolean = false,
    @DrawableRes placeholder: Int = R.drawable.no_image_default,
    block: (RequestBuilder<Drawable>.() -> Unit)? = null,
) {
    Glide.with(context).load(uri)
        .error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .also {
            it.apply(if (centerCrop) RequestOptions.centerCropTransform() else RequestOptions.fitCenterTransform())
            block?.invoke(it)
        }
        .into(this)
}

fun ImageView.loadUrl(
    url: String?,
    centerCrop: Boolean = false,
    @DrawableRes placeholder: Int = R.drawable.no_image_default,
    block: (RequestBuilder<Drawable>.() -> Unit)? = null,
) {
    Glide.with(context).load(url)
        .error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .also {
            it.apply(if (centerCrop) RequestOptions.centerCropTransform() else RequestOptions.fitCenterTransform())
            block?.invoke(it)
        }
        .into(this)
}

/**
 * A two-argument entry point that leaves every other option at its default.
 */
@JvmName("loadUrlInto")
fun loadUrl(imageView: ImageView, url: String?) = imageView.loadUrl(url)

fun ImageView.loadUrlOrElse(url: String?, doElse: () -> Unit) {
    // No error drawable is set. When loading fails, the listener runs doElse instead.
    Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            // Returning true tells Glide the failure is handled, so it does not update the target
            // with an error drawable itself.
            doElse.invoke()
            return true
        }

        // Returning false lets Glide put the loaded drawable into the view as usual.
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean = false
    }).into(this)
}

fun ImageView.loadRounded(
    url: String?,
    radiusInPixels: Int,
    @DrawableRes placeholder: Int = R.drawable.no_image_default,
) {
    // Only RoundedCorners is applied, with no center crop or fit center transform added.
    Glide.with(context).load(url)
        .error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(RoundedCorners(radiusInPixels))
        .into(this)
}

/**
 * Same flow as the Fragment version: the web link first, then the market: scheme if no activity
 * handles it.
 */
fun Activity.openAppInPlayStore() {
    val appPackageName = "com.bakmiandroid.app"
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
    } catch (anfe: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
    }
}

/**
 * A distinct JVM name keeps this from clashing with the static method compiled from the extension
 * above.
 */
@JvmName("openAppInPlayStoreFrom")
fun openAppInPlayStore(activity: Activity) = activity.openAppInPlayStore()

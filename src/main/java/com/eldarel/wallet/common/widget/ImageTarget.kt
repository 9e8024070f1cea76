package com.eldarel.wallet.common.widget

import android.graphics.drawable.Drawable
import app.util.ErrorLogger
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener of the preview loads of one FileInputView: a failed load is logged; Glide then
 * goes on as usual in both cases.
 */
class ImageTarget(private val view: FileInputView) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        ErrorLogger.log("fail_load_file_input", e?.localizedMessage ?: "Error by exception null")
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean = false
}

/*
 * Builds share content for a program and sends it to a messaging app, the clipboard or the system
 * share sheet. A view model built from the launching intent's extras supplies the share data. Each
 * request method observes that data, toggles a loading dialog and, on success, wraps the data in a
 * ShareChannel for handleShare. handleShare routes by channel: five channels target a fixed app
 * package through an explicit send intent, copy-link writes to the clipboard, and MORE opens a
 * chooser.
 */
package com.eldarel.mgl

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bakmiandroid.app.R
import com.bakmiandroid.app.mgl.R as MglR
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.network.NetworkState
import share.ShareChannel
import app.status.StatusViewModel
import app.status.StatusViewModelOwner
import app.util.copyToClipboard
import app.util.handleState
import app.util.showDownloadAppDialog
import app.util.showToast
import app.util.lazyViewModel
import java.io.File

class MGLActivity : BaseActivity(), StatusViewModelOwner {

    override val viewModel: StatusViewModel by lazyViewModel { StatusViewModel() }

    /**
     * The factory runs on first access and reads the extras then: a missing bundle, "program-id"
     * or "arg-mgl" throws, while "name" and "currency" fall back to empty strings.
     */
    private val mglViewModel: MglViewModel by viewModels {
        intent.extras!!.run {
            val programId = getString("program-id")!!
            val leadGeneration = getParcelable<CardDetail.LeadGeneration>("arg-mgl")!!
            val name = getString("name", "")
            val currency = getString("currency", "")
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T =
                    MglViewModel(programId, leadGeneration, name, currency) as T
            }
        }
    }

    fun requestCopyLinkShare(maskedProgramId: String, itemId: String? = null, imageUrl: String? = null) {
        // Each call registers another observer, bound to this activity's lifecycle; the Idle state
        // shows the loading dialog and every other state dismisses it.
        mglViewModel.requestShareMessage(maskedProgramId, itemId, imageUrl).observe(this) { shareResult ->
            if (shareResult.state is NetworkState.Idle) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }

            if (shareResult.state is NetworkState.Success) {
                // The ShareChannel takes its image path from the response data, while handleShare
                // also receives shareResult.imagePath as a separate value; only the WA branch
                // reads that second value.
                shareResult.state.value.run {
                    ShareChannel(
                        maskedProgramId = maskedProgramId,
                        message = data?.message,
                        link = data?.link,
                        channel = ShareChannel.Channel.COPYLINK,
                        imagePath = data?.imagePath
                    )
                }.run {
                    handleShare(this, shareResult.imagePath)
                }
            }

            if (shareResult.state is NetworkState.Failed) {
                // Failed results go to handleState; Idle and Success need no further handling
                // here.
                handleState(this, shareResult.state)
            }
        }
    }


    fun handleShare(itemShare: ShareChannel, imagePath: String?) {
        val channel = itemShare.channel
        when (channel) {
            ShareChannel.Channel.FB -> {
                launchIntent(channel, "com.facebook.katana", itemShare.message, null)
            }
            ShareChannel.Channel.LINE -> {
                launchIntent(channel, "jp.naver.line.android", itemShare.message, null)
            }
            ShareChannel.Channel.MESSENGER -> {
                launchIntent(channel, "com.facebook.orca", itemShare.message, null)
            }
            ShareChannel.Channel.LINKEDIN -> {
                launchIntent(channel, "com.linkedin.android", itemShare.message, null)
            }
            ShareChannel.Channel.COPYLINK -> {
                // With no link, the method returns without copying anything or showing the toast.
                val link = itemShare.link ?: return
                copyToClipboard(link.toString(), this)
                val message = getString(R.string.message_copy_success)
                showToast(message)
            }
            ShareChannel.Channel.MORE -> {
                sendTextShare(itemShare.message)
            }
            ShareChannel.Channel.WA -> {
                launchIntent(channel, "com.whatsapp", itemShare.message, imagePath)
            }
        }
    }

    private fun launchIntent(
        channel: ShareChannel.Channel,
        packageName: String,
        text: String?,
        imagePath: String?
    ) {
        val intent =
            Intent(Intent.ACTION_SEND)
        // Plain text is the default payload; an image path switches the intent to an image share.
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        if (imagePath != null) {
            // The authority is this app's package name plus ".ImageFileProvider", so a
            // FileProvider with that authority must be declared or getUriForFile throws.
            val uri =
                FileProvider.getUriForFile(
                    this,
                    this.packageName + ".ImageFileProvider",
                    File(imagePath)
                )
            intent.setDataAndType(uri, "image/*")
            // Assigning type clears the data URI set just above, so the image reaches the target
            // only through EXTRA_STREAM, with read access granted by the flag below.
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Restricting the intent to one package means startActivity throws when that app is
        // missing, which leads to the download prompt built from the channel title and package.
        intent.setPackage(packageName)
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            showDownloadAppDialog(
                channel.title,
                packageName
            )
        }
    }

    /**
     * Unlike launchIntent, no package is set, so the chooser lets the user pick any app that
     * accepts plain text; if none can be found, the exception is only printed.
     */
    private fun sendTextShare(text: String?) {
        val sendIntent: Intent = Intent(Intent.ACTION_SEND)
            .apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }

        try {
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    resources.getString(R.string.share)
                )
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }


    fun requestWhatsAppShare(maskedProgramId: String, itemId: String? = null, imageUrl: String? = null) {
        // This follows the same flow as requestCopyLinkShare, but with the WA channel, so
        // handleShare opens WhatsApp and attaches shareResult.imagePath when it is non-null.
        mglViewModel.requestShareMessage(maskedProgramId, itemId, imageUrl).observe(this) { shareResult ->
            if (shareResult.state is NetworkState.Idle) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }

            if (shareResult.state is NetworkState.Success) {
                shareResult.state.value.run {
                    ShareChannel(
                        maskedProgramId = maskedProgramId,
                        message = data?.message,
                        link = data?.link,
                        channel = ShareChannel.Channel.WA,
                        imagePath = data?.imagePath
                    )
                }.run {
                    handleShare(this, shareResult.imagePath)
                }
            }

            if (shareResult.state is NetworkState.Failed) {
                handleState(this, shareResult.state)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MglR.layout.mgl_activity)
        // Observing detailState creates mglViewModel during onCreate, so missing extras fail as
        // the screen starts. It also keeps the LiveData active, although the empty observer
        // ignores its values.
        mglViewModel.detailState.observe(this) { }
    }
}

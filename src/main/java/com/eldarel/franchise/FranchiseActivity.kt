/*
 * Hosts the franchise screen and lets the user share a generated message, mostly to WhatsApp.
 * onCreate loads a Koin module so that FranchiseViewModel receives the wallet id and name from the
 * intent extras, together with this activity's StatusViewModel. loadShareData asks the view model
 * for a share message and shows a loading dialog while the state is Idle. On success it builds a
 * WhatsApp ShareIntent and passes it to shareItem. shareItem sends it to a fixed app package, the
 * clipboard or a chooser, then posts a tracking call. onDestroy unloads the module that onCreate
 * loaded.
 */
package com.eldarel.franchise

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import com.bakmiandroid.app.R.string as AppString
import com.bakmiandroid.app.vf.R
import com.eldarel.wallet.base.BaseActivity
import app.network.NetworkState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import share.ShareIntent
import app.status.StatusViewModel
import app.status.StatusViewModelOwner
import app.util.ErrorLogger
import app.util.copyToClipboard
import app.util.handleState
import app.util.lazyViewModel
import app.util.showDownloadAppDialog
import app.util.showToast
import java.io.File

class FranchiseActivity : BaseActivity(), StatusViewModelOwner {
    /**
     * Resolved lazily on first access. It throws if the activity was started without extras, and a
     * missing key becomes an empty string. Arguments are passed as walletId then name.
     */
    private val franchiseViewModel: FranchiseViewModel by viewModel {
        val params = intent.extras!!
        val name = params.getString("name", "")
        val walletId = params.getString("wallet-id", "")
        parametersOf(
            walletId, name
        )
    }

    /**
     * This instance is handed to FranchiseViewModel through the Koin module, so the activity and
     * that view model work on the same status object.
     */
    private val statusViewModel: StatusViewModel by lazyViewModel { StatusViewModel() }

    override val viewModel get() = statusViewModel

    private val koinModule = module {
        // The same module is loaded again by every instance of this activity, so Koin's default
        // override lets a repeat load replace the earlier definition. Destructuring order must match
        // parametersOf(walletId, name).
        viewModel { (walletId: String, name: String) ->
            FranchiseViewModel(walletId, name, statusViewModel)
        }
    }

    /**
     * Only the WhatsApp branch forwards imagePath, so the other targets share text only. Tracking
     * is posted after every branch, including the empty else case and failed launches, because
     * shareToApp handles its own ActivityNotFoundException.
     */
    fun shareItem(itemShare: ShareIntent, imagePath: String?) {
        when (itemShare.shareWith) {
            ShareIntent.ShareTarget.FB -> {
                shareToApp(itemShare.shareWith, "com.facebook.katana", itemShare.message, null)
            }
            ShareIntent.ShareTarget.WA -> {
                shareToApp(itemShare.shareWith, "com.whatsapp", itemShare.message, imagePath)
            }
            ShareIntent.ShareTarget.MESSENGER -> {
                shareToApp(itemShare.shareWith, "com.facebook.orca", itemShare.message, null)
            }
            ShareIntent.ShareTarget.LINE -> {
                shareToApp(
                    itemShare.shareWith,
                    "jp.naver.line.android",
                    itemShare.message,
                    null
                )
            }
            ShareIntent.ShareTarget.LINKEDIN -> {
                shareToApp(itemShare.shareWith, "com.linkedin.android", itemShare.message, null)
            }
            ShareIntent.ShareTarget.COPYLINK -> {
                copyToClipboard(itemShare.link.toString(), this)
                val message = getString(AppString.message_copy_success)
                showToast(message)
            }
            ShareIntent.ShareTarget.MORE -> {
                shareText(itemShare.message)
            }
            else -> {}
        }
        franchiseViewModel.postShareTrack(
            platform = itemShare.shareWith.title,
            ambassadorCode = itemShare.ambassadorCode,
            ambassadorId = itemShare.ambassadorId
        ).observe(this) {
            // The tracking result is not used
        }
    }

    /**
     * Plain-text chooser. If no activity can handle it, the exception is only printed.
     */
    private fun shareText(shareBody: String?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        try {
            startActivity(Intent.createChooser(sharingIntent, resources.getString(AppString.share)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends directly to one app by package. If that app is not installed, startActivity throws
     * ActivityNotFoundException, which is logged before a dialog offers to download the app.
     */
    private fun shareToApp(target: ShareIntent.ShareTarget, targetPackage: String, message: String?, imagePath: String?) {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            var photoURI: Uri? = null
            sendIntent.type = "text/plain"
            if (imagePath != null) {
                // The file is exposed as a content URI under the authority packageName +
                // ".ImageFileProvider", which has to match a FileProvider declared for the app.
                // The read-grant flag lets the receiving app open that URI.
                photoURI = FileProvider.getUriForFile(
                    this,
                    this.packageName + ".ImageFileProvider",
                    File(imagePath)
                )
                sendIntent.setDataAndType(photoURI, "image/*")
                sendIntent.type = "image/*"
                sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            sendIntent.setPackage(targetPackage)
            startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.i("fail_direct_socmed", e.localizedMessage ?: "Error by exception null")
            showDownloadAppDialog(target.title, targetPackage)
        }
    }

    /**
     * Runs on every emission: Idle shows the loading dialog and any other state hides it. For
     * example, Idle then Success shows the dialog, hides it, and shares once to WhatsApp.
     */
    fun loadShareData(id: String, itemId: String? = null, imageUrl: String? = null) {
        franchiseViewModel.requestShareMessage(id, itemId, imageUrl).observe(this) { result ->
            when(result.state) {
                is NetworkState.Idle -> {
                    showLoadingDialog()
                }
                else -> dismissLoadingDialog()
            }

            (result.state as? NetworkState.Success)?.let {
                val messageToShare = it.value.message
                val linkToShare = it.value.link
                // ambassadorCode comes from whatever ambassador detail value is present right now,
                // and is null if none has loaded yet.
                val itemShare = ShareIntent(
                    ambassadorCode = franchiseViewModel.getAmbassadorDetail().value?.code,
                    message = messageToShare,
                    link = linkToShare,
                    shareWith = ShareIntent.ShareTarget.WA,
                    ambassadorId = it.value.ambassadorId
                )
                // Any exception thrown while sharing is logged rather than allowed to crash the
                // observer.
                try {
                    shareItem(itemShare, result.imagePath)
                } catch (ex: Exception) {
                    ErrorLogger.i("fail_direct_whatsapp", ex.localizedMessage ?: "Error by exception null")
                }
            }

            (result.state as? NetworkState.Failed)?.let {
                handleState(this, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The module must be registered before franchiseViewModel is first resolved, which happens
        // at the observe call at the end of this method.
        loadKoinModules(koinModule)
        super.onCreate(savedInstanceState)
        // Lets content draw under the status bar with dark status icons, over a transparent bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor= Color.TRANSPARENT
        setContentView(R.layout.activity_franchise)

        // The observer only prints each state. This first access also creates the view model.
        franchiseViewModel.getAmbassadorNetworkState().observe(this){
            println("state: $it")
        }
    }

    override fun onDestroy() {
        // Matches the loadKoinModules call in onCreate.
        unloadKoinModules(koinModule)
        super.onDestroy()
    }
}

/*
 * Starts the scanner screen with no input and turns its finish into a ScanResult. A successful
 * finish with a string under the "type" extra gives Scanned, a successful finish without it gives
 * an Error, and any other result code gives Canceled.
 */
package app.form.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.eldarel.wallet.ui.home.detail.perk.detail.survey.scanner.ScanActivity
import java.io.IOException

class ScanResultContract : ActivityResultContract<Void?, FormAttachmentController.ScanResult>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(context, ScanActivity::class.java)
    }

    /**
     * A successful finish with no intent also lands in Error, because value is null then.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): FormAttachmentController.ScanResult {
        val value = intent?.getStringExtra("type")
        return if (resultCode == Activity.RESULT_OK && value == null) {
            FormAttachmentController.ScanResult.Error(IOException("failed to get result"))
        } else if (resultCode == Activity.RESULT_OK && value != null) {
            FormAttachmentController.ScanResult.Scanned(value)
        } else {
            FormAttachmentController.ScanResult.Canceled
        }
    }
}

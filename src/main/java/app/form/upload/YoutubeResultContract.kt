/*
 * Opens the video player for a given video id and reports only whether it finished with RESULT_OK.
 */
package app.form.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.eldarel.wallet.ui.common.video.YoutubePlayerActivity

class YoutubeResultContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return YoutubePlayerActivity.newIntent(context, input)
    }

    /**
     * The returned intent is ignored; only the result code matters.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return when (resultCode) {
            Activity.RESULT_OK -> true
            else -> false
        }
    }
}

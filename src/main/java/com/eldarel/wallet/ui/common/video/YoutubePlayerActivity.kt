/*
 * Builds a WebView in code, loads an HTML page embedding the YouTube IFrame player for the id from
 * the intent, and reports the player's state changes back to Kotlin through a JavaScript
 * interface. The result starts as canceled and only the bridge's end-of-video event turns it to
 * OK. newIntent is how the id gets in.
 */
package com.eldarel.wallet.ui.common.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Plays a YouTube video for a form's video question (YoutubeResultContract). The result is
 * RESULT_OK once the video has played to its end; leaving earlier gives RESULT_CANCELED.
 */
class YoutubePlayerActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else so that finishing at any point before the end event returns
        // canceled.
        setResult(Activity.RESULT_CANCELED)
        // A missing extra gives an empty id, which stays empty after the filter in playerHtml.
        val videoId = intent.getStringExtra(EXTRA_VIDEO_ID).orEmpty()
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.addJavascriptInterface(PlayerEvents(), "PlayerEvents")
        webView.loadDataWithBaseURL("https://www.youtube.com", playerHtml(videoId), "text/html", "utf-8", null)
    }

    private inner class PlayerEvents {
        /** The IFrame player reports state 0 when the video has ended. */
        @JavascriptInterface
        fun onStateChange(state: Int) {
            // JavaScript interface calls arrive on a WebView background thread, so the result is
            // set on the UI thread.
            if (state == 0) runOnUiThread { setResult(Activity.RESULT_OK) }
        }
    }

    /**
     * The id is reduced to letters, digits, '-' and '_' before it goes inside the quoted script
     * string, so "ab'c<d" becomes "abcd".
     */
    private fun playerHtml(videoId: String) = """
        <html><body style="margin:0;background:#000">
        <div id="player"></div>
        <script src="https://www.youtube.com/iframe_api"></script>
        <script>
          function onYouTubeIframeAPIReady() {
            new YT.Player('player', {
              width: '100%', height: '100%', videoId: '${videoId.filter { it.isLetterOrDigit() || it == '-' || it == '_' }}',
              playerVars: { autoplay: 1, playsinline: 1 },
              events: { onStateChange: function(e) { PlayerEvents.onStateChange(e.data); } }
            });
          }
        </script></body></html>
    """.trimIndent()

    companion object {
        private const val EXTRA_VIDEO_ID = "extra_video_id"

        fun newIntent(context: Context, videoId: String): Intent =
            Intent(context, YoutubePlayerActivity::class.java).putExtra(EXTRA_VIDEO_ID, videoId)
    }
}

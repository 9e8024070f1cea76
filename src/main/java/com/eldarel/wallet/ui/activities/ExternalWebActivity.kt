package com.eldarel.wallet.ui.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import app.util.isPackageInstalled

class ExternalWebActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, ExternalWebActivity::class.java).apply {
                data = Uri.parse(url)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataString = intent.dataString

        // Null or blank data closes the activity silently.
        if(dataString.isNullOrBlank()){
            finish()
        } else {
            //Converting to https url
            val url = dataString.replace("webtada://","https://").replace("webhttp://","https://")

            //Check for valid url
            if(URLUtil.isValidUrl(url)) {
                if (isPackageInstalled("com.android.chrome")) {
                    //Open With Custom Tab
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(resources.getColor(R.color.app_bar))
                    builder.setCloseButtonIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.ic_24_chevron_left_app_bar_foreground
                        )
                    )

                    builder.setShowTitle(true)

                    val customTabsIntent = builder.build()

                    // Pinning the package makes the tab open in Chrome rather than in another
                    // custom tabs provider.
                    customTabsIntent.intent.setPackage("com.android.chrome")
                    customTabsIntent.launchUrl(this, Uri.parse(url))
                    finish()
                } else {
                    //Open With Default Browser
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = Uri.parse(url)
                        startActivity(browserIntent)
                    } catch (ex: ActivityNotFoundException) {
                        // Thrown when no app handles ACTION_VIEW for the URL; the user only sees a
                        // toast.
                        Toast.makeText(this, " You don't have any browser to open web page", Toast.LENGTH_LONG).show()
                    }
                    finish()
                }
            } else {
                Toast.makeText(this, " This is not a valid link", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }
}

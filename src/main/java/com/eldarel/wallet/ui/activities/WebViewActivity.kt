/*
 * Shows a URL from the intent data in a web fragment inside a navigation graph, and can hand the
 * launch extras back as its result. createIntent puts the URL in the data and the title, return
 * flag and any extra bundle in the extras, and onCreate reads them back. A missing or blank URL
 * shows an error toast and closes the activity.
 */
package com.eldarel.wallet.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.binding.ActivityWebViewBinding
import app.util.showToast
import com.bakmiandroid.app.R
import com.lokalise.sdk.R as LokaliseR
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.ui.common.web.GeneralWebFragment

class WebViewActivity : BaseActivity() {

    /**
     * NONE is enough because the binding is only read on the main thread during onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebViewBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Only valid after setContentView(binding.root) has inflated the container.
     */
    private val navController: NavController by lazy {
        val navHost =
            supportFragmentManager.findFragmentById(LokaliseR.id.container) as NavHostFragment
        navHost.findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val url = intent.dataString

        if (url.isNullOrBlank()) {
            showToast(
                resources.getString(R.string.something_went_wrong)
            )
            finish()
        } else {
            val inflater = navController.navInflater
            val graph = inflater.inflate(R.navigation.general_web_nav)
            graph.setStartDestination(R.id.generalWebFragment)
            navController.setGraph(
                graph,
                GeneralWebFragment.createArgs(
                    url.replace("webtada://", "https://")
                        .replace("webhttp://", "http://"),
                    intent.getStringExtra("title")
                )
            )

            // The result is set right away, so it is already in place however the user leaves. It
            // copies every extra, including title and "return-values".
            if (intent.getBooleanExtra("return-values", false)) {
                intent.extras?.let {
                    setResult(
                        RESULT_OK,
                        Intent().apply {
                            putExtras(it)
                        }
                    )
                }
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            url: String,
            title: String? = null,
            returnValues: Boolean = false,
            additionBundle: Bundle? = null
        ): Intent {
            val bundle = Bundle().apply {
                // A blank title is left out, so getStringExtra("title") returns null later.
                if (!title.isNullOrBlank())
                    putString("title", title)
                putBoolean("return-values", returnValues)
                // putAll runs last, so keys in additionBundle replace "title" or "return-values"
                // set above.
                if (additionBundle != null)
                    this.putAll(additionBundle)
            }

            return Intent(context, WebViewActivity::class.java).also { intent ->
                intent.data = Uri.parse(url)

                intent.putExtras(bundle)
            }
        }
    }
}

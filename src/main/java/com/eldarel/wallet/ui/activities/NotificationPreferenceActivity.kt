package com.eldarel.wallet.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.Navigation
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import viewmodel.NotificationPrefViewModel as NotificationPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NotificationPreferenceActivity : BaseActivity() {
    /**
     * "customer_id" is force-unwrapped when the view model is first used, so an intent without
     * it throws. A missing or null "brand" is passed on as an empty string.
     */
    val viewModel: NotificationPreferenceViewModel by viewModel {
        parametersOf(
                intent.extras?.getString("customer_id")!!,
                intent.extras?.getString("brand").orEmpty()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touch the lazy view model so it is created before the UI
        viewModel
        setContentView(R.layout.activity_notification_preference)
        Navigation.findNavController(this, R.id.container_fragment)
    }

    override fun onPause() {
        super.onPause()
        // Runs each time the screen leaves the foreground, not only when it finishes.
        viewModel.onPaused()
    }

    companion object {
        fun createIntent(context: Context, brand: String?, customerId: String): Intent {
            return Intent(context, NotificationPreferenceActivity::class.java).apply {
                putExtra("brand", brand)
                putExtra("customer_id", customerId)
            }
        }
    }
}

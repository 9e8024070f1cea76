/*
 * Displays the maintenance layout with no logic; AuthenticationActivity opens it when the server
 * reports Offline.
 */
package com.eldarel.wallet.ui.activities

import android.os.Bundle
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity

class MaintenanceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)
    }
}

/*
 * Opens a membership navigation graph at a start screen chosen from the launching intent's extras,
 * and returns to the main screen on close when launched from authentication. The companion
 * builders make the extras bundles that onCreate checks for. The nav controller comes lazily from
 * the NavHostFragment, so it is only read after setContentView has inflated the container.
 */
package com.eldarel.wallet.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.ui.membership.PrireTraViewModel
import com.eldarel.wallet.ui.membership.detail.PrireTraDetailFragment

class PrireTraActivity : BaseActivity() {

    /**
     * Reading this before setContentView fails because the container fragment does not exist yet.
     */
    private val navController: NavController by lazy {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        navHost.navController
    }
    private val viewModel: PrireTraViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_membership)

        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.open_membership_nav)

        val extras = intent?.extras
        val args: Bundle
        val startDestinationId: Int

        // "open-detail" is checked first, so if both keys are present the detail screen wins. With
        // neither key, or no extras at all, the home screen opens.
        if (extras != null && extras.containsKey("open-detail")) {
            // A key that holds null, as from createDetailArgs(null), yields the default "" because
            // the key is still present.
            val detailId = extras.getString("open-detail", "")
            args = PrireTraDetailFragment.create(detailId)
            startDestinationId = R.id.detailPrireTraFragment
        } else if (extras != null && extras.containsKey("add_card")) {
            args = bundleOf()
            startDestinationId = R.id.addCardFragment
        } else {
            args = bundleOf()
            startDestinationId = R.id.prireTraHomeFragment
        }

        // The start destination must be on the graph before setGraph, which navigates to it at
        // once with args.
        graph.setStartDestination(startDestinationId)
        navController.setGraph(graph, args)
    }

    override fun finish() {
        // A missing extra or false leaves the back stack alone and just finishes.
        val fromAuth = intent.extras?.getBoolean("from_auth") == true
        if (fromAuth) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.finish()
    }

    companion object {
        fun createDetailArgs(membershipId: String?): Bundle {
            return bundleOf("open-detail" to membershipId)
        }

        fun createAddCardArgs(): Bundle {
            return bundleOf("add_card" to true)
        }
    }
}

package com.eldarel.wallet.ui.claim_rewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.util.showToastRes
import jallavo.JallaVoViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.ui.qris.WelcomeBottomSheet

class JallaVoActivity : BaseActivity() {

    /**
     * The card id is read from the launch intent inside the factory block. A missing extra becomes
     * a blank id, which onCreate rejects.
     */
    private val viewModel: JallaVoViewModel by viewModels {
        val cardId = intent.extras?.getString("ARG_CARD_ID").orEmpty()
        CardIdViewModelFactory(cardId)
    }

    /**
     * This is lazy because the nav host fragment only exists after setContentView. It must not be
     * read before that.
     */
    private val navController by lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        navHostFragment.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This check runs before any layout is set. An activity finishing for lack of a card id
        // therefore never inflates views or touches navController.
        if (viewModel.cardId.isBlank()) {
            showToastRes(R.string.error_required_data_not_present)
            finish()
            return
        }

        setContentView(R.layout.activity_nav_host)
        navController.setGraph(R.navigation.claim_rewards_nav)

        // Until the welcome tutorial has been shown, its sheet opens on top of the graph's start
        // destination.
        if (!viewModel.isJallaVoWelcomeShown()) {
            navController.navigate(
                R.id.welcomeBottomSheet,
                WelcomeBottomSheet.createArgs(WelcomeBottomSheet.TutorialType.CLAIM_REWARDS),
            )
        }
    }

    // Builds the view model with the card id passed in the launch intent.
    private class CardIdViewModelFactory(
        private val cardId: String,
    ) : ViewModelProvider.Factory {
        /**
         * The factory ignores aClass and always builds a JallaVoViewModel, so it is only
         * valid for that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(aClass: Class<T>): T {
            return JallaVoViewModel(cardId) as T
        }
    }

    companion object {
        /**
         * cardId may be null. Null or blank makes the activity show a toast and finish
         * immediately.
         */
        fun createIntent(
            context: Context,
            cardId: String?,
        ): Intent {
            val intent = Intent(context, JallaVoActivity::class.java)
            intent.putExtra("ARG_CARD_ID", cardId)
            return intent
        }
    }
}

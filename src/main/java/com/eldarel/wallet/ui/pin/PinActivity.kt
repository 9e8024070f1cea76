/*
 * Hosts the PIN screens and offers strong biometric authentication to them. A caller builds an
 * Intent through one of the companion launch methods, which store an Action plus an optional
 * email, phone number and external request as extras. The view model factory reads those extras
 * back. onCreate then picks the navigation graph's start fragment from the view model's action.
 * Biometric outcomes go to whichever callback was last passed to authenticate.
 */
package com.eldarel.wallet.ui.pin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.PinInputListener
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.model.PhoneNumber
import kotlinx.parcelize.Parcelize

class PinActivity : BaseActivity() {

    /**
     * Resolved on first use, so it must not be read before setContentView has inflated the layout
     * holding container_fragment; onCreate reads it only after that call.
     */
    private val navController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        navHostFragment.navController
    }

    /**
     * The factory runs when viewModel is first read in onCreate, so every extra it needs must
     * already be on the launching Intent.
     */
    private val viewModel: PinViewModel by viewModels {
        // Only launchExternal puts this extra; every other launch method leaves it null here.
        val externalRequest: PinInputListener? =
            intent.getParcelableExtra("arg-external_request")
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The action extra is required: an Intent built without it, for example not
                // through the companion methods, throws NullPointerException at this point.
                val action = intent?.getParcelableExtra<Action>("arg-action")!!
                // Email and phone may both be null, since each launch method accepts nullable
                // values and passes them through unchanged.
                val email = intent.getStringExtra("arg-email")
                val phone = intent.getParcelableExtra<PhoneNumber>("arg-phoneNumber")
                return PinViewModel(
                    action = action,
                    email = email,
                    phone = phone,
                    externalRequest = externalRequest,
                ) as T
            }
        }
    }

    /**
     * With BIOMETRIC_STRONG and no device-credential fallback, the biometric library requires
     * negative button text, so build() would throw without setNegativeButtonText.
     */
    private val promptInfo by lazy {
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.app_name))
            .setSubtitle(getString(R.string.label_biometric_scan))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .setNegativeButtonText(getString(R.string.cancel))
            .build()
    }

    private val biometricPrompt by lazy {
        BiometricPrompt(this,
            ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors, including the user pressing the cancel button, reach the callback as
                // their non-null error code.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    callback?.invoke(errorCode)
                }

                // Success is reported as null, so a null code means authenticated; single failed
                // attempts are not overridden here and produce no callback.
                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    callback?.invoke(null)
                }
            })
    }

    /**
     * Holds only the most recent callback; it is read when a result arrives, not when the prompt
     * is shown.
     */
    private var callback: ((errorCode: Int?) -> Unit)? = null

    /**
     * Overwrites any earlier callback, so a result from a prompt shown before a second call goes
     * to the newer callback.
     */
    fun authenticate(callback: (errorCode: Int?) -> Unit) {
        this.callback = callback
        biometricPrompt.authenticate(promptInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav_host)

        viewModel.also {

            val navGraph = navController.navInflater.inflate(R.navigation.pin_nav)
            // The when covers every Action subtype, and only CreateAction starts at
            // pinCreateFragment; for example, launchChange gives ChangeAction and opens
            // pinValidateFragment.
            when (it.getAction()) {
                Action.CreateAction -> navGraph.setStartDestination(
                    R.id.pinCreateFragment
                )
                Action.ValidateAction -> navGraph.setStartDestination(
                    R.id.pinValidateFragment,
                )
                Action.ExternalAction -> navGraph.setStartDestination(
                    R.id.pinValidateFragment,
                )
                Action.RecoverAction,
                Action.ChangeAction,
                -> navGraph.setStartDestination(R.id.pinValidateFragment)
            }
            // The graph is assigned after its start destination is set, so the nav host opens
            // directly at the chosen fragment.
            navController.graph = navGraph
        }
    }

    /**
     * Parcelable so an action can travel as the arg-action extra and be read back by the view
     * model factory.
     */
    sealed class Action : Parcelable {
        @Parcelize
        object CreateAction : Action()

        @Parcelize
        object ValidateAction : Action()

        @Parcelize
        object RecoverAction : Action()

        @Parcelize
        object ChangeAction : Action()

        @Parcelize
        object ExternalAction : Action()
    }

    companion object {

        /**
         * The launch methods differ only in the Action they store; launchExternal also adds the
         * external request.
         */
        fun launchValidate(
            context: Context,
            email: String?,
            phoneNumber: PhoneNumber?,
        ): Intent =
            Intent(context, PinActivity::class.java).apply {
                putExtra("arg-action", Action.ValidateAction)
                putExtra("arg-email", email)
                putExtra("arg-phoneNumber", phoneNumber)
            }

        fun launchCreate(
            context: Context,
            email: String?,
            phoneNumber: PhoneNumber?,
        ): Intent =
            Intent(context, PinActivity::class.java).apply {
                putExtra("arg-action", Action.CreateAction)
                putExtra("arg-email", email)
                putExtra("arg-phoneNumber", phoneNumber)
            }

        fun launchChange(
            context: Context,
            email: String?,
            phoneNumber: PhoneNumber?,
        ): Intent =
            Intent(context, PinActivity::class.java).apply {
                putExtra("arg-action", Action.ChangeAction)
                putExtra("arg-email", email)
                putExtra("arg-phoneNumber", phoneNumber)
            }

        fun launchExternal(
            context: Context,
            email: String?,
            phoneNumber: PhoneNumber?,
            externalRequest: PinInputListener?,
        ): Intent =
            Intent(context, PinActivity::class.java).apply {
                putExtra("arg-action", Action.ExternalAction)
                putExtra("arg-email", email)
                putExtra("arg-phoneNumber", phoneNumber)
                putExtra("arg-external_request", externalRequest)
            }

    }

}

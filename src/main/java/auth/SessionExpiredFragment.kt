/*
 * Blocks the screen after a session ends and lets the user leave only by logging out. It shows
 * customError in place of the layout's default text when given. The logout request runs on the
 * AuthViewModel shared with the host activity. Only a successful status moves on: the token held
 * by AuthInterceptor is cleared, an event is logged, AuthenticationActivity starts on a cleared
 * stack, and the host activity finishes.
 */
package auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.bakmiandroid.app.R
import com.eldarel.wallet.databinding.FragmentSessionExpiredBinding
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import app.util.viewBinding
import app.network.AuthInterceptor
import org.koin.android.ext.android.inject
import app.util.EventLogger

class SessionExpiredFragment(
    private val customError : String? = null
) : DialogFragment() {
    /**
     * Koin resolves this lazily on first use, which here is the logout path.
     */
    private val sessionManager by inject<AuthInterceptor>()
    /**
     * This is scoped to the activity, so logout runs on the same AuthViewModel instance the host
     * screen uses.
     */
    private val viewModel: AuthViewModel by viewModels({ requireActivity() })
    private val binding by viewBinding(FragmentSessionExpiredBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // Back presses and outside taps cannot dismiss the dialog, so logout is the only way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_session_expired, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        logoutButton.setOnClickListener { onLogoutClicked(it) }

        // Null, empty or whitespace-only text keeps the layout's own message.
        if (!customError.isNullOrBlank()) {
            errorText.text = customError
        }
    }

    private fun onLogoutClicked(view: View) {
        // A false status does nothing, leaving the dialog up so the user can retry. The second
        // callback value is ignored.
        viewModel.logOut { status, _ ->
            if (status) {
                onLoggedOut()
            }
        }
    }

    private fun onLoggedOut() {
        logoutToAuthentication()
    }

    private fun logoutToAuthentication() {
        // The stored token is cleared before the authentication screen starts, so that screen
        // never sees the old session.
        sessionManager.clearToken()
        val context = requireContext()

        EventLogger.logEvent(context, null)

        val intent = Intent(activity, AuthenticationActivity::class.java).apply {
            // CLEAR_TOP with NEW_TASK drops activities above an existing AuthenticationActivity
            // instead of stacking a new one over them.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        // Finishes the host so back navigation cannot return to the expired screen.
        activity?.finish()
    }
}

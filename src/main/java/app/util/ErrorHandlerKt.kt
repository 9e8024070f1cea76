/*
 * Turns a failed network state into user feedback: a session-expired dialog for 401, and a
 * snackbar or toast for other API errors, offline, timeout and exceptions. handleState reads the
 * response's top-level message. handleErrorState treats ApiError on its own, reading nested error
 * text and logging through ErrorLogger, and hands every other failure to handleState. The Fragment
 * extensions run a handler against the fragment's activity and skip it when there is none.
 * showMessage uses a snackbar only for an activity that has window focus, and a toast otherwise.
 */
package app.util

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.network.NetworkState
import auth.SessionExpiredFragment
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import java.util.concurrent.CancellationException

/**
 * @param context: the context from caller.
 * @param onErrorResponse: handles the [ErrorResponse] instead of the default messages. [retry] default to null
 */
fun handleState(
    context: Context,
    state: NetworkState.Failed,
    retry: (() -> Unit)? = null,
    onErrorResponse: ((ErrorResponse) -> Unit)? = null,
) {
    // Used only for Offline and Timeout. The retry, if given, runs when the indefinite message's
    // action is tapped.
    fun showError(message: String) {
        showMessage(
            context, message,
            indefinite = true,
            withAction = true,
            retry
        )
    }
    when(state) {
        is NetworkState.Failed.ApiError -> {
            // When onErrorResponse is given, invoke returns Unit, so the elvis never runs and no
            // default message appears. The defaults below apply only when the callback is null.
            onErrorResponse?.invoke(state.response) ?: when {
                // The dialog needs a BaseActivity context; any other context gets no feedback for
                // 401.
                state.code == 401 -> {
                    (context as? BaseActivity)?.let { baseActivity ->
                        val res = state.response.message
                        // A message that mentions "access token" is replaced by null, so that text
                        // never reaches the dialog.
                        val errMessage = if (res?.contains("access token", ignoreCase = true) == true) {
                            null
                        } else res
                        SessionExpiredFragment(errMessage).show(baseActivity.supportFragmentManager, "showLock")
                    }
                }
                state.code == 400 -> {
                    showMessage(context, state.response.message
                        ?: context.getString(R.string.error_something_went_wrong_try_again_or_contact_us))
                }
                // Any code of 500 or above shows error_response filled with the code, e.g. 503.
                state.code >= 500 -> {
                    showMessage(context, context.getString(R.string.error_response).format(state.code))
                }
                else -> {
                    showMessage(context, context.getString(R.string.error_something_went_wrong_try_again_or_contact_us))
                }
            }
        }
        is NetworkState.Failed.Message -> {
            // Message failures always show a toast, even when the activity has window focus.
            context.showToast(state.msg)
        }
        NetworkState.Failed.Offline -> {
            val message = context.getString(R.string.no_internet_connection)
            showError(message)
        }
        NetworkState.Failed.Timeout -> {
            val message = context.getString(R.string.error_timeout)
            showError(message)
        }
        is NetworkState.Failed.ThrowableFailure -> {
            val ex = state.t
            ex.printStackTrace()
            // On the JVM, the coroutine CancellationException is this type, so cancelled jobs are
            // only printed and show nothing to the user.
            if (ex is CancellationException) {
                println("coroutines cancelled")
            } else {
                showMessage(context, ex.message ?: context.getString(R.string.something_went_wrong))
            }
        }
    }
}

fun handleErrorState(
    context: Context,
    state: NetworkState.Failed,
    retry: (() -> Unit)? = null,
    onErrorResponse: ((ErrorResponse) -> Unit)? = null,
) {
    when(state) {
        is NetworkState.Failed.ApiError -> {
            // Unlike handleState, the callback path here also logs the nested error text.
            if (onErrorResponse != null) {
                onErrorResponse(state.response)
                ErrorLogger.i("Network", state.response.error?.message?.text ?: "Error by exception null")
            } else when {
                state.code == 401 -> {
                    (context as? BaseActivity)?.let { baseActivity ->
                        val message = state.response.error?.message?.text
                        val errMessage = if (message?.contains("access token", ignoreCase = true) == true) {
                            null
                        } else message
                        SessionExpiredFragment(errMessage).show(baseActivity.supportFragmentManager, "showLock")
                        ErrorLogger.i("Network", message ?: "Error by exception null")
                    }
                }
                // The threshold here is strictly above 500, so a 500 falls to the else branch and
                // shows the response's errorMessage().
                state.code > 500 -> {
                    showMessage(context, context.getString(R.string.error_response).format(state.code))
                    ErrorLogger.i("Network",  state.response.message ?: "500")
                }
                else -> {
                    val errorMessage = state.response.errorMessage()
                        ?: context.getString(R.string.error_something_went_wrong_try_again_or_contact_us)
                    showMessage(context, errorMessage)
                    ErrorLogger.i("Network", state.response.errorMessage() ?: "Error by exception null")
                }
            }
        }
        else -> handleState(context, state, retry, onErrorResponse)
    }
}

/**
 * Evaluates to null and does nothing when the fragment has no activity.
 */
fun Fragment.handleFragmentState(
    state: NetworkState.Failed,
    retry: (() -> Unit)? = null,
    onErrorResponse: ((ErrorResponse) -> Unit)? = null,
) = this.activity?.let { context ->
    handleState(context, state, retry, onErrorResponse)
}

/**
 * call this to handle fragment errors
 *
 * @param state : current response state
 * @param retry : retry callback
 */
fun Fragment.handleFragment(
    state: NetworkState<*>,
    retry: (() -> Unit)? = null,
    onErrorResponse: ((ErrorResponse) -> Unit)? = null,
) {
    // States that are not Failed are ignored, so any NetworkState can be passed in.
    if (state is NetworkState.Failed) {
        this.activity?.let { context -> handleState(context, state, retry, onErrorResponse) }
    }
}

fun Fragment.handleFragmentErrorState(
    state: NetworkState.Failed,
    retry: (() -> Unit)? = null,
    onErrorResponse: ((ErrorResponse) -> Unit)? = null,
) = this.activity?.let { context ->
    handleErrorState(context, state, retry, onErrorResponse)
}

fun Fragment.handleFragmentError(
    state: NetworkState<*>,
    retry: (() -> Unit)? = null,
    onErrorResponse: ((ErrorResponse) -> Unit)? = null,
) {
    if (state is NetworkState.Failed) {
        this.activity?.let { context -> handleErrorState(context, state, retry, onErrorResponse) }
    }
}

fun showMessage(context: Context, message: String, indefinite: Boolean = false, withAction: Boolean = false, retry: (() -> Unit)? = null) {
    // Non-activity contexts and activities without window focus get a toast instead. Only the
    // snackbar path can attach the retry action, labelled label_retry.
    if (context is Activity && context.hasWindowFocus()) {
        val snackbar = context.showSnackbar(message, indefinite, withAction)
        retry?.let { snackbar.setAction(R.string.label_retry) { it() } }
    } else {
        context.showToast(message)
    }
}

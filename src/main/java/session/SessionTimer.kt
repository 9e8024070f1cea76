package session

import android.content.Context
import android.os.CountDownTimer

/**
 * The app's one sign-in session timer. OtpLoginFragment stops it before the OTP countdown starts;
 * nothing starts one, so stop() finds none running.
 */
class SessionTimer private constructor() {
    private var timer: CountDownTimer? = null

    fun stop() {
        timer?.cancel()
        timer = null
    }

    companion object {
        private var instance: SessionTimer? = null

        fun get(context: Context): SessionTimer = instance ?: SessionTimer().also { instance = it }
    }
}

package app.wallet

import com.eldarel.wallet.ui.authentication.model.PreLoginArg

/**
 * Holds a pre-login result together with the time until which its timer runs.
 */
class PreLoginTimer(
    val result: PreLoginArg,
    val timerUntil: Long
) {

    /**
     * Never returns 0: an expired timer gives -1, including when timerUntil equals now exactly.
     */
    fun getRemainingMillis(): Long {
        val now = System.currentTimeMillis()
        val remaining = timerUntil - now
        return if (remaining > 0) remaining else -1L
    }

    fun isActive(): Boolean = System.currentTimeMillis() < timerUntil
}

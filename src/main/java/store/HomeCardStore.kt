package store

import androidx.lifecycle.ViewModel

/**
 * Activity-shared flag for a pending card reveal on the home screen. HomeWalletFragment consumes
 * and resets it on every resume.
 */
class HomeCardStore : ViewModel() {
    private var pendingReveal = false
    private var revealed = false

    fun hasPendingReveal(): Boolean = pendingReveal && !revealed

    fun consumeReveal() {
        pendingReveal = false
    }

    fun setRevealed(revealed: Boolean) {
        this.revealed = revealed
    }
}

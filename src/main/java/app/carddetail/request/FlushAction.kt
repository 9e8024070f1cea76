/*
 * Adapts the boundary callback's retry into a plain no-argument function object.
 */
package app.carddetail.request

class FlushAction(private val target: WalletListRepository.WalletBoundryCallback2<WalletItem, Any>) : () -> Unit {
    override fun invoke() = flush()

    private fun flush() {
        target.retry()
    }
}

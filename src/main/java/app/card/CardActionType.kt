package app.card

/**
 * What the card action dialog asks to confirm for a card or voucher: removing it, hiding it or
 * showing it again. Its callers (WalletDialogsKt, VoucherDetailFragment) pass and compare [type].
 */
enum class CardActionType(val type: Int) {
    REMOVE(1),
    HIDE(2),
    UNHIDE(3)
}

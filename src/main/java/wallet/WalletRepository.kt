package wallet

/** Injected by PaymentViewModel, which calls none of its members; written from that caller. */
class WalletRepository

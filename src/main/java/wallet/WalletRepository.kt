package wallet

/** Injected by PaymentViewModel, which calls none of its members. */
class WalletRepository

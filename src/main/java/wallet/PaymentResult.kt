package wallet

/** Held by PaymentViewModel, which calls none of its members; written from that caller. */
class PaymentResult

package wallet

/** Held by PaymentViewModel, which calls none of its members. */
class PaymentResult

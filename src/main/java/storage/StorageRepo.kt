package storage

/** Injected by PaymentViewModel, which calls none of its members; written from that caller. */
class StorageRepo

package storage

/** Injected by PaymentViewModel, which calls none of its members. */
class StorageRepo

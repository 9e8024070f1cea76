package app.base

/**
 * Base of the app's in-memory stores; T is the kind of entry a store keeps.
 */
abstract class BaseStore<T>

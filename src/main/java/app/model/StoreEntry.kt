package app.model

/**
 * An entry of DataStore.
 */
class StoreEntry

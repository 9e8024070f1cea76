package app.history.mapper

/**
 * Where an entry came from; TransactionMapper.parseSourceType reads it from the backend's string.
 */
enum class SourceType {
    INTERNAL,
    INTEGRATION,
    EXTERNAL,
    UNKNOWN
}

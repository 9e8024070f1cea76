package app.cache.notification

/**
 * Writes shared by the cache DAOs of one entity type.
 */
interface BaseDao<T> {

    /** Inserts the rows, replacing rows with the same primary key. */
    fun insertAll(items: List<T>)
}

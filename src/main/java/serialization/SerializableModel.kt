package serialization

/**
 * Marks a network model that is decoded with kotlinx.serialization.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class SerializableModel

package dependency

import kotlin.reflect.KClass

/**
 * Names a dependency by its class.
 */
class DependencyKey<T : Any>(val type: KClass<T>) {

    companion object {
        fun <T : Any> of(type: KClass<T>): DependencyKey<T> = DependencyKey(type)
    }
}

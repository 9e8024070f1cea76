/*
 * Collects instance definitions under one qualifier and copies them into a ScopeDefinition on
 * demand. Registering a definition stamps it with the createdAtStart and override options.
 * Equality and hash depend only on the qualifier, so two scopes that hold different definitions
 * still compare equal.
 */
package di.module

import definition.DefinitionOptions
import definition.InstanceDefinition
import qualifier.Qualifier
import scope.ScopeDefinition

class Scope(val qualifier: Qualifier) {
    /**
     * As a hash set, it does not add a definition equal to one already present.
     */
    val definitions = hashSetOf<InstanceDefinition<*>>()
    private fun applyOptions(definition: InstanceDefinition<*>, options: DefinitionOptions) {
        // Overwrites the definition's own option values with the ones passed to register.
        definition.options().setCreatedAtStart(options.createdAtStart())
        definition.options().setOverride(options.override())
    }

    fun buildScope(): ScopeDefinition {
        return ScopeDefinition(qualifier).apply {
            // Copies the definitions present at this call into the new scope definition.
            definitionSet().addAll(definitions)
        }
    }

    fun <T> register(definition: InstanceDefinition<T>, options: DefinitionOptions) {
        definition.apply {
            applyOptions(this, options)
        }
        definitions.add(definition)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is Scope && qualifier == other.qualifier
    }

    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + qualifier.hashCode()
        return result
    }


    override fun toString(): String {
        return "Scope['${qualifier}']"
    }


}

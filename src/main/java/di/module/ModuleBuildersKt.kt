/*
 * Builds a ModuleConfig from the two flags, runs the declaration block with it as receiver, and
 * then returns it.
 */
package di.module

import modules.ModuleConfig

fun createModule(
    createdAtStart: Boolean = false,
    override: Boolean = false,
    moduleDeclaration: ModuleConfig.() -> Unit
): ModuleConfig {
    val module = ModuleConfig(createdAtStart, override)
    moduleDeclaration.invoke(module)
    return module
}

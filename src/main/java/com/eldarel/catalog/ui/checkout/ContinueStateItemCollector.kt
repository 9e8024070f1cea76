package com.eldarel.catalog.ui.checkout

import customfield.CustomField
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps each emitted `List<CustomField>` to Boolean:
 * `true` when every field's value has length >= 6, `false` otherwise.
 */
internal class ContinueStateItemCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<CustomField>> {

    override suspend fun emit(value: List<CustomField>) {
        // all returns true for an empty list, so having no custom fields allows continuing.
        val ok = value.all { it.value.length >= 6 }

        collector.emit(ok)
    }
}

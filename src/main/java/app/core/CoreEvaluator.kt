/*
 * Decides whether an ItemDetailQuery carries no data. A null query counts as empty, and so does
 * one whose six string fields are all null or empty and whose tags collection is empty.
 */
package app.core

import query.ItemDetailQuery

internal class CoreEvaluator {

    private val tag = "Core_MoECoreEvaluator"

    fun isPayloadEmpty(source: ItemDetailQuery?): Boolean {
        return source == null ||
                (source.name.isNullOrEmpty() &&
                        source.category.isNullOrEmpty() &&
                        source.type.isNullOrEmpty() &&
                        source.label.isNullOrEmpty() &&
                        source.value.isNullOrEmpty() &&
                        source.extra.isNullOrEmpty() &&
                        source.tags.isEmpty())
    }
}

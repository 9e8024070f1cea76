/*
 * Declares a query handler and a response getter, and each of them throws NullPointerException
 * when called.
 */
package data.source

import query.ItemDetailQuery
import api.ItemDetailResponse

class ItemDetailDataSource {
    fun handleRequest(query: ItemDetailQuery) {
         throw NullPointerException()
    }
    fun getResponse(): ItemDetailResponse {
        throw NullPointerException()
    }
}

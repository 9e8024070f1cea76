/*
 * Maps a sales history response to its cache row; the status comes from the caller, not the
 * response.
 */
package mapper

import com.eldarel.common.model.network.response.SalesHistoryResponse
import com.eldarel.wallet.datasource.db.cache.entity.SalesHistoryItem

fun SalesHistoryResponse.toEntity(status: String) =
    SalesHistoryItem(itemName, imageUrl, quantity, price, total, reward, orderCode, createdAt, status)

/*
 * Keeps one member per program and item in ProductDao. Reading builds a GarudaMilesMember from the
 * row's remoteId, with fixed values for its other fields. Saving stores the member's number, and
 * deleting writes the same key with a null number.
 */
package com.eldarel.catalog.ui.category.pointExchange

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.eldarel.catalog.datasource.db.Product
import dao.ProductDao
import entity.GarudaMilesMember
import kotlinx.coroutines.Dispatchers

/** The member linked to a program's item, as ProductDao keeps it (its number only; none once removed). */
internal fun ProductDao.getCardMembers(programId: String, itemId: String): LiveData<List<GarudaMilesMember>> =
    liveData(Dispatchers.IO) {
        // Emits once, with an empty list when there is no row or its remoteId is null.
        emit(listOfNotNull(findCartItem(programId, itemId)?.remoteId?.let {
            GarudaMilesMember(programId, itemId, it, 0.0, null, "", "", "", null, "ACTIVE")
        }))
    }

internal fun ProductDao.saveMember(member: GarudaMilesMember) =
    insert(Product(member.programId, member.itemId, member.garudaMilesMember))

internal fun ProductDao.deleteMember(member: GarudaMilesMember) =
    insert(Product(member.programId, member.itemId, null))

/*
 * Converts a GarudaMilesMemberResponse into a GarudaMilesMember that carries the given program and
 * item ids.
 */
package app.catalog2

import com.eldarel.common.model.network.response.GarudaMilesMemberResponse
import entity.GarudaMilesMember

/**
 * Maps the member response to a [GarudaMilesMember], using defaults for missing values.
 */
fun GarudaMilesMemberResponse.toMember(programId: String, itemId: String): GarudaMilesMember {
    // A missing status becomes "INACTIVE", so parseResult reports such a body as Inactive rather
    // than as an unknown status; accountActivated and valueToPoint pass through unchanged.
    return GarudaMilesMember(
        programId = programId,
        itemId = itemId,
        garudaMilesMember = garudaMilesMember ?: "",
        balance = balance ?: 0.0,
        accountActivated = accountActivated,
        lastUpdateBalance = lastUpdateBalance ?: "",
        msg = msg ?: "",
        homeBase = homeBase ?: "",
        valueToPoint = valueToPoint,
        status = status ?: "INACTIVE",
    )
}

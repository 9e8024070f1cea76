/*
 * Contract for a source that streams the current card list as a Flow.
 */
package app.datasource.user

import app.model.OpenMembership
import kotlinx.coroutines.flow.Flow

interface CardListFlowSource {

    fun observeCards(): Flow<List<OpenMembership>>
}

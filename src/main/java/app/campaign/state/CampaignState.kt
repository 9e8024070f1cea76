/*
 * Open base state that holds an optional campaign set and activity name, both null by default.
 */
package app.campaign.state

import campaign.Campaign

internal open class CampaignState(open val campaigns: Set<Campaign>? = null, open val activityName: String? = null)

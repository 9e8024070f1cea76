/*
 * Campaign state tied to one activity, where both the campaign set and the activity name are
 * non-null.
 */
package app.campaign.state

import campaign.Campaign

internal class ActivityCampaignState(
    override val campaigns: Set<Campaign>,
    override val activityName: String,
) : CampaignState(campaigns, activityName)

/*
 * Mutable holder for the last shown campaign state and an activity's name, orientation and label,
 * with -1 as the default orientation.
 */
package app.campaign.state

internal class ConfigChangeMeta {
    var lastShownCampaign: CampaignState? = null
    var activityName: String? = null
    var activityOrientation: Int = -1
    var activityLabel: String? = null

    /**
     * The text leaves out activityLabel.
     */
    override fun toString() =
        "ConfigChangeMeta(lastShownCampaign=$lastShownCampaign, activityName=$activityName, activityOrientation=$activityOrientation)"
}

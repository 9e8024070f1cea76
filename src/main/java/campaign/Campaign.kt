package campaign

/**
 * A campaign the app can show; the campaign states hold sets of them.
 */
class Campaign

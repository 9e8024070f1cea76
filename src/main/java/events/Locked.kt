package events

/** The analytics event of a member locked out (Analytics.track), written from its callers. */
object Locked

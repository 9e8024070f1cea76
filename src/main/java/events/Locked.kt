package events

/** The analytics event of a member locked out (Analytics.track). */
object Locked

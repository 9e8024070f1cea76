package app.date

import com.soywiz.klock.DateTime

/**
 * Checks of a server date string against now, for ChallengeViewHolder (the challenge has started /
 * has ended). A string DateParser cannot read counts as a missing date does there:
 * started, and not ended.
 */
fun String.isDatePassed(): Boolean {
    val date = DateParser.parse(this) ?: return true
    return date < DateTime.now()
}

/** True once now has reached this date. */
fun String.isPresent(): Boolean {
    val date = DateParser.parse(this) ?: return false
    return date <= DateTime.now()
}

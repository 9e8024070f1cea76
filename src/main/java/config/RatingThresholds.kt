package config

/**
 * Resume counts at which HomeWalletFragment asks for a rating. Ascending and non-empty, since the
 * caller treats the last one as the maximum; the values are those its comment names.
 */
object RatingThresholds {
    fun thresholds(): List<Int> = listOf(3, 10)
}

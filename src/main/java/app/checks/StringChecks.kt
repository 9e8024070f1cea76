package app.checks

/** Checks on codes the server sends (app/missions/MissionViewHolder). */
object StringChecks {
    /** A mission whose code names an automatic benefit ("AUTO_BENEFIT..."): the member does no task for it. */
    fun isAutoBenefitCode(code: String): Boolean = code.startsWith("AUTO_BENEFIT", ignoreCase = true)
}

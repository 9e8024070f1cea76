package numeric

/** A colour's alpha (0..255) as ColorUtils.setAlphaComponent takes it, from a fractional value. */
fun toAlphaValue(alpha: Double): Int = Math.round(alpha).toInt()

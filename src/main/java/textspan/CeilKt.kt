package textspan

import kotlin.math.ceil

/** Return the ceiling value of the number and cast it to [Int]. */
fun Float.ceilToInt(): Int = ceil(this).toInt()

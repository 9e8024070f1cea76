/*
 * Rounds doubles up or down to a multiple of a step, and finds a multiplier that makes a fraction
 * whole.
 */
package app.core3

import kotlin.math.floor

public object RoundingUtils {
  public fun Double.roundUpToMultiple(by: Double): Double {
    // The remainder drives the result: 7.0 by 5.0 leaves 2.0, so 3.0 is added to give 10.0.
    val mod = this % by
    return if (mod == 0.0) this else this + (by - mod)
  }

  public fun Double.roundDownToMultiple(by: Double): Double =
      floor(this / by) * by

  // Tries multipliers 10, 20, 30, ... until the scaled value is whole
  public fun Double.nearestMultiplier(multiplier: Double = 10.0):
      Pair<Double, Double> =
      if (floor(this) == this) Pair(this, 1.0) else {
        val result = this * multiplier
        if (floor(result) == result) Pair(result, multiplier)
        else nearestMultiplier(multiplier + 10)
      }
}

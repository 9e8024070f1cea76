package ranges

/**
 * A closed range of whole numbers: both start and end count as inside.
 */
class IntInterval(val start: Int, val end: Int) {

    fun contains(value: Int): Boolean = value in start..end
}

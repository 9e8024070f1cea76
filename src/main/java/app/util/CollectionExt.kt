package app.util

/**
 * Always a new list, also when this already is an ArrayList, so later changes to either do not
 * show in the other.
 */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

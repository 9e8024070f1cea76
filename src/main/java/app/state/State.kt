package app.state

/**
 * The state StateViewModel holds; no file of the tree held it, so it is written from that caller,
 * which reads no member of it.
 */
class State

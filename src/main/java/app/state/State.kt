package app.state

/**
 * The state StateViewModel holds, which reads no member of it.
 */
class State

package component

/**
 * Marks work launched while a component starts.
 */
interface LaunchContext

package api

/**
 * The service ServiceHolder keeps; create builds a new one.
 */
class Service {
    companion object {
        fun create(): Service = Service()
    }
}

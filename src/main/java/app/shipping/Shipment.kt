package app.shipping

/**
 * Who carries the order: the app's own delivery (Tada) or an outside logistic service (External).
 */
enum class Shipment {
    Tada,
    External,
}

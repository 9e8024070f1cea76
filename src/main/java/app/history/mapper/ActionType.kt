package app.history.mapper

/**
 * What the user did with an in-app notification.
 */
enum class ActionType {
    VIEW,
    CLOSE,
    CLICK
}

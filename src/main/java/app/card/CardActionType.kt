package app.card

enum class CardActionType(val type: Int) {
    REMOVE(0),
    HIDE(1),
    UNHIDE(2)
}

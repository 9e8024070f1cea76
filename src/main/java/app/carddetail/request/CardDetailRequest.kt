package app.carddetail.request

/**
 * Provided as a single by app.di.appModule; its callers use only the constructor.
 */
class CardDetailRequest

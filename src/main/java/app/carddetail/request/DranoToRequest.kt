/*
 * Calls getCardDranoTo for the stored card number and returns the raw result.
 */
package app.carddetail.request

class DranoToRequest(private val repo: CardDetailRepo, private val cardNumber: String) {
    suspend operator fun invoke() = repo.injectedService.getCardDranoTo(cardId = cardNumber)
}

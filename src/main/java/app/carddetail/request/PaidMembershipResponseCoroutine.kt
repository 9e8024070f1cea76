/*
 * Fetches paid membership info, sending the card number as cardId.
 */
package app.carddetail.request

suspend fun CardDetailRepo.PaidMembershipResponseCoroutine(
    cardNumber : String,
) = injectedService.getPaidMembershipInfo(
    cardId = cardNumber
)

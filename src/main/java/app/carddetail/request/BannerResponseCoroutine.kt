/*
 * Fetches a card's promotion banners, sending the card number as maskedCardId.
 */
package app.carddetail.request

suspend fun CardDetailRepo.BannerResponseCoroutine(
    cardNumber: String
) = injectedService.cardPromotionBanner(
    maskedCardId = cardNumber
)

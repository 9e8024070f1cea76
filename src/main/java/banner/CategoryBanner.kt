package banner

/**
 * The banner an open-membership category shows ahead of its offers. No category in the app has a
 * banner resource yet, so every id reads as having none (null), which leaves the list unchanged.
 */
object CategoryBanner {

    private val banners: Map<String, BannerData> = emptyMap()

    fun fromCategoryId(categoryId: String): BannerData? = banners[categoryId]
}

package banner

import androidx.annotation.DrawableRes

/**
 * A banner row of the membership list: its text sits at gravity START or END over the background.
 */
data class BannerData(
    @DrawableRes val backgroundRes: Int,
    val gravity: Int,
    val text: CharSequence?
)

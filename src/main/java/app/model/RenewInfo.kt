package app.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The signed-in user, one row of the app database's User table.
 */
@Entity(tableName = "User")
data class RenewInfo(
    @PrimaryKey val uniqueId: String,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val phoneCode: String? = null,
    val language: String? = null,
    val restoreId: String? = null,
    @Embedded(prefix = "lastBankAccount_") val lastBankAccount: LastBankAccount? = null
) {
    /** The user's country (ISO code) the membership form sends; no stored field carries it, so null. */
    @Ignore
    var country: String? = null

    /** The profile photo URL the home toolbar shows; no stored field carries it, so null. */
    @Ignore
    var photo: String? = null

    /** The birth date and gender the profile update sends (UsersProfileRequest); no stored field carries them, so null. */
    @Ignore
    var birth: String? = null

    @Ignore
    var gender: String? = null
}

/*
 * Holds one share request: the ambassador id, an optional message, code and link, and the
 * destination, where each ShareTarget carries its display title.
 */
package share

data class ShareIntent (
    val ambassadorId: String,
    val message: String?,
    val ambassadorCode: String?,
    val shareWith: ShareTarget,
    val link: String?,
){
    enum class ShareTarget (
        val title: String
    ){
        WA(title = "Whatsapp"),
        FB(title = "Facebook"),
        LINE(title = "LINE"),
        MESSENGER(title = "Facebook Messenger"),
        LINKEDIN(title = "Linkedin"),
        COPYLINK(title = "Copy Link"),
        MORE(title = "More")
    }
}

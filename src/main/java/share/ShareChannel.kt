package share

/** One share of a lead-generation program or offer: the server's message and link, sent on [channel]. */
data class ShareChannel(
    val maskedProgramId: String,
    val message: String?,
    val link: String?,
    val channel: Channel,
    val imagePath: String?,
) {
    enum class Channel(val title: String) {
        WA("Whatsapp"),
        FB("Facebook"),
        LINE("LINE"),
        MESSENGER("Facebook Messenger"),
        LINKEDIN("Linkedin"),
        COPYLINK("Copy Link"),
        MORE("More")
    }
}

package util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the dialler with [phone] filled in. */
fun Activity.dialPhone(phone: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}

/** Opens a WhatsApp chat with [phone]. */
fun Activity.openWhatsapp(phone: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$phone")))
}

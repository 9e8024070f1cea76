package mail

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the mail app's compose screen to the given address. */
fun composeEmail(context: Context, address: String?, subject: String, body: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${address.orEmpty()}")).apply {
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
    }
    context.startActivity(intent)
}

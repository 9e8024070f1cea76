package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import com.google.firebase.messaging.RemoteMessage

/**
 * Shows a push that neither the push SDK nor the chat takes as a system notification. A tap opens
 * the app on the link the push names, which AuthenticationActivity hands on as "deep_link".
 */
object NotificationHelper {
    private const val CHANNEL_ID = "general"

    fun showNotification(context: Context, message: RemoteMessage) {
        refresh(context)
        val data = message.data
        val link = message.notification?.link ?: data["link"]?.let(Uri::parse)
        val intent = Intent(context, AuthenticationActivity::class.java).setData(link)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val id = (message.messageId ?: data.toString()).hashCode()
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(message.notification?.title ?: data["title"])
            .setContentText(message.notification?.body ?: data["body"])
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
            .build()
        context.getSystemService(NotificationManager::class.java).notify(id, notification)
    }

    /** Creates the app's notification channel again, as a new token may come with a fresh install. */
    fun refresh(context: Context) {
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
}

/*
 * Builds, posts and cancels the one "timeout extended" notification that the tile service shows.
 * build returns a builder that is not yet posted. The builder's single action is a PendingIntent
 * that starts ScreenTimeoutTileService with ACTION_TIMEOUT_OFF. On API 26 and later, build also
 * registers the notification channel, so build has to run before notify posts the result. Both
 * notify and cancel do nothing while the app's notifications are disabled.
 */
package jp.gr.java_conf.soboku.screentimeoutqstile.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import jp.gr.java_conf.soboku.screentimeoutqstile.R
import jp.gr.java_conf.soboku.screentimeoutqstile.ScreenTimeoutTileService

class NotifHelper(private val context: Context) {
    fun notify(notifId: Int, notif: Notification?) {
        NotificationManagerCompat.from(context).apply {
            if (areNotificationsEnabled()) {
                // A null notification throws NullPointerException here, but only when
                // notifications are enabled.
                notify(notifId, notif!!)
            }
        }
    }

    fun cancel(notifId: Int) {
        NotificationManagerCompat.from(context).apply {
            if (areNotificationsEnabled()) {
                // While notifications are disabled, this cancel is skipped as well.
                cancel(notifId)
            }
        }
    }

    fun build(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, CHANNEL_ID_IMPORTANCE_DEFAULT).apply {
            val notifTitle = context.resources.getString(R.string.notif_extended_title)
            val color = context.resources.getColor(R.color.cyan_500, null)
            setChannelId(CHANNEL_ID_IMPORTANCE_DEFAULT)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentTitle(notifTitle)
            // The user can swipe the notification away, and using its action does not dismiss it;
            // the tile service cancels it by NOTIFICATION_ID_NOTIFY_EXTENDED.
            setOngoing(false)
            setAutoCancel(false)
            setSmallIcon(R.drawable.ic_screen_off_timeout)
            setColor(color)
            val intent = Intent(context, ScreenTimeoutTileService::class.java)
            intent.action = ScreenTimeoutTileService.ACTION_TIMEOUT_OFF
            // From Android 12 (S), a PendingIntent must state its mutability explicitly.
            val pendingFlag = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_MUTABLE)
            }
            // Request code 0 and FLAG_UPDATE_CURRENT make every build reuse the same
            // PendingIntent, with its extras replaced.
            val pendingIntent = PendingIntent.getService(context, 0, intent, pendingFlag)
            addAction(
                NotificationCompat.Action(
                    null, context.getString(R.string.notif_action_title),
                    pendingIntent
                )
            )
            // The channel is created during each build; calling createNotificationChannel again
            // with the same ID is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(
                    NotificationManager.IMPORTANCE_DEFAULT,
                    CHANNEL_ID_IMPORTANCE_DEFAULT
                )
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(importance: Int, channelId: String) {
        @Suppress("DEPRECATION") val notifManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelName = context.resources.getString(R.string.notif_channel_extended)
        val notifChannel = NotificationChannel(channelId, channelName, importance)
        // The only caller passes IMPORTANCE_DEFAULT, so sound and vibration are always cleared and
        // the notification posts silently.
        if (importance <= NotificationManager.IMPORTANCE_DEFAULT) {
            notifChannel.vibrationPattern = null
            notifChannel.setSound(null, null)
        }
        notifManager.createNotificationChannel(notifChannel)
    }

    companion object {
        /**
         * Shared with ScreenTimeoutTileService, which posts and cancels under this ID.
         */
        const val NOTIFICATION_ID_NOTIFY_EXTENDED = 1
        private const val CHANNEL_ID_IMPORTANCE_DEFAULT = "1"
    }
}

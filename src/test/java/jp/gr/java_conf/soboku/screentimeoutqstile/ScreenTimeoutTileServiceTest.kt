/*
 * Robolectric tests that drive ScreenTimeoutTileService through its lifecycle calls: tile added
 * and removed, listening started, tap, and start commands. After each call they read the system
 * screen-off timeout, the default shared preferences, the tile's label, state and subtitle, and
 * the posted notifications. Every test starts from a timeout of 15000 ms set in setUp.
 */
package jp.gr.java_conf.soboku.screentimeoutqstile

import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.service.quicksettings.Tile
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenTimeoutTileServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The service is created along with the test instance, which happens before setUp sets the
     * timeout.
     */
    private val service = Robolectric.buildService(ScreenTimeoutTileService::class.java).create().get()

    private val notificationManager get() = context.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(notificationManager)

    private fun timeout() = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)

    @Before
    fun setUp() {
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000)
    }

    @Test
    fun addingShowsTheTimeoutAndTapsToggleIt() {
        service.onTileAdded()
        // Adding the tile stores the current system timeout of 15000 as the default, and 300000 as
        // the extended value.
        assertEquals("15000", prefs.getString("default_timeout", null))
        assertEquals("300000", prefs.getString("extended_timeout", null))
        assertEquals(true, prefs.getBoolean("is_tile_added", false))
        // The trailing space is part of the label text the test asserts.
        assertEquals("15 seconds ", service.qsTile.label)
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
        assertEquals("Screen timeout", service.qsTile.subtitle)

        // A tap at the default switches 15000 to 300000 and makes the tile active. No notification
        // is posted because show_notification is unset.
        service.onClick()
        assertEquals(300000, timeout())
        assertEquals("5 minutes (extended)", service.qsTile.label)
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)
        assertEquals(0, notifications.size())

        service.onClick()
        assertEquals(15000, timeout())
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)

        // Removing the tile sets is_tile_added back to false.
        service.onTileRemoved()
        assertFalse(prefs.getBoolean("is_tile_added", true))
    }

    @Test
    fun addingKeepsStoredTimeouts() {
        prefs.edit().putString("default_timeout", "30000").putString("extended_timeout", "600000").apply()
        // Values that are already stored are not replaced by the current timeout or by 300000.
        service.onTileAdded()
        assertEquals("30000", prefs.getString("default_timeout", null))
        assertEquals("600000", prefs.getString("extended_timeout", null))
    }

    @Test
    fun tapWithoutWriteSettingsChangesNothing() {
        // Denying WRITE_SETTINGS for this uid and package makes the tap leave the timeout at 15000
        // and the tile inactive.
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED
        )
        service.onTileAdded()
        service.onClick()
        assertEquals(15000, timeout())
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
    }

    @Test
    fun timeoutSetElsewhereCountsAsDefaultAndTapExtends() {
        // The tile was never added here, and 90000 is shown as "1 minute 30 seconds " with the
        // tile inactive. A tap still extends the timeout to 300000.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 90000)
        service.onStartListening()
        assertEquals("1 minute 30 seconds ", service.qsTile.label)
        assertEquals(Tile.STATE_INACTIVE, service.qsTile.state)
        service.onClick()
        assertEquals(300000, timeout())
    }

    @Test
    fun extendingPostsTheNotificationWhoseActionRestoresTheDefault() {
        prefs.edit().putBoolean("show_notification", true).apply()
        service.onClick()
        assertEquals(300000, timeout())
        // The notification is expected under id 1, on a channel whose id is "1".
        val notification = notifications.getNotification(1)
        assertNotNull(notificationManager.getNotificationChannel("1"))
        assertEquals("1", notification.channelId)
        assertEquals("Screen timeout is extended", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(0xFF00BCD4.toInt(), notification.color)
        assertEquals(R.drawable.ic_screen_off_timeout, notification.smallIcon.resId)
        assertEquals("Turn off", notification.actions.single().title)

        // The action's PendingIntent is delivered to a new service instance. It restores 15000 and
        // cancels the notification.
        val intent = shadowOf(notification.actions[0].actionIntent).savedIntent
        Robolectric.buildService(ScreenTimeoutTileService::class.java, intent).create().startCommand(0, 1)
        assertEquals(15000, timeout())
        assertEquals(0, notifications.size())
    }

    @Test
    fun staleTurnOffActionChangesNothing() {
        // The turn-off action arrives while the timeout is already 15000 and no notification
        // exists, and it leaves the value unchanged.
        val intent = Intent(context, ScreenTimeoutTileService::class.java)
            .setAction(ScreenTimeoutTileService.ACTION_TIMEOUT_OFF)
        Robolectric.buildService(ScreenTimeoutTileService::class.java, intent).create().startCommand(0, 1)
        assertEquals(15000, timeout())
    }
}

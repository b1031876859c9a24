/*
 * A Quick Settings tile toggles the system screen-off timeout between two millisecond values kept
 * as strings in the default shared preferences. A tap, whether from the tile or from the
 * notification action, goes through onClick. If the current system timeout equals the "extended"
 * preference, onClick restores the "default" preference; any other value is switched to the
 * extended one. After each change, updateTileState reads the system value again and sets the
 * tile's state and label. The "timeout extended" notification sends ACTION_TIMEOUT_OFF back to
 * this service. onTileAdded and onTileRemoved keep the is_tile_added flag in step with the tile.
 */
package jp.gr.java_conf.soboku.screentimeoutqstile

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.util.Log
import androidx.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import jp.gr.java_conf.soboku.screentimeoutqstile.util.NotifHelper

private const val TAG = "STQST"

class ScreenTimeoutTileService : TileService() {
    override fun onTileAdded() {
        Log.d(TAG, "onTileAdded called.")
        super.onTileAdded()
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Only missing keys are seeded, so values the user already chose survive when the tile is
        // added again; they are written as strings because the getters parse them with toLong.
        if (!prefs.contains("default_timeout")) {
            prefs.edit().putString("default_timeout", DEFAULT_TIMEOUT.toString()).apply()
        }
        if (!prefs.contains("extended_timeout")) {
            prefs.edit().putString("extended_timeout", EXTENDED_TIMEOUT.toString()).apply()
        }
        prefs.edit().putBoolean("is_tile_added", true).apply() // タイルを追加したことを記録する。
        updateTileState()
    }

    override fun onStartListening() {
        Log.d(TAG, "onStartListening called.")
        super.onStartListening()
        updateTileState()
    }

    override fun onTileRemoved() {
        // タイルを削除したことを記録する。
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit().putBoolean("is_tile_added", false).apply()
        super.onTileRemoved()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "TileService > onStartCommand called..$intent")
        // The action is handled only while the extended timeout is in effect, because onClick is a
        // toggle and would otherwise extend the timeout again from a leftover notification.
        if (intent?.action == ACTION_TIMEOUT_OFF) {
            if (getCurrentTimeout() == getExtendedTimeout()) {
                onClick()
            }
        }
        return super.onStartCommand(intent, flags, startId) // 親クラスのメソッドも呼んでおく
    }

    override fun onClick() {
        Log.d(TAG, "onClick called.")
        // Without this permission the putLong calls would be refused, so neither the timeout nor
        // the tile changes.
        if (!Settings.System.canWrite(applicationContext)) return // 許可されていない場合は何もしない
        try {
            val currentTimeout = getCurrentTimeout()
            val defaultTimeout = getDefaultTimeout()
            val extendedTimeout = getExtendedTimeout()
            val showNotification =
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .getBoolean("show_notification", false)
            // The mode is decided only by exact equality with the extended preference. For
            // example, a current value of 60000 with an extended value of 300000 counts as
            // default, so the tap writes 300000.
            if (currentTimeout == extendedTimeout) { // 延長状態からデフォルトに戻す
                Settings.System.putLong(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, defaultTimeout)
                // Tapping the notification's action does not dismiss it, so the notification is
                // removed here when the default is restored.
                NotifHelper(applicationContext).cancel(NotifHelper.NOTIFICATION_ID_NOTIFY_EXTENDED)
            } else { // 現在デフォルト状態のため、延長する
                Settings.System.putLong(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, extendedTimeout)
                if (showNotification) {
                    val helper = NotifHelper(applicationContext)
                    val builder = helper.build()
                    helper.notify(NotifHelper.NOTIFICATION_ID_NOTIFY_EXTENDED, builder.build())
                }
            }
            updateTileState() // タイルの状態を更新する。
        } catch(e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * タイルの状態を更新する
     */
    private fun updateTileState() {
        // qsTile is null unless the tile is bound, so the tile is updated only when it is present.
        qsTile?.let {
            val currentTimeout = getCurrentTimeout()
            val extendedTimeout = getExtendedTimeout()
            Log.d(TAG, "Screen Timeout: current = $currentTimeout, extended = $extendedTimeout")
            if (currentTimeout == extendedTimeout) {
                qsTile.state = Tile.STATE_ACTIVE
                qsTile.label =
                    getTimeString(currentTimeout) + getString(R.string.tile_title_extended)
            } else {
                qsTile.state = Tile.STATE_INACTIVE
                qsTile.label = getTimeString(currentTimeout)
            }
            // Tile.subtitle exists only from API 29 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                qsTile.subtitle = getString(R.string.screen_timeout)
            }
        }
        qsTile?.updateTile()
    }

    /**
     * 現在のタイムアウトを取得する。
     */
    private fun getCurrentTimeout(): Long =
        Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT).toLong()

    /**
     * 延長モードのタイムアウトを取得する。
     */
    private fun getExtendedTimeout(): Long {
        val strTimeout = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .getString("extended_timeout", EXTENDED_TIMEOUT.toString())
        // The stored text must be a whole number of milliseconds, because toLong throws
        // NumberFormatException on any other string.
        return strTimeout?.toLong() ?: EXTENDED_TIMEOUT
    }

    /**
     * 通常モードのタイムアウトを取得する。
     */
    private fun getDefaultTimeout(): Long {
        val strTimeout = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .getString("default_timeout", DEFAULT_TIMEOUT.toString())
        return strTimeout?.toLong() ?: DEFAULT_TIMEOUT
    }

    private fun getTimeString(time: Long): String {
        // Whole minutes come from the full value and seconds from the remainder under one minute,
        // and any leftover milliseconds are dropped. For example, 90000 gives 1 minute and 30000 %
        // 60000 gives 30 seconds; 0 gives an empty string.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(time).toInt()
        val seconds = TimeUnit.MILLISECONDS.toSeconds(time % 60000).toInt()
        var timeStr = ""
        if (minutes > 0) {
            timeStr += minutes.toString() + resources.getQuantityString(
                R.plurals.plural_mins,
                minutes
            )
        }
        if (seconds > 0) {
            timeStr += seconds.toString() + resources.getQuantityString(
                R.plurals.plural_secs,
                seconds
            )
        }
        return timeStr
    }

    companion object {
        /**
         * Fallbacks in milliseconds: 15000 is 15 seconds and 300000 is 5 minutes.
         */
        const val DEFAULT_TIMEOUT = 15000L
        const val EXTENDED_TIMEOUT = 300000L
        /**
         * Set by NotifHelper on the notification action's intent and checked in onStartCommand.
         */
        const val ACTION_TIMEOUT_OFF = "jp.gr.java_conf.soboku.screentimeoutqstile.ACTION_TIMEOUT_OFF"
    }
}

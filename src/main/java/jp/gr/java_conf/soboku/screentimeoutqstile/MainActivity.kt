/*
 * Shows the app's settings screen, which the tile reads its timeouts and notification switch from.
 * onCreate hosts the fragment, and the fragment fills itself from the preference XML resource.
 */
package jp.gr.java_conf.soboku.screentimeoutqstile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat

/**
 * The settings screen: the timeouts that the tile switches between and the notification switch.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null after a recreation, when the fragment manager restores
        // the fragment itself, so the fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment()).commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preference, rootKey)
        }
    }
}

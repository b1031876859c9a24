/*
 * Robolectric tests that open the settings screen and read its three rows straight from the
 * fragment's list view. Each row's RadioButton children stand for the choices, and the checked
 * ones show the stored value. The first test follows a choice into default shared preferences,
 * back onto a newly opened screen, and into the timeout the tile service sets on a tap. The second
 * test checks that a value written to the preference redraws the checked button.
 */
package jp.gr.java_conf.soboku.screentimeoutqstile

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The h800dp qualifier gives a tall screen, so that the list lays out all three rows and
 * childCount sees each of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MainActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /** The rows of a newly started settings screen: default, extended, notification switch. */
    private fun openRows(): List<View> {
        val list = openSettings().listView
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * setup() takes the activity through create, start and resume, and single() fails unless
     * exactly one fragment is attached.
     */
    private fun openSettings() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.fragments.single() as PreferenceFragmentCompat

    /**
     * Only direct RadioButton children of the row count; buttons nested deeper would not be found.
     */
    private fun View.buttons() =
        (0 until (this as ViewGroup).childCount).map { getChildAt(it) }.filterIsInstance<RadioButton>()

    /**
     * This returns a list rather than one text, so an assertion on a one-element list also proves
     * that only one button is checked.
     */
    private fun View.checked() = buttons().filter { it.isChecked }.map { it.text.toString() }

    @Test
    fun chosenTimeoutIsStoredShownAgainAndUsedByTheTile() {
        var rows = openRows()
        assertEquals(3, rows.size)
        assertEquals(16, rows[0].buttons().size)
        assertEquals("15 sec", rows[0].buttons().first().text)
        assertEquals("60 min", rows[0].buttons().last().text)
        // Before anything is written, the rows show 15 sec and 5 min checked.
        assertEquals(listOf("15 sec"), rows[0].checked())
        assertEquals(listOf("5 min"), rows[1].checked())

        rows[0].buttons().single { it.text == "1 min" }.performClick()
        assertEquals(listOf("1 min"), rows[0].checked())
        // The choice is stored as a millisecond string: "1 min" becomes "60000".
        assertEquals("60000", prefs.getString("default_timeout", null))
        // The extended key also holds "300000", although only the first row was clicked.
        assertEquals("300000", prefs.getString("extended_timeout", null))
        assertFalse(prefs.getBoolean("show_notification", true))
        rows[2].performClick()
        assertTrue(prefs.getBoolean("show_notification", false))

        rows = openRows()
        assertEquals(listOf("1 min"), rows[0].checked())
        assertEquals(listOf("5 min"), rows[1].checked())

        // Putting the system timeout at the extended value makes the tile's tap switch back to the
        // stored default of 60000.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 300000)
        Robolectric.buildService(ScreenTimeoutTileService::class.java).create().get().onClick()
        assertEquals(60000, Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT))
    }

    @Test
    fun aNewStoredValueReplacesTheCheckedButton() {
        val fragment = openSettings()
        fragment.findPreference<ListPreference>("default_timeout")!!.value = "60000"
        // Idling the main looper runs the pending redraw before the checked button is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1 min"), fragment.listView.getChildAt(0).checked())
        assertEquals("60000", prefs.getString("default_timeout", null))
    }
}

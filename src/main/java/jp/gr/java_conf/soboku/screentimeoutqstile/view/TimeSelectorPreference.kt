/*
 * A ListPreference is edited inline through a ConstraintRadioGroup in its layout instead of a
 * dialog. On bind, the group is preselected with the current entry, and a chosen button's text is
 * mapped to the entryValues item at the same index, which becomes the stored value.
 */
package jp.gr.java_conf.soboku.screentimeoutqstile.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import jp.gr.java_conf.soboku.screentimeoutqstile.R

class TimeSelectorPreference(context: Context, attrs: AttributeSet) : ListPreference(context, attrs) {
    /**
     * The dialog is suppressed because the choice is made in the inline radio group.
     */
    override fun onClick() {
        /* Do nothing */
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.radioGroup) as ConstraintRadioGroup).apply {
            // With no value set, entry is null and the template yields "null", which matches no
            // button text.
            setEntryValue("$entry")
            childCheckChangedListener = { newEntry ->
                value = entryValues[entries.indexOf(newEntry)].toString()
            }
        }
    }
}

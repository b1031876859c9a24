/*
 * A ConstraintHelper makes the CompoundButtons it references inside a ConstraintLayout act as one
 * radio group, matched by button text. On each updatePreLayout, it collects those buttons,
 * attaches one shared listener and checks the button whose text equals the stored entry. Checking
 * a button unchecks the others, records the button's text as the entry and reports it to
 * childCheckChangedListener. setEntryValue takes effect only on the next pre-layout pass.
 */
package jp.gr.java_conf.soboku.screentimeoutqstile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintRadioGroup @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintHelper(context, attributeSet, defStyleAttr) {
    private var entry = ""
    var childCheckChangedListener: ((String) -> Unit)? = null
    private var radioButtonGroup: List<CompoundButton> = emptyList()
    override fun updatePreLayout(container: ConstraintLayout?) {
        super.updatePreLayout(container)
        if (container == null) return
        // mIds can hold more slots than mCount, so only the first mCount IDs are used; IDs that do
        // not resolve to a CompoundButton are dropped.
        radioButtonGroup = mIds.take(mCount)
            .mapNotNull { container.findViewById<View>(it) as? CompoundButton }
            .also { buttons ->
                buttons.forEach { button ->
                    button.setOnCheckedChangeListener(listener)
                    // The listener is already attached, so if the matching button was unchecked,
                    // checking it here also reports the entry to childCheckChangedListener.
                    button.isChecked = entry == button.text.toString()
                }
            }
    }

    private val listener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        // Only the newly checked button is the selection; unchecking the others calls back here too.
        if (!isChecked) return@OnCheckedChangeListener
        // clear also unchecks the tapped button, so it is checked again before its text is stored.
        this@ConstraintRadioGroup.clear()
        button.isChecked = isChecked
        entry = button.text.toString()
        childCheckChangedListener?.invoke(button.text.toString())
    }

    private fun clear() {
        radioButtonGroup.forEach { radioButton -> radioButton.isChecked = false }
    }

    fun setEntryValue(value: String) {
        entry = value
    }
}

// Stand-in for LabelsView: single select, the first selected.
package com.donkingliang.labels

import android.content.Context
import android.util.AttributeSet
import android.widget.*

class LabelsView(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {
    val selectLabels get() = listOf(checkedRadioButtonId - 1).filter { it >= 0 }

    fun <T> setLabels(list: List<T>?, provider: (TextView, Int, T) -> CharSequence) {
        removeAllViews()
        list?.forEachIndexed { i, data -> addView(RadioButton(context).apply { id = i + 1; text = provider(this, i, data) }) }
        check(1)
    }
}

/*
 * Binds LiveData lists, enabled state and listeners onto spinners, a recycler view and an
 * auto-complete field. A null LiveData or a null value is treated as an empty list, so the view is
 * emptied rather than left unchanged. The recycler view keeps its LevelsAdapter between calls,
 * while the spinner and the auto-complete get a fresh ArrayAdapter on each call.
 */
package com.brirelor

import android.arch.lifecycle.MutableLiveData
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.RecyclerView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.brirelor.adapters.crm.atelier.LevelsAdapter
import com.brirelor.objects.Form
import com.brirelor.objects.crm.OuvrageStructure
import com.brirelor.objects.crm.OuvrageStructureLevel
import com.brirelor.objects.crm.atelier.Gamme
import com.brirelor.widgets.CustomAutoComplete
import com.brirelor.widgets.EditTextWithFocus

// Binding adapters of fragment_step_bi_report; the first pass gives nulls.

fun afterTextChange(view: EditTextWithFocus, listener: EditTextWithFocus.InputEventListener?) =
    view.setInputEventListener(listener)

fun readOnly(view: AppCompatSpinner, isNotReadOnly: Boolean) {
    // True, meaning editable, enables the spinner; false disables it.
    view.isEnabled = isNotReadOnly
}

/** The levels with their structures, one LevelsAdapter row each (LevelsAdapter casts its rows back). */
@Suppress("UNCHECKED_CAST")
fun list(view: RecyclerView, data: MutableLiveData<List<Map.Entry<OuvrageStructureLevel, List<OuvrageStructure>>>>?) {
    // Reuses the LevelsAdapter already attached; a new one is made only when the view has no
    // adapter or one of another class.
    val adapter = view.adapter as? LevelsAdapter ?: LevelsAdapter()
    adapter.mData.clear()
    data?.value?.let { adapter.mData.addAll(it as List<Form>) }
    // An adapter that is already attached is refreshed in place; a new one is attached instead,
    // which draws its rows without a notify.
    if (view.adapter === adapter) adapter.notifyDataSetChanged() else view.adapter = adapter
}

fun <T> customAdapter(view: AppCompatSpinner, data: MutableLiveData<List<T>>?) {
    view.adapter = ArrayAdapter(view.context, android.R.layout.simple_spinner_dropdown_item, data?.value ?: emptyList())
}

fun setCustomAdapter(view: CustomAutoComplete, data: MutableLiveData<List<Gamme>>?) {
    // Each Gamme shows as its title, and a null title as an empty line, so positions in the
    // dropdown still match the Gamme list.
    view.setAdapter(ArrayAdapter(view.context, android.R.layout.simple_dropdown_item_1line, data?.value?.map { it.title ?: "" } ?: emptyList()))
}

fun setOnSelectedItem(view: CustomAutoComplete, listener: AdapterView.OnItemClickListener?) {
    view.onItemClickListener = listener
}

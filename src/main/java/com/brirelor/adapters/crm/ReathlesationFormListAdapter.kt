/*
 * Shows a list of forms as one translated line of text each, with the wording chosen by the
 * constructor's type. setFormList replaces the backing list and refreshes every row.
 * onBindViewHolder passes each form to its holder. The holder picks a translation key from the
 * type and from the form's status or response date, fills in the [FORM], [USER] and [DATE]
 * placeholders, and writes the result into a single TextView. A tap looks up the form at the row's
 * current position and hands it to onClickForm.
 */
package com.brirelor.adapters.crm

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brirelor.R
import com.brirelor.objects.Form
import com.brirelor.utils.Configs
import com.brirelor.utils.TranslationsDataHelper

import java.util.Date

/**
 * type selects the message set: 1, 2 or 3. Any other value leaves every row's text empty.
 */
class ReathlesationFormListAdapter(private val type: Int, private val onClickForm: (Form) -> Unit) : RecyclerView.Adapter<ReathlesationFormListAdapter.FormViewHolder>() {
    private val formListData: MutableList<Form> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_crm_reathlesation_form, parent, false)
        return FormViewHolder(view)
    }

    override fun getItemCount(): Int = formListData.size

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        holder.bindData(formListData[position])
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until this is called again. Every row is then redrawn.
     */
    fun setFormList(list: List<Form>) {
        formListData.clear()
        formListData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's internal list rather than a copy, so a list kept by the caller
     * reflects later calls to setFormList.
     */
    fun getFormList(): List<Form> = formListData

    inner class FormViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Reads the form at click time from adapterPosition rather than capturing it at bind,
            // so clicks follow the current list; a tap while the position is unknown (-1) does
            // nothing.
            view.setOnClickListener { formListData.getOrNull(adapterPosition)?.let(onClickForm) }
        }

        fun bindData(form: Form) {
            // Both timestamps are read as epoch milliseconds. A zero value formats as the epoch
            // date, not as a blank.
            val responseDate = Configs.DATE_FORMATTER8.format(Date(form.responseDate))
            val dispoDay = Configs.DATE_FORMATTER8.format(Date(form.dispoDay))
            val msg = when (type) {
                1 -> {
                    // With status 1 the second template is used, and [DATE] is left unreplaced.
                    // Any other status also fills [DATE] with the response date.
                    val label = if (form.status == 1) "rat_await_text2" else "rat_await_text"
                    // The key is passed both as the lookup key and as the second argument.
                    val trans = TranslationsDataHelper.getInstance(itemView.context).getTranslation(label, label).value
                    if (form.status == 1) trans.replace("[FORM]", form.title).replace("[USER]", form.userName)
                    else trans.replace("[FORM]", form.title).replace("[USER]", form.userName)
                            .replace("[DATE]", responseDate)
                }
                2 -> {
                    // A response date of 0 counts as no response and picks the first template. In
                    // both branches [DATE] is the dispo day, never the response date.
                    val label = if (form.responseDate == 0L) "rat_open_text1" else "rat_open_text2"
                    val trans = TranslationsDataHelper.getInstance(itemView.context).getTranslation(label, label).value
                    trans.replace("[FORM]", form.title).replace("[USER]", form.userName)
                            .replace("[DATE]", dispoDay)
                }
                3 -> {
                    val trans = TranslationsDataHelper.getInstance(itemView.context).getTranslation("rat_closed_text", "rat_closed_text").value
                    trans.replace("[FORM]", form.title).replace("[USER]", form.userName)
                            .replace("[DATE]", dispoDay)
                }
                else -> ""
            }

            // The safe call means that a layout without mTvName is skipped quietly instead of
            // throwing.
            itemView.findViewById<TextView>(R.id.mTvName)?.text = msg
        }
    }
}

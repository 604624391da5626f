/*
 * Shows a list of piece forms in a RecyclerView and writes each row's form and dynamic question
 * answers to the local tables. The adapter's type picks one layout for every row. On bind, a
 * holder ties its form to a ControllerPieceFormViewModel and records that view model and its
 * binding by adapter position in sparseViewModel and cacheBindings. Those maps are how
 * saveFormQuestions later finds each row's form and question layout, so a row is saved only once
 * it has been bound. Checkbox and description edits write straight into the bound Form and refresh
 * the row. Activity and permission requests from a question layout go through the report view
 * model's callback after the row's position is noted in
 * PiecesFormFragment.mCurrentDynamicQuestion.
 */
package com.brirelor.adapters.crm.atelier

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brirelor.R
import com.brirelor.adapters.BaseAdapterRv
import com.brirelor.application.IApplication
import com.brirelor.controls.db.crm.atelier.ReportInstanceFormTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionAnswersTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.databinding.ItemPieceFormDimensionelAtelierBinding
import com.brirelor.databinding.ItemPieceFormNondesAtelierBinding
import com.brirelor.databinding.ItemPieceFormVisuelAtelierBinding
import com.brirelor.fragments.crm.atelier.report_control.childs.pc_childs.PiecesFormFragment
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.viewmodels.crm.atelier.pc_childs.ControllerPieceFormViewModel
import com.brirelor.viewmodels.crm.atelier.pc_childs.PieceFormViewModel
import com.brirelor.views.formquestion.FormQuestionsLayout
import com.brirelor.widgets.ButtonTranslated
import com.brirelor.widgets.EditTextWithFocus
import java.util.Date

/**
 * type picks the layout for every row: 1 gives the visual row, 2 the Dimensionel row and any other
 * value the Nondes row. mViewModel is bound to each row as report and receives all question layout
 * callbacks. mOnOpenFormND, when set, is called by the Nondes row's view button with the row's
 * form and a callback that says whether the row must reload its questions.
 */
class ControlerFormsAdapter(private val mViewModel: PieceFormViewModel, private val type: Int, private val mOnOpenFormND: ((form: Form?, successOnClose: (Boolean, Form)->Unit)->Unit)?) : BaseAdapterRv<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Last id given to a newly saved form. It lives in the companion object, so it is shared
         * by every adapter instance, and two saves in the same millisecond still get distinct,
         * increasing ids.
         */
        private var lastSavedId = 0L
    }

    /**
     * viewType is not read; the holder depends only on type. For an adapter built with type 2,
     * every row at every position is a DimensionelHolder, and a type of 0 or 3 gives Nondes rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            1 -> {
                val binding = DataBindingUtil.inflate<ItemPieceFormVisuelAtelierBinding>(LayoutInflater.from(parent.context), R.layout.item_piece_form_visuel_atelier, parent, false)
                VisuelHolder(binding)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<ItemPieceFormDimensionelAtelierBinding>(LayoutInflater.from(parent.context), R.layout.item_piece_form_dimensionel_atelier, parent, false)
                DimensionelHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemPieceFormNondesAtelierBinding>(LayoutInflater.from(parent.context), R.layout.item_piece_form_nondes_atelier, parent, false)
                NondesHolder(binding)
            }
        }
    }

    /**
     * Every holder of one adapter is created from the same type, so only one of these branches can
     * match for a given adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VisuelHolder)
            holder.bindData(mData[position])
        else if (holder is DimensionelHolder)
            holder.bindData(mData[position])
        else if (holder is NondesHolder)
            holder.bindData(mData[position])
    }

    /**
     * Walks the bindings recorded in cacheBindings rather than the data list, so rows that were
     * never bound are not saved. For each row it stamps the form with the current time and
     * controllerId and stores the form record. It then replaces the stored answers of each
     * question in the row's question layout.
     */
    fun saveFormQuestions(controllerId: String) {
        for (i in 0 until cacheBindings.size()) {
            val key = cacheBindings.keyAt(i)
            // get the object by the key.
            val viewBinding = getCacheBinding(key)
            // A key whose cached binding comes back null is skipped.
            if (null != viewBinding){
                val formQuestionsLayout = viewBinding.root.findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)
                // A row without a question layout yields an empty list, so only its form record is
                // written.
                val formQuestions = formQuestionsLayout?.data ?: ArrayList<FormQuestion>()
                // Any binding that is neither the visual nor the Dimensionel binding is cast to
                // the Nondes binding. A binding without a model or form yields null, and the whole
                // row is skipped.
                val viewModel = when (viewBinding) {
                    is ItemPieceFormVisuelAtelierBinding -> viewBinding.model?.mForm?.value
                    is ItemPieceFormDimensionelAtelierBinding -> viewBinding.model?.mForm?.value
                    else -> (viewBinding as ItemPieceFormNondesAtelierBinding).model?.mForm?.value
                }
                if (null != viewModel){
                    // Both fields are set on every save. Re-saving a stored form moves its
                    // response date to now and assigns it to the given controllerId.
                    viewModel.responseDate = Date().time
                    viewModel.projectId = controllerId
                    // A savedId of 0 marks a form never stored. It gets the current time in
                    // milliseconds as its id, one more than the last id given when that is not
                    // later, and that same id then keys all of its answers.
                    if (viewModel.savedId == 0L)
                        // For example, with the clock at 1700 and lastSavedId already 1700 from a
                        // save in the same millisecond, the form gets 1701 and lastSavedId becomes
                        // 1701.
                        viewModel.savedId = maxOf(Date().time, lastSavedId + 1).also { lastSavedId = it }
                    else
                        ReportInstanceFormTableAdapter.getInstance(IApplication.mInstance).remove(viewModel.savedId)
                    // Added only after savedId is settled, since the record and every answer
                    // written below use that id.
                    ReportInstanceFormTableAdapter.getInstance(IApplication.mInstance).add(viewModel, controllerId)
                    for (question in formQuestions){
                        // A question of type SE only groups child questions, and its own answers
                        // are not stored. Each child's answers are stored under the child's id,
                        // the form id, the parent question's id and the child's sectionId.
                        if (question.type == "SE"){
                            question.childQuestions.forEach {
                                // Stored answers are removed under the same keys the new ones are
                                // then added with.
                                FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).remove(it.id, viewModel.savedId, question.id, it.sectionId)
                                it.answers.forEach {
                                    answer -> FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).add(answer, it.id, viewModel.savedId, question.id, it.sectionId)
                                }
                            }
                        }
                        else {
                            // Same remove-then-add order for a plain question, keyed only by the
                            // question id and the form id.
                            FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).remove(question.id, viewModel.savedId)
                            question.answers.forEach {
                                answer -> FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).add(answer, question.id, viewModel.savedId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Row for type 1. Its question layout keeps the loaded questions and entered answers between
     * binds, and the holder stays tied to one position.
     */
    inner class VisuelHolder(private val binding: ItemPieceFormVisuelAtelierBinding) : RecyclerView.ViewHolder(binding.root) {
        private val mScConformite: AppCompatCheckBox = itemView.findViewById(R.id.mScConformite)
        private val mEdtDescription: EditTextWithFocus = itemView.findViewById(com.sikiwis.INSEPFFBS.R.id.mEdtDescription)
        private val mCbIsAQ: AppCompatCheckBox = itemView.findViewById(R.id.mCbIsAQ)
        /**
         * Nullable. When the layout has no question view, bindData loads nothing and
         * saveFormQuestions stores only the form.
         */
        private val mDynamicQuestions: FormQuestionsLayout? = itemView.findViewById(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)

        /**
         * Reuses the view model already stored for this position, so a rebind after
         * notifyItemChanged keeps the same instance and only sets the form again. Registering the
         * binding under adapterPosition is what makes the row visible to saveFormQuestions.
         */
        fun bindData(form: Form){
            val viewModel = sparseViewModel.get(adapterPosition) ?: ControllerPieceFormViewModel()
            viewModel.mForm.value = form
            viewModel.mType = type
            binding.model = viewModel
            binding.report = mViewModel
            sparseViewModel.put(adapterPosition, viewModel)
            cacheBindings.put(adapterPosition, binding)

            val currentQuestions = mDynamicQuestions?.data
            // Questions are loaded only into an empty layout. A rebind caused by a checkbox or
            // description change therefore keeps answers already entered. Clearing the layout's
            // data, as the Nondes view button does, forces a reload on the next bind.
            if (null == currentQuestions || currentQuestions.isEmpty()){
                // The last argument is true only when savedId is above 0. saveFormQuestions
                // replaces a savedId of 0 with a positive id.
                val questions = FormQuestionTableAdapter.getInstance(itemView.context).getQuestions(form.id, form.savedId, (form.savedId > 0))
                mDynamicQuestions?.init(form, questions, Color.BLACK, object: FormQuestionsLayout.FormQuestionLayoutCallBack {
                    override fun onStartActivityForResult(formQuestionsLayout: FormQuestionsLayout?, intent: Intent?, requestCode: Int) {
                        // Notes this row's position under the adapter's type before the request
                        // leaves the row, so the result can be matched to this question layout. If
                        // the map is null, nothing is noted.
                        PiecesFormFragment.mCurrentDynamicQuestion?.put(type, adapterPosition)
                        mViewModel.mOnFormQuestionsCallback?.onStartActivityForResult(formQuestionsLayout, intent, requestCode)
                    }

                    override fun onRequestPermission(formQuestionsLayout: FormQuestionsLayout?, permission: Array<out String>?, requestCode: Int) {
                        PiecesFormFragment.mCurrentDynamicQuestion?.put(type, adapterPosition)
                        mViewModel.mOnFormQuestionsCallback?.onRequestPermission(formQuestionsLayout, permission, requestCode)
                    }

                    override fun setBtnBackground(formQuestionsLayout: FormQuestionsLayout?, button: View?) {
                        mViewModel.mOnFormQuestionsCallback?.setBtnBackground(formQuestionsLayout, button)
                    }

                    override fun getButtonTextColor(formQuestionsLayout: FormQuestionsLayout?): Int {
                        // With no callback set, the button text color falls back to 0.
                        return mViewModel.mOnFormQuestionsCallback?.getButtonTextColor(formQuestionsLayout) ?: 0
                    }

                    override fun onLimitChanged(question: FormQuestion?, isEditting: Boolean, isValid: Boolean) {
                        mViewModel.mOnFormQuestionsCallback?.onLimitChanged(question, isEditting, isValid)
                    }
                })
            }
        }

        init {
            // The row's views hold its form's questions and unsaved answers, and cacheBindings and
            // the result routing find them by position, so a holder is never reused for another one.
            setIsRecyclable(false)
            // The toggle is compared with the form first. A box set to the value the form already
            // holds writes nothing and sends no refresh. Otherwise the form is updated in place
            // and the row is refreshed with the form as payload. If no form is bound, nothing is
            // written but the row is still refreshed.
            mScConformite.setOnCheckedChangeListener{ _, isChecked ->
                val pvm = sparseViewModel[adapterPosition]
                val mForm = pvm?.mForm?.value
                if (null == mForm || mForm.isReportIsOk != isChecked) {
                    mForm?.isReportIsOk = isChecked
                    notifyItemChanged(adapterPosition, mForm)
                }
            }
            // Same guard, applied to the form's isReportIsAQ flag.
            mCbIsAQ.setOnCheckedChangeListener{ _, isChecked ->
                val pvm = sparseViewModel[adapterPosition]
                val mForm = pvm?.mForm?.value
                if (null == mForm || mForm.isReportIsAQ != isChecked) {
                    mForm?.isReportIsAQ = isChecked
                    notifyItemChanged(adapterPosition, mForm)
                }
            }
            mEdtDescription.setInputEventListener(object : EditTextWithFocus.InputEventListener{
                // A null description counts as empty. Completing an empty field on a form with no
                // description writes nothing and sends no refresh.
                override fun onInputCompleted(focus: EditTextWithFocus, editable: Editable?) {
                    val pvm = sparseViewModel[adapterPosition]
                    val mForm = pvm?.mForm?.value
                    val str = mForm?.description ?: ""
                    if (str != editable.toString()) {
                        mForm?.description = editable.toString()
                        notifyItemChanged(adapterPosition, mForm)
                    }
                }
            })
        }
    }

    /**
     * Row for type 2. It has the same fields, binding steps and listeners as the visual row, on
     * the Dimensionel layout.
     */
    inner class DimensionelHolder(private val binding: ItemPieceFormDimensionelAtelierBinding) : RecyclerView.ViewHolder(binding.root) {
        private val mScConformite: AppCompatCheckBox = itemView.findViewById(R.id.mScConformite)
        private val mEdtDescription: EditTextWithFocus = itemView.findViewById(com.sikiwis.INSEPFFBS.R.id.mEdtDescription)
        private val mCbIsAQ: AppCompatCheckBox = itemView.findViewById(R.id.mCbIsAQ)
        private val mDynamicQuestions: FormQuestionsLayout? = itemView.findViewById(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)

        /**
         * Same steps as the visual row: reuse or create the position's view model, register it and
         * the binding in the adapter's shared maps, and load questions only into an empty layout.
         */
        fun bindData(form: Form){
            val viewModel = sparseViewModel.get(adapterPosition) ?: ControllerPieceFormViewModel()
            viewModel.mForm.value = form
            viewModel.mType = type
            binding.model = viewModel
            binding.report = mViewModel
            sparseViewModel.put(adapterPosition, viewModel)
            cacheBindings.put(adapterPosition, binding)

            val currentQuestions = mDynamicQuestions?.data
            if (null == currentQuestions || currentQuestions.isEmpty()){
                // Loads stored answers only for a form whose savedId is above 0, as in the visual
                // row.
                val questions = FormQuestionTableAdapter.getInstance(itemView.context).getQuestions(form.id, form.savedId, (form.savedId > 0))
                mDynamicQuestions?.init(form, questions, Color.BLACK, object: FormQuestionsLayout.FormQuestionLayoutCallBack {
                    override fun onStartActivityForResult(formQuestionsLayout: FormQuestionsLayout?, intent: Intent?, requestCode: Int) {
                        // Notes the position for result matching, as in the visual row.
                        PiecesFormFragment.mCurrentDynamicQuestion?.put(type, adapterPosition)
                        mViewModel.mOnFormQuestionsCallback?.onStartActivityForResult(formQuestionsLayout, intent, requestCode)
                    }

                    override fun onRequestPermission(formQuestionsLayout: FormQuestionsLayout?, permission: Array<out String>?, requestCode: Int) {
                        PiecesFormFragment.mCurrentDynamicQuestion?.put(type, adapterPosition)
                        mViewModel.mOnFormQuestionsCallback?.onRequestPermission(formQuestionsLayout, permission, requestCode)
                    }

                    override fun setBtnBackground(formQuestionsLayout: FormQuestionsLayout?, button: View?) {
                        mViewModel.mOnFormQuestionsCallback?.setBtnBackground(formQuestionsLayout, button)
                    }

                    override fun getButtonTextColor(formQuestionsLayout: FormQuestionsLayout?): Int {
                        return mViewModel.mOnFormQuestionsCallback?.getButtonTextColor(formQuestionsLayout) ?: 0
                    }

                    override fun onLimitChanged(question: FormQuestion?, isEditting: Boolean, isValid: Boolean) {
                        mViewModel.mOnFormQuestionsCallback?.onLimitChanged(question, isEditting, isValid)
                    }
                })
            }
        }

        init {
            // Kept to its position, as the visual row.
            setIsRecyclable(false)
            // Same compare-then-refresh guards as the visual row, for both flags and for the
            // description.
            mScConformite.setOnCheckedChangeListener{ _, isChecked ->
                val pvm = sparseViewModel[adapterPosition]
                val mForm = pvm?.mForm?.value
                if (null == mForm || mForm.isReportIsOk != isChecked) {
                    mForm?.isReportIsOk = isChecked
                    notifyItemChanged(adapterPosition, mForm)
                }
            }
            mCbIsAQ.setOnCheckedChangeListener{ _, isChecked ->
                val pvm = sparseViewModel[adapterPosition]
                val mForm = pvm?.mForm?.value
                if (null == mForm || mForm.isReportIsAQ != isChecked) {
                    mForm?.isReportIsAQ = isChecked
                    notifyItemChanged(adapterPosition, mForm)
                }
            }
            mEdtDescription.setInputEventListener(object : EditTextWithFocus.InputEventListener{
                override fun onInputCompleted(focus: EditTextWithFocus, editable: Editable?) {
                    val pvm = sparseViewModel[adapterPosition]
                    val mForm = pvm?.mForm?.value
                    val str = mForm?.description ?: ""
                    if (str != editable.toString()) {
                        mForm?.description = editable.toString()
                        notifyItemChanged(adapterPosition, mForm)
                    }
                }
            })
        }
    }

    /**
     * Default row for any type other than 1 or 2. Besides the shared fields, it has an optional
     * view button that hands the row's form to mOnOpenFormND.
     */
    inner class NondesHolder(private val binding: ItemPieceFormNondesAtelierBinding) : RecyclerView.ViewHolder(binding.root) {
        private val mEdtDescription: EditTextWithFocus = itemView.findViewById(com.sikiwis.INSEPFFBS.R.id.mEdtDescription)
        /**
         * Nullable. Without this button the row behaves like the other two.
         */
        private val mBtnView: ButtonTranslated? = itemView.findViewById(R.id.mBtnView)
        private val mScConformite: AppCompatCheckBox = itemView.findViewById(R.id.mScConformite)
        private val mCbIsAQ: AppCompatCheckBox = itemView.findViewById(R.id.mCbIsAQ)
        var mDynamicQuestions: FormQuestionsLayout? = itemView.findViewById(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)

        /**
         * Same steps as the visual row. Because questions load only into an empty layout, the view
         * button's clear is what makes this bind reload them.
         */
        fun bindData(form: Form){
            val viewModel = sparseViewModel.get(adapterPosition) ?: ControllerPieceFormViewModel()
            viewModel.mForm.value = form
            viewModel.mType = type
            binding.model = viewModel
            binding.report = mViewModel
            sparseViewModel.put(adapterPosition, viewModel)
            cacheBindings.put(adapterPosition, binding)

            val currentQuestions = mDynamicQuestions?.data
            if (null == currentQuestions || currentQuestions.isEmpty()){
                val questions = FormQuestionTableAdapter.getInstance(itemView.context).getQuestions(form.id, form.savedId, (form.savedId > 0))
                mDynamicQuestions?.init(form, questions, Color.BLACK, object: FormQuestionsLayout.FormQuestionLayoutCallBack {
                    override fun onStartActivityForResult(formQuestionsLayout: FormQuestionsLayout?, intent: Intent?, requestCode: Int) {
                        // Notes the position for result matching, as in the visual row.
                        PiecesFormFragment.mCurrentDynamicQuestion?.put(type, adapterPosition)
                        mViewModel.mOnFormQuestionsCallback?.onStartActivityForResult(formQuestionsLayout, intent, requestCode)
                    }

                    override fun onRequestPermission(formQuestionsLayout: FormQuestionsLayout?, permission: Array<out String>?, requestCode: Int) {
                        PiecesFormFragment.mCurrentDynamicQuestion?.put(type, adapterPosition)
                        mViewModel.mOnFormQuestionsCallback?.onRequestPermission(formQuestionsLayout, permission, requestCode)
                    }

                    override fun setBtnBackground(formQuestionsLayout: FormQuestionsLayout?, button: View?) {
                        mViewModel.mOnFormQuestionsCallback?.setBtnBackground(formQuestionsLayout, button)
                    }

                    override fun getButtonTextColor(formQuestionsLayout: FormQuestionsLayout?): Int {
                        return mViewModel.mOnFormQuestionsCallback?.getButtonTextColor(formQuestionsLayout) ?: 0
                    }

                    override fun onLimitChanged(question: FormQuestion?, isEditting: Boolean, isValid: Boolean) {
                        mViewModel.mOnFormQuestionsCallback?.onLimitChanged(question, isEditting, isValid)
                    }
                })
            }
        }

        init {
            // Kept to its position, as the visual row.
            setIsRecyclable(false)
            // Same compare-then-refresh guards as the visual row, for both flags and for the
            // description.
            mScConformite.setOnCheckedChangeListener{ _, isChecked ->
                val pvm = sparseViewModel[adapterPosition]
                val mForm = pvm?.mForm?.value
                if (null == mForm || mForm.isReportIsOk != isChecked) {
                    mForm?.isReportIsOk = isChecked
                    notifyItemChanged(adapterPosition, mForm)
                }
            }
            mCbIsAQ.setOnCheckedChangeListener{ _, isChecked ->
                val pvm = sparseViewModel[adapterPosition]
                val mForm = pvm?.mForm?.value
                if (null == mForm || mForm.isReportIsAQ != isChecked) {
                    mForm?.isReportIsAQ = isChecked
                    notifyItemChanged(adapterPosition, mForm)
                }
            }
            mEdtDescription.setInputEventListener(object : EditTextWithFocus.InputEventListener{
                override fun onInputCompleted(focus: EditTextWithFocus, editable: Editable?) {
                    val pvm = sparseViewModel[adapterPosition]
                    val mForm = pvm?.mForm?.value
                    val str = mForm?.description ?: ""
                    if (str != editable.toString()) {
                        mForm?.description = editable.toString()
                        notifyItemChanged(adapterPosition, mForm)
                    }
                }
            })
            // Passes the row's form to mOnOpenFormND together with a callback. When that callback
            // gets true, the question list is cleared and the row refreshed, so the next bind
            // finds the layout empty and reloads the questions for the row's form. A false result
            // keeps the entered answers. If mOnOpenFormND is null, the click does nothing.
            mBtnView?.setOnClickListener {
                val pvm = sparseViewModel[adapterPosition]
                mOnOpenFormND?.invoke(pvm?.mForm?.value) { isChecked, form ->
                    if (isChecked) {
                        // Clearing the layout's own list empties the same list that
                        // saveFormQuestions reads. Until the row is bound again, a save would
                        // store no answers for it.
                        mDynamicQuestions?.data?.clear()
                        notifyItemChanged(adapterPosition, form)
                    }
                }
            }
        }
    }
}

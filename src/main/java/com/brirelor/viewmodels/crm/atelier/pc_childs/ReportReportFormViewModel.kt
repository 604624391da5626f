/*
 * Stores the answers of a report form in the local answers table through a save task. The view
 * model keeps the form and an update flag, and saveFormReport hands them with the questions to
 * SaveFormReport. Its callApiMethod stamps the form's response time and writes every answer
 * against the form's savedId.
 */
package com.brirelor.viewmodels.crm.atelier.pc_childs

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.brirelor.application.IApplication
import com.brirelor.controls.ApiListener
import com.brirelor.controls.db.crm.profile.FormQuestionAnswersTableAdapter
import com.brirelor.controls.ws.crm.SaveFormBaseTask
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.objects.crm.atelier.AtelierReport

import java.util.Date

class ReportReportFormViewModel : ViewModel() {

    var mIsUpdate = false
    var mForm = MutableLiveData<Form>()
    var mReport : AtelierReport? = null

    /**
     * mForm.value is read at call time, so the task keeps the form set before this call even if
     * the LiveData is later given another value.
     */
    fun saveFormReport(questions: List<FormQuestion>, listener: ApiListener<Boolean>?, userId  : String){
        SaveFormReport(mIsUpdate, questions, mForm.value, listener, userId).execute()
    }

    @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
    class SaveFormReport(private val isUpdate: Boolean, private val questions: List<FormQuestion>, private var mForm: Form?, listener: ApiListener<Boolean>?, userId : String) :
        SaveFormBaseTask<Boolean>(IApplication.mInstance, listener, userId) {

        /**
         * Answers are written only to the local table here, and the method returns false.
         */
        override fun callApiMethod(): Boolean {
            // Enregistrement du rapport

            saveQuestion(mForm, questions )

            return false
        }

        private fun saveQuestion(pForm: Form?, questions: List<FormQuestion>) {

            // With no form nothing is written, since every answer is keyed by the form's savedId.
            if(pForm != null) {
                // gestion des reponses
                pForm.responseDate = Date().time
                for (question in questions) {
                    // Questions of type SE act as containers: only their direct children have
                    // answers stored, each with the parent question id and the child's section id
                    // as extra keys.
                    if(question.type == "SE"){
                        for(child in question.childQuestions){
                            // Stored answers are removed before the current ones are added, so
                            // saving twice replaces rather than duplicates them, and an empty
                            // answer list clears what was stored.
                            FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).remove(child.id,  pForm.savedId, question.id, child.sectionId)
                            for (answer in child.answers)
                                FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).add(answer, child.id,  pForm.savedId, question.id, child.sectionId)
                        }
                    }else {

                        FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).remove(question.id,  pForm.savedId)
                        for (answer in question.answers)
                            FormQuestionAnswersTableAdapter.getInstance(IApplication.mInstance).add(answer, question.id,  pForm.savedId)
                    }

                }



            }

        }

    }


}

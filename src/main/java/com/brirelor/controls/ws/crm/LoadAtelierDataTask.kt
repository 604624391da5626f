/*
 * Refreshes the local workshop database for one user by pulling a fixed sequence of lists from the
 * API and clearing and refilling the matching tables, reporting a percentage after every step.
 * callApiMethod runs the sequence on the task's background thread. For the gamme form and report
 * form lists, it posts one message per form to mHandler, which starts a nested AsyncTask on
 * executor to run loadForm. The background thread waits on countDownLatch until every nested task
 * has counted down in onPostExecute. progress, maxProgress and error are shared between that
 * thread and the nested tasks, and onProgressUpdate passes each percentage to an
 * ExtendedApiListener.
 */
package com.brirelor.controls.ws.crm

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import com.brirelor.application.IApplication
import com.brirelor.controls.ApiListener
import com.brirelor.controls.ExtendedApiListener
import com.brirelor.controls.db.crm.atelier.AtelierManageStoreAdapter
import com.brirelor.controls.db.crm.atelier.AtelierReportTableAdapter
import com.brirelor.controls.db.crm.atelier.FournisseurTableAdapter
import com.brirelor.controls.db.crm.atelier.GammeDocControlTypeTableAdapter
import com.brirelor.controls.db.crm.atelier.GammeTableAdapter
import com.brirelor.controls.db.crm.atelier.InstanceTableAdapter
import com.brirelor.controls.db.crm.atelier.OuvrageStructLevelTableAdapter
import com.brirelor.controls.db.crm.atelier.OuvrageStructTableAdapter
import com.brirelor.controls.db.crm.atelier.OuvrageTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportDocControlTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportInstanceFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportPieceTableAdapter
import com.brirelor.controls.db.crm.atelier.ValidatorTableAdapter
import com.brirelor.controls.db.crm.profile.DRAnswer2TableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionAnswersTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionItemTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionLinkedItemTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.controls.db.crm.atelier.form.FormTableAdapter
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestionItem
import com.brirelor.objects.crm.atelier.Validator
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * userId scopes every API call and executor runs the per-form tasks. The task must be constructed
 * on a thread that has a Looper, because mHandler is created during construction with the
 * no-argument Handler constructor and delivers its messages to that thread.
 */
class LoadAtelierDataTask(context: Context, listener: ApiListener<Void>?, internal var userId: String, internal var executor: Executor?)
    : BaseCRMTask<Void>(context, listener) {

    /**
     * Counts completed steps. The background thread raises it only between form batches, and
     * nested form tasks raise it under the task's lock while a batch is awaited.
     */
    internal var progress = 0
    /**
     * Starts at 25, the number of fixed steps in callApiMethod, and each form batch adds its size,
     * so the last report is 100. With 4 gamme forms and 3 report forms it becomes 32, and progress
     * ends at 32, which reports 100.
     */
    internal var maxProgress = 25

    /**
     * A new latch is built for each form batch, and nested tasks read this field in onPostExecute.
     * The second latch is therefore assigned only after the first batch's await has returned.
     */
    var countDownLatch: CountDownLatch? = null
    /**
     * Written by any nested task whose loadForm throws, and rethrown after each batch's await,
     * which ends callApiMethod. If several forms fail, only the last write remains.
     */
    internal var error: Exception? = null

    /**
     * The order matters: the VI, DM and ND question tables are refilled before the form batches,
     * because loadForm reads questions from the local FormQuestionTableAdapter. The only result is
     * what is written to the tables.
     */
    override fun callApiMethod(): Void? {

        // Cleared once up front because loadForm only adds answers keyed by responseId, so answers
        // from both form batches build up in a fresh table.
        FormQuestionAnswersTableAdapter.getInstance(mContext).clear()

        val listManageAtelier = mApi.workShopList(userId)
        // A null result leaves the existing table untouched. A non-null result, even an empty one,
        // clears the table and refills it. Most list steps below follow this pattern.
        if (listManageAtelier != null) {
            AtelierManageStoreAdapter.getInstance(mContext).clear()
            AtelierManageStoreAdapter.getInstance(mContext).saveAtelierGetListManageAtelier(listManageAtelier)
        }
        // After this first step, the report is round(1 * 100 / 25) = 4.
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listReport = mApi.workShopListReport(userId)
        if (listReport != null) {
            AtelierReportTableAdapter.getInstance(mContext).clear()
            AtelierReportTableAdapter.getInstance(mContext).add(listReport)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listOuvrage = mApi.workShopListOuvrage(userId)
        if (listOuvrage != null) {
            OuvrageTableAdapter.getInstance(mContext).clear()
            OuvrageTableAdapter.getInstance(mContext).add(listOuvrage)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listOuvrageItem = mApi.workShopListOuvrageItem(userId)
        if (listOuvrageItem != null) {
            OuvrageStructTableAdapter.getInstance(mContext).clear()
            OuvrageStructTableAdapter.getInstance(mContext).add(listOuvrageItem)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listOuvrageItemLevel = mApi.workShopListOuvrageItemLevel(userId)
        if (listOuvrageItemLevel != null) {
            OuvrageStructLevelTableAdapter.getInstance(mContext).clear()
            OuvrageStructLevelTableAdapter.getInstance(mContext).add(listOuvrageItemLevel)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listFournisseur = mApi.workShopListFournisseur(userId)
        if (listFournisseur != null) {
            FournisseurTableAdapter.getInstance(mContext).clear()
            FournisseurTableAdapter.getInstance(mContext).add(listFournisseur)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listGamme = mApi.workShopListGamme(userId)
        if (listGamme != null) {
            GammeTableAdapter.getInstance(mContext).clear()
            GammeTableAdapter.getInstance(mContext).add(listGamme)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // Cleared once, outside both fetches, because the gamme doc control list and the report
        // doc control list both go into this table. If either call returns null, the table holds
        // only the other call's rows.
        ReportDocControlTableAdapter.getInstance(mContext).clear()

        val listDocControl = mApi.workShopListGammeDocControl(userId)
        if (listDocControl != null) {
            ReportDocControlTableAdapter.getInstance(mContext).add(listDocControl)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listReportDocControl = mApi.workShopListReportDocControl(userId)
        if (listReportDocControl != null) {
            ReportDocControlTableAdapter.getInstance(mContext).add(listReportDocControl)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listDocControlType = mApi.workShopListGammeDocControlType(userId)
        if (listDocControlType != null) {
            GammeDocControlTypeTableAdapter.getInstance(mContext).clear()
            GammeDocControlTypeTableAdapter.getInstance(mContext).add(listDocControlType)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listReportPiece = mApi.workShopListReportPiece(userId)
        if (listReportPiece != null) {
            ReportPieceTableAdapter.getInstance(mContext).clear()
            ReportPieceTableAdapter.getInstance(mContext).add(listReportPiece)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listReportInstance = mApi.workShopListReportInstanceForm(userId)
        if (listReportInstance != null) {
            ReportInstanceFormTableAdapter.getInstance(mContext).clear()
            ReportInstanceFormTableAdapter.getInstance(mContext).add(listReportInstance)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        /////////////////////////
        // get VI formQuestion
        var listFormQuestion = mApi.getDynamicformGetQuestion(userId, "VI")
        // Each question-type step clears and refills only the slice named by the string, whatever
        // the call returned. It uses IApplication.mInstance rather than mContext.
        FormQuestionTableAdapter.getInstance(IApplication.mInstance).clear("VI")
        FormQuestionTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestion, "VI")

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // get VI formQuestionItem
        var listFormQuestionItem = mApi.dynamicformGetQuestionItem(userId, "VI")
        FormQuestionItemTableAdapter.getInstance(IApplication.mInstance).clear("VI")
        FormQuestionItemTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestionItem, "VI")
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // get VI QuestionLinkeditem
        var listFormQuestionLinkedItem = mApi.dynamicformGetQuestionLinkedItem(userId, "VI")
        FormQuestionLinkedItemTableAdapter.getInstance(IApplication.mInstance).clear("VI")
        FormQuestionLinkedItemTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestionLinkedItem, "VI")
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        /////////////////////////
        // get DM formQuestion
        listFormQuestion = mApi.getDynamicformGetQuestion(userId, "DM")
        // Same three-step refresh for DM, reusing the variables from the VI steps.
        FormQuestionTableAdapter.getInstance(IApplication.mInstance).clear("DM")
        FormQuestionTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestion, "DM")

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // get DM formQuestionItem
        listFormQuestionItem = mApi.dynamicformGetQuestionItem(userId, "DM")
        FormQuestionItemTableAdapter.getInstance(IApplication.mInstance).clear("DM")
        FormQuestionItemTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestionItem, "DM")
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // get DM QuestionLinkeditem
        listFormQuestionLinkedItem = mApi.dynamicformGetQuestionLinkedItem(userId, "DM")
        FormQuestionLinkedItemTableAdapter.getInstance(IApplication.mInstance).clear("DM")
        FormQuestionLinkedItemTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestionLinkedItem, "DM")
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        /////////////////////////
        // get ND formQuestion
        listFormQuestion = mApi.getDynamicformGetQuestion(userId, "ND")
        // ND is the last slice. These nine question steps bring progress to 21 before the form
        // batches begin.
        FormQuestionTableAdapter.getInstance(IApplication.mInstance).clear("ND")
        FormQuestionTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestion, "ND")

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // get ND formQuestionItem
        listFormQuestionItem = mApi.dynamicformGetQuestionItem(userId, "ND")
        FormQuestionItemTableAdapter.getInstance(IApplication.mInstance).clear("ND")
        FormQuestionItemTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestionItem, "ND")
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // get ND QuestionLinkeditem
        listFormQuestionLinkedItem = mApi.dynamicformGetQuestionLinkedItem(userId, "ND")
        FormQuestionLinkedItemTableAdapter.getInstance(IApplication.mInstance).clear("ND")
        FormQuestionLinkedItemTableAdapter.getInstance(IApplication.mInstance).add(listFormQuestionLinkedItem, "ND")
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listGammeForm = mApi.workShopListGammeForm(userId)
        if (listGammeForm != null) {
            FormTableAdapter.getInstance(mContext).clear()
            FormTableAdapter.getInstance(mContext).add(listGammeForm)
            if (!listGammeForm.isEmpty()) {
                // Each form adds one progress tick, so the total grows before those ticks happen
                // and the percentage stays at or below 100. With the 25 fixed steps and 4 forms,
                // the total becomes 29. After 21 earlier steps and all 4 forms, progress is 25,
                // which reports round(2500 / 29) = 86.
                maxProgress += listGammeForm.size
                // One count per form. Each nested task counts down once, whether its form loaded,
                // failed or was null.
                countDownLatch = CountDownLatch(listGammeForm.size)

                for (form in listGammeForm) {
                    val message = Message()
                    message.arg1 = 2
                    message.obj = form
                    // The message is handled on mHandler's thread, where 2 in arg1 is the only
                    // type acted on.
                    mHandler.sendMessage(message)
                }
                // This blocks the calling background thread until the handler's tasks have all
                // counted down, then fails the sync if a form failed to load.
                countDownLatch?.await()
                error?.let { throw it }
            }
        }
        // This tick is for the gamme form step itself, separate from the per-form ticks.
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listReportForm = mApi.workShopListReportForm(userId)
        if (listReportForm != null) {
            ReportFormTableAdapter.getInstance(mContext).clear()
            ReportFormTableAdapter.getInstance(mContext).add(listReportForm)

            if (!listReportForm.isEmpty()) {
                // Continuing the 4-and-3 example: the total grows from 29 to 32. Progress is 26
                // before this batch, reaches 29 after its three forms, and 30 after this step's
                // tick. The last two steps then bring it to 32 of 32.
                maxProgress += listReportForm.size
                countDownLatch = CountDownLatch(listReportForm.size)

                for (form in listReportForm) {
                    val message = Message()
                    message.arg1 = 2
                    message.obj = form
                    mHandler.sendMessage(message)
                }
                // Returns after every nested task of this batch has finished. A failure in the
                // gamme batch would already have been thrown, so error here reflects this batch.
                countDownLatch?.await()
                error?.let { throw it }
            }
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // Instance and validator steps follow the same null-guarded clear-and-refill pattern.
        val listInstance = mApi.workShopListIntance(userId)
        if (listInstance != null) {
            InstanceTableAdapter.getInstance(mContext).clear()
            InstanceTableAdapter.getInstance(mContext).add(listInstance)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val listValidator :ArrayList<Validator>? = mApi.workShopListValidator(userId)
        if(listValidator != null) {
            ValidatorTableAdapter.getInstance(mContext).clear()
            ValidatorTableAdapter.getInstance(mContext).add(listValidator)
        }
        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // The only result is null. Callers see the outcome through the tables and the listener.
        return null
    }

    /**
     * Runs on the main thread. Every publishProgress call in this file passes exactly one Int, so
     * values[0] exists. Listeners that are not ExtendedApiListener get no progress.
     */
    override fun onProgressUpdate(vararg values: Any) {
        super.onProgressUpdate(*values)
        if (mListener is ExtendedApiListener<*>) {
            if (values[0] is Int) {
                (mListener as ExtendedApiListener<Void>).onUpdate(this, values[0] as Int)
            }
        }
    }

    /**
     * Runs on an executor thread inside a nested task. It builds the full answer list for one form
     * response and stores it together with that response's data repository answers.
     */
    internal fun loadForm(form: Form) {
        // Starts with the response's plain answers, and the calls below add to this same list.
        var listFormAnswer: MutableList<FormQuestionItem> = mApi.dynamicformListResponseQuestion(form.id, form.responseId.toLong())
        listFormAnswer.addAll(mApi.ouvrageFormResponseListQuestionAnnuaire(form.responseId))
        // Questions come from the local table rather than the API, so they are the ones stored
        // earlier in callApiMethod for this form and response.
        for (formQuestion in FormQuestionTableAdapter.getInstance(mContext).getQuestions(form.id, form.responseId.toLong(), true)) {
            if (formQuestion.type == "CB"
                || formQuestion.type == "TN"
                || formQuestion.type == "CA"
                || formQuestion.type == "CY"
                || formQuestion.type == "IL"
                || formQuestion.type == "CI") {
                // The !! throws a NullPointerException on a null result. In a nested task this is
                // caught and stored in error, which fails the sync after the batch.
                listFormAnswer.addAll(mApi.dynamicformListResponseQuestionItem(form.responseId, formQuestion.id)!!)
            }
            else if (formQuestion.type == "SE") {
                // For SE questions, the group question call takes no group, so it runs once when
                // the response has any group.
                if (mApi.dynamicformListResponseQuestionGroup(form.responseId, formQuestion.id).isNotEmpty()) {
                    listFormAnswer.addAll(mApi.dynamicformListResponseQuestionGroupQuestion(form.id, form.responseId, formQuestion.id, form.projectId.toLong()))
                }
            }
        }
        // Data repository answers go to their own table. Within this file that table is only added
        // to, never cleared.
        val listRepoAnswerByForm = mApi.dynamicformListResponseQuestionDataRepository(userId, form.responseId)
        DRAnswer2TableAdapter.getInstance(mContext).add(listRepoAnswerByForm)
        // Stored under responseId as a Long. This runs last, so an exception in any earlier call
        // leaves this form's answers unstored.
        FormQuestionAnswersTableAdapter.getInstance(mContext).add(listFormAnswer, form.responseId.toLong())
    }

    // Loads each received form on the executor and counts the latch down once it is done
    private val mHandler = object : Handler() {
        // Runs on the looper of the thread that constructed the task.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            val type = msg?.arg1
            // Messages with any other arg1 are ignored and would not count down the latch.
            if (type != null && type == 2) {
                object : AsyncTask<Form, Void, Void>() {
                    /**
                     * Runs on the main thread after doInBackground returns, so the countdown
                     * follows the form's writes. This needs the main thread to be free, which
                     * holds because callApiMethod waits on a background thread.
                     */
                    override fun onPostExecute(result: Void?) {
                        super.onPostExecute(result)
                        countDownLatch?.countDown()
                    }

                    override fun doInBackground(vararg params: Form?): Void? {

                        val form = params[0]
                        // A null form is skipped but still gets a progress tick and a countdown,
                        // so the latch can still reach zero. A form that fails to load gets them
                        // too, and its error ends the sync once the batch is done.
                        if (form != null) {
                            // Catching here lets the task still reach its progress tick and its
                            // countdown.
                            try {
                                loadForm(form)
                            } catch (e: Exception) {
                                error = e
                            }
                        }

                        // This is incremented from executor threads and possibly several at once,
                        // so the tick and its percentage are taken under the task's lock.
                        synchronized(this@LoadAtelierDataTask) {
                            // With 4 gamme forms after 21 steps, maxProgress is 29. The first form
                            // to finish moves progress to 22, which reports round(2200 / 29) = 76.
                            progress += 1;
                            this@LoadAtelierDataTask.publishProgress(Math.round(progress * 100f / maxProgress))
                        }
                        return null
                    }
                }.executeOnExecutor(executor, msg?.obj as Form?)
            }
        }
    }


}

/*
 * Uploads locally stored workshop reports to the server, choosing the work by each report's
 * rapportStatut. Reports in status 0 or 1 are saved, then their "ND" report forms, document
 * controls and pieces are sent, along with each piece's VI, DM and ND instance forms and the
 * answered questions of every form. Status 0 then ends the save, while status 1 is sent for
 * validation and stored locally as status 2. Status 2 reports go to a validation route chosen from
 * mStore, and status 3 reports are closed. The reports returned by the save calls are handed to
 * mOnSendReportFinish and then to the base class's post-execution handling.
 */
package com.brirelor.controls.ws.crm.atelier

import com.brirelor.application.IApplication
import com.brirelor.controls.ApiListener
import com.brirelor.controls.db.crm.atelier.AtelierReportTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportDocControlTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportInstanceFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportPieceTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.controls.ws.crm.SaveFormBaseTask
import com.brirelor.objects.Form
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.objects.crm.atelier.AtelierStore
import com.brirelor.objects.crm.atelier.GammeDocControl
import com.brirelor.objects.crm.atelier.ReportPiece
import com.brirelor.utils.SharedPreferenceHelper
import com.brirelor.viewmodels.crm.atelier.StepVLViewModel

class SendWorkShopReport : SaveFormBaseTask<List<AtelierReport>> {
    private var listener: ApiListener<List<AtelierReport>>? = null
    /**
     * When null, nothing is sent and callApiMethod returns an empty list; set it before the task
     * runs.
     */
    var mReportList: List<AtelierReport>? = mutableListOf()
    /**
     * These three lists are refilled for each report, so after a run they hold only the rows of
     * the last report uploaded.
     */
    private var mReportPieces: List<ReportPiece> = mutableListOf()
    private var mReportForms: List<Form> = mutableListOf()
    private var mReportDocControls: List<GammeDocControl> = mutableListOf()
    var mStore: AtelierStore? = null
    /**
     * Called from onPostExecute with the same list that the base handler receives.
     */
    var mOnSendReportFinish: ((response: List<AtelierReport>?)-> Unit) ? = null


    /**
     * The user id passed to the base class is read from shared preferences once, when the task is
     * built.
     */
    constructor(listener: ApiListener<List<AtelierReport>>?) : super(
            IApplication.mInstance,
            listener,
        SharedPreferenceHelper.getInstance(IApplication.mInstance).crmUserId) {
        this.listener = listener
    }

    /**
     * With no reports, store or callbacks, the task sends nothing and returns an empty list.
     */
    constructor() : this(null, null, null, null)

    constructor(mReports: List<AtelierReport>?) : this(mReports, null, null, null)

    /**
     * Delegates to the listener constructor first, so the base class also gets the listener, and
     * then stores the reports, store and finish callback.
     */
    constructor(mReports: List<AtelierReport>?, mStore: AtelierStore?, listener: ApiListener<List<AtelierReport>>?, mOnSendReportFinish: ((response: List<AtelierReport>?)-> Unit)?) : this(listener) {
        this.mReportList = mReports
        this.mStore = mStore
        this.listener = listener
        this.mOnSendReportFinish = mOnSendReportFinish
    }

    /**
     * Only the responses of workShopReportSave go into the returned list, so reports in statuses 2
     * and 3 add nothing to it; the result is never null.
     */
    override fun callApiMethod(): List<AtelierReport>? {
        val result = mutableListOf<AtelierReport>()
        mReportList?.let { reports ->
        for (mReport in reports) {
            // Statuses 0 and 1 share the whole upload and differ only at its end; any status other
            // than 0 to 3 is skipped.
            if (mReport.rapportStatut == 0 || mReport.rapportStatut == 1) {
                val response = mApi.workShopReportSave(SharedPreferenceHelper.getInstance(mContext).crmUserId, mReport)
                if (response != null)
                    // A null response adds nothing, and the report's forms, controls and pieces
                    // are still sent.
                    result.addAll(response)

                mReportForms = ReportFormTableAdapter.getInstance(mContext).getByReportId(mReport.rapportId, "ND")

                for (form in mReportForms) {
                    // The id that this call returns becomes the parent id of the form's answers
                    // and is passed on to the form update below.
                    val noTDestructiveControlId = mApi.workShopReportPieceNoTDestructiveControlUpdate(SharedPreferenceHelper.getInstance(mContext).crmUserId, form)

                    val questions = FormQuestionTableAdapter.getInstance(mContext).getQuestions(form.id, form.savedId, true)
                    if (questions != null) {
                        for (q in questions) {
                            submitQuestion(q, noTDestructiveControlId.toLong(), 0)
                        }
                    }
                    // Runs after all of the form's questions have been sent, with the report id
                    // and control id as strings.
                    mApi.workShopReportFormUpdate(SharedPreferenceHelper.getInstance(mContext).crmUserId, mReport.rapportId.toString(), noTDestructiveControlId.toString(), form)
                }

                mReportPieces = ReportPieceTableAdapter.getInstance(mContext).getByReportId(mReport.rapportId)
                // Document controls are all sent before any piece.
                mReportDocControls = ReportDocControlTableAdapter.getInstance(mContext).getByReportId(mReport.rapportId)
                for (doc in mReportDocControls) {
                    mApi.workShopReportDocControlUpdate(SharedPreferenceHelper.getInstance(mContext).crmUserId, doc)
                }

                for (pieces in mReportPieces) {
                    mApi.workShopReportPieceUpdate(SharedPreferenceHelper.getInstance(mContext).crmUserId, pieces)

                    // Each piece is looked up in three sections by its id as a string: visual,
                    // dimensional and non-destructive.
                    var visualControlForm = ReportInstanceFormTableAdapter.getInstance(mContext).getBySection(pieces.id.toString(), "VI", false)
                    var dimensionnalControlForm = ReportInstanceFormTableAdapter.getInstance(mContext).getBySection(pieces.id.toString(), "DM", false)
                    var noTDestructiveControlForm = ReportInstanceFormTableAdapter.getInstance(mContext).getBySection(pieces.id.toString(), "ND", false)

                    if (visualControlForm != null) {
                        for (form in visualControlForm) {
                            mApi.workShopReportPieceVisualControlUpdate(SharedPreferenceHelper.getInstance(mContext).crmUserId, form)
                            val questions = FormQuestionTableAdapter.getInstance(mContext).getQuestions(form.id, form.savedId, true)
                            if (questions != null) {
                                for (q in questions) {
                                    // Piece-level answers hang on the form's stored responseId,
                                    // unlike report-level ND forms, which use the id returned by
                                    // the server.
                                    submitQuestion(q, form.responseId.toLong(), 0)
                                }
                            }
                        }
                    }

                    if (dimensionnalControlForm != null) {
                        for (form in dimensionnalControlForm) {
                            mApi.workShopReportPieceDimensionalControlUpdate(SharedPreferenceHelper.getInstance(mContext).crmUserId, form)

                            val questions = FormQuestionTableAdapter.getInstance(mContext).getQuestions(form.id, form.savedId, true)
                            if (questions != null) {
                                for (q in questions) {
                                    submitQuestion(q, form.responseId.toLong(), 0)
                                }
                            }
                        }
                    }
                    if (noTDestructiveControlForm != null) {
                        for (form in noTDestructiveControlForm) {
                            mApi.workShopReportPieceNoTDestructiveControlUpdate(SharedPreferenceHelper.getInstance(mContext).crmUserId, form)

                            val questions = FormQuestionTableAdapter.getInstance(mContext).getQuestions(form.id, form.savedId, true)
                            if (questions != null) {
                                for (q in questions) {
                                    submitQuestion(q, form.responseId.toLong(), 0)
                                }
                            }
                        }
                    }
                }

                // Status 0 ends the save but leaves the local status as it is, so the report is
                // uploaded again on the next run.
                if (mReport.rapportStatut == 0) {
                    mApi.workShopReportSaveEnd(userId, mReport)
                } else if (mReport.rapportStatut == 1) {
                    // Send for acceptance
                    mApi.workShopReportValidate(userId, mReport, StepVLViewModel.howToShowStatus1(mReport))

                    // Saving status 2 locally sends the report down the store-based validation
                    // branch on the next run instead of repeating this upload.
                    mReport.rapportStatut = 2
                    AtelierReportTableAdapter.getInstance(mContext).update(mReport)
                }
            }else if (mReport.rapportStatut == 2) {

            // The validation route depends on the store
            when(StepVLViewModel.howToShowStatus2(mStore)){

                // Route 1 validates through SRE and route 2 through AQ; any other value sends
                // nothing.
                1 -> {
                mApi.workShopReportValidateSRE(userId, mReport)
            }
                2 -> {
                    mApi.workShopReportValidateAQ(userId, mReport)
                }
            }

        } else if (mReport.rapportStatut == 3) {
            // Concluded
            mApi.workShopReportClose(userId, mReport)
        }
        }
        }

        return result
    }

    /**
     * The finish callback runs before the base class's handling of the same output.
     */
    override fun onPostExecute(output: List<AtelierReport>?) {
        mOnSendReportFinish?.invoke(output)
        super.onPostExecute(output)
    }
}

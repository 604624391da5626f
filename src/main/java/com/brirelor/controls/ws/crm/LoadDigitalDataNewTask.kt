/*
 * Downloads the user's CRM data from the server into local tables in one background run and
 * reports progress as a percentage. callApiMethod walks through the steps in a fixed order. Most
 * steps fetch a list through mApi, clear the matching table and add the new rows. Sections for
 * profile forms, events, profile info, time sheets, intel and the "RA" module run only when their
 * CRMConfigsHelper flag or module code is set. Work for each team, data repository, profile form
 * response and REATH response is sent as a Message to a Handler on its own HandlerThread, while
 * the worker thread waits on a CountDownLatch sized to that batch and then rethrows any exception
 * the handler stored in error. onPostExecute quits that thread's looper.
 */
package com.brirelor.controls.ws.crm

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Pair

import com.brirelor.controls.ApiListener
import com.brirelor.controls.ExtendedApiListener
import com.brirelor.controls.db.crm.digital.AlertTableAdapter
import com.brirelor.controls.db.crm.digital.EventCategoryTableAdapter
import com.brirelor.controls.db.crm.digital.EventQuestionAnswers2TableAdapter
import com.brirelor.controls.db.crm.digital.EventQuestionItemTableAdapter
import com.brirelor.controls.db.crm.digital.EventQuestionLinkedItemTableAdapter
import com.brirelor.controls.db.crm.digital.EventQuestionTableAdapter
import com.brirelor.controls.db.crm.digital.EventTableAdapter
import com.brirelor.controls.db.crm.digital.EventTemlateTableAdapter
import com.brirelor.controls.db.crm.digital.EventTemplateQuestionAnswersTableAdapter
import com.brirelor.controls.db.crm.digital.FormTableAdapter
import com.brirelor.controls.db.crm.digital.GraphicColumnTableAdapter
import com.brirelor.controls.db.crm.digital.GraphicTableAdapter
import com.brirelor.controls.db.crm.digital.GroupTableAdapter
import com.brirelor.controls.db.crm.digital.IntelQuestionTableAdapter
import com.brirelor.controls.db.crm.digital.IntelResponseTableAdapter
import com.brirelor.controls.db.crm.digital.IntelResultTableAdapter
import com.brirelor.controls.db.crm.digital.IntelTableAdapter
import com.brirelor.controls.db.crm.digital.MessageTableAdapter
import com.brirelor.controls.db.crm.digital.ProfileAlertLineTableAdapter
import com.brirelor.controls.db.crm.digital.ProfileAlertTableAdapter
import com.brirelor.controls.db.crm.digital.ReathResponseTableAdapter
import com.brirelor.controls.db.crm.digital.Team2TableAdapter
import com.brirelor.controls.db.crm.digital.TeamTableAdapter
import com.brirelor.controls.db.crm.digital.ThemeTableAdapter
import com.brirelor.controls.db.crm.digital.TimeSheetCatTableAdapter
import com.brirelor.controls.db.crm.digital.TimeSheetTableAdapter
import com.brirelor.controls.db.crm.profile.DRAnswer2TableAdapter
import com.brirelor.controls.db.crm.profile.DRAnswer3TableAdapter
import com.brirelor.controls.db.crm.profile.DRConfigTableAdapter
import com.brirelor.controls.db.crm.profile.DRDataTableAdapter
import com.brirelor.controls.db.crm.profile.DRTableAdapter
import com.brirelor.controls.db.crm.profile.FormEventTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionAnswers2TableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionAnswers3TableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionItemTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionLinkedItemTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.controls.db.crm.profile.FormSaveTableAdapter
import com.brirelor.controls.db.crm.profile.FormStepTableAdapter
import com.brirelor.controls.db.crm.profile.ProfileConfigTableAdapter
import com.brirelor.controls.db.crm.profile.ProfileDataTableAdapter
import com.brirelor.controls.db.crm.profile.ProfileFormQuestionAnswersTableAdapter
import com.brirelor.controls.db.crm.profile.ProfileFormQuestionItemTableAdapter
import com.brirelor.controls.db.crm.profile.ProfileFormQuestionLinkedItemTableAdapter
import com.brirelor.controls.db.crm.profile.ProfileFormQuestionTableAdapter
import com.brirelor.controls.db.crm.profile.ProfileFormResponseTableAdapter
import com.brirelor.controls.db.crm.profile.QuestionLinkedProfileTableAdapter
import com.brirelor.controls.db.crm.profile.SpecificModuleHSTableAdapter
import com.brirelor.controls.db.crm.profile.SpecificModulePLTableAdapter
import com.brirelor.controls.db.crm.profile.SpecificModuleSMTableAdapter
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.objects.FormQuestionItem
import com.brirelor.objects.crm.DR
import com.brirelor.objects.crm.DRAnswer
import com.brirelor.objects.crm.Fournisseur
import com.brirelor.objects.crm.OuvrageTeam
import com.brirelor.objects.crm.intel.Intel
import com.brirelor.objects.crm.intel.IntelResponse
import com.brirelor.utils.CRMConfigsHelper
import com.brirelor.utils.SharedPreferenceHelper

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * The listener receives the progress updates and the result. mUserId is what code-5 messages pass
 * to saveReathResponse, while every other call in this class passes userId.
 */
class LoadDigitalDataNewTask(context: Context, listener: ApiListener<Void?>?, mUserId: String, executor: Executor) : SaveFormBaseTask<Void>(context, listener,mUserId){
    /**
     * Read once, when the task is built. Only the "RA" code is checked. It gates both the upload
     * of pending REATH responses at the start and the REATH download at the end.
     */
    private val moduleCodes: Set<String> = SharedPreferenceHelper.getInstance(mContext).specificModuleList
    /**
     * Written on the handler thread when a queued message throws, and read by the worker after
     * await. The countDown/await pair of the latch makes that write visible to the worker. It is
     * never reset, and within one batch a later failure overwrites an earlier one.
     */
    internal var error: Exception? = null
    /**
     * Number of finished steps. callApiMethod raises it after each of its own steps, and the
     * handler raises it after every message, so at the end it equals maxProgress.
     */
    internal var progress = 0
    internal var executor: Executor = executor
    internal var mUserId: String = mUserId
    /**
     * 18 is the number of steps callApiMethod always publishes. The steps of each enabled section
     * and the size of each queued batch are added to it. Example: with only isCRMEvent set and 4
     * teams, it ends at 18 + 10 + 4 = 32.
     */
    internal var maxProgress = 18
    /**
     * Replaced for each batch, before that batch's messages are sent. The handler counts down
     * whichever latch the field holds. That is always the current batch's latch, because the
     * worker starts no new batch until await returns.
     */
    private var countDownLatch: CountDownLatch? = null
    /**
     * Team ids that loadTeam has finished during this run. It is cleared before the team batch, so
     * a team listed twice is fetched only once.
     */
    val loadedTeams = HashSet<Long>()
    /**
     * Maps the id of each of the user's profile group questions to that question. In the
     * profile-info step, a checked item of such a group can then be stored with the group's
     * itemIdPere and sectionId.
     */
    val seChildQuestionIds = HashMap<String, FormQuestion>()

    /**
     * Runs on the task's worker thread and returns null. An exception from an API call, a !! or a
     * batch leaves this method at that point. Every table already rewritten keeps its new rows.
     */
    override fun callApiMethod(): Void? {
        val crmConfigsHelper = CRMConfigsHelper.getInstance(mContext)

        // Each added count equals the number of progress++ steps in that section below: profile
        // info 4, time sheet 9, profile form 10, event 10, intel 3, and "RA" 6 (1 at the start
        // plus 5 at the end).
        if (crmConfigsHelper.isCRMProfileInfo)
            maxProgress += 4

        if (crmConfigsHelper.isCRMTimeSheet)
            maxProgress += 9

        if (crmConfigsHelper.isCRMProfileForm)
            maxProgress += 10

        if (crmConfigsHelper.isCRMEvent)
            maxProgress += 10

        if (crmConfigsHelper.isCRMProfileIntel)
            maxProgress += 3

        if (moduleCodes.contains("RA"))
            maxProgress += 6

        // Sends each local REATH response with status 1 as a code-5 message before anything is
        // downloaded. The REATH step at the end clears ReathResponseTableAdapter, so this upload
        // must come before that clear.
        if (moduleCodes.contains("RA")){
            val responseToUpdate: List<Form>  = ReathResponseTableAdapter.getInstance(mContext).getByStatus(1)
            if (responseToUpdate.isNotEmpty()) {
                // Each pending row adds one step, matched by the handler's progress++ for its
                // message. For example, 2 pending rows with only "RA" set give maxProgress 18 + 6
                // + 2 = 26.
                maxProgress += responseToUpdate.size
                countDownLatch = CountDownLatch(responseToUpdate.size)
                for (row in responseToUpdate) {
                    val message = Message()
                    message.arg1 = 5
                    message.obj = row
                    handler.sendMessage(message)
                }
                // Blocks until every upload message has been handled. The batch's stored exception
                // then ends the run before any table is touched.
                countDownLatch?.await()
                error?.let { throw it }
            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

        }


        // The list is fetched before the table is cleared, so a failed call throws first and the
        // stored alerts stay. Most steps below keep this fetch, clear, add order.
        val alertList = mApi.digitalGroupAlertList(userId)

        val alertTableAdapter: AlertTableAdapter = AlertTableAdapter.getInstance(mContext)
        alertTableAdapter.clear()
        alertTableAdapter.add(alertList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // The profile config is added without a clear.
        val config = mApi.crmMyProfileGetConfig()

        val profileConfigTableAdapter = ProfileConfigTableAdapter.getInstance(mContext)
        profileConfigTableAdapter.add(config)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // The team list is stored, and each team is then queued as a code-1 message for loadTeam.
        val teams = mApi.getDigitalTeamList(userId)

        val teamTableAdapter: TeamTableAdapter = TeamTableAdapter.getInstance(mContext)
        teamTableAdapter.clear()
        teamTableAdapter.add(teams, true)

        // The profile questions, answers and items of the teams below and of the user (profile
        // info) go to the same tables, so the previous run's rows are removed before any of them.
        if (crmConfigsHelper.isCRMProfileInfo) {
            ProfileFormQuestionTableAdapter.getInstance(mContext).clear()
            ProfileFormQuestionAnswersTableAdapter.getInstance(mContext).clear()
            ProfileFormQuestionItemTableAdapter.getInstance(mContext).clear()
        }

        // Only a non-empty list starts a batch. With null or an empty list nothing is sent or
        // awaited, and the step is just counted.
        if (!teams.isNullOrEmpty()) {
            // Example with no flags set and 3 teams: maxProgress goes from 18 to 21. The handler's
            // three steps and this step's own move progress from 2 to 6, which is published as
            // round(600 / 21) = 29.
            maxProgress += teams.size
            countDownLatch = CountDownLatch(teams.size)
            loadedTeams.clear()
            for (team in teams) {
                val message = Message()
                message.arg1 = 1
                message.obj = team

                handler.sendMessage(message)
            }
            countDownLatch?.await()
            error?.let { throw it }
        }

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // The "CF" steps replace all form steps here. The time-sheet section later appends its
        // "TS" steps to the same table without a clear.
        val dynamicFormStat = mApi.dynamicformGetStepList(userId, "CF")

        val formStatTableAdapter: FormStepTableAdapter = FormStepTableAdapter.getInstance(mContext)
        formStatTableAdapter.clear()
        formStatTableAdapter.add(dynamicFormStat)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val groupList = mApi.getDigitalGroup(userId)

        val groupTableAdapter: GroupTableAdapter = GroupTableAdapter.getInstance(mContext)
        groupTableAdapter.clear()
        groupTableAdapter.add(groupList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val team2List = mApi.digitalGroupGetTeamListQuestion(userId)

        val team2TableAdapter: Team2TableAdapter = Team2TableAdapter.getInstance(mContext)
        team2TableAdapter.clear()
        team2TableAdapter.add(team2List)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val digitalMessageList = mApi.getDigitalMessageList(userId)

        val digitalMessageTableAdapter: MessageTableAdapter =
            MessageTableAdapter.getInstance(mContext)

        digitalMessageTableAdapter.clear()
        digitalMessageTableAdapter.add(digitalMessageList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val digitalGraphicList = mApi.getDigitalGroupGraphicList(userId)

        val graphicTableAdapter: GraphicTableAdapter = GraphicTableAdapter.getInstance(mContext)

        graphicTableAdapter.clear()
        graphicTableAdapter.add(digitalGraphicList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val digitalGraphicColumnList = mApi.getDigitalGraphicColumnYList(userId)

        val graphicColumnTableAdapter: GraphicColumnTableAdapter =
            GraphicColumnTableAdapter.getInstance(mContext)

        graphicColumnTableAdapter.clear()
        graphicColumnTableAdapter.add(digitalGraphicColumnList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))
        
        // Unlike its neighbours, this table is cleared before the fetch, so a failed call leaves
        // it empty when the exception propagates.
        val formTableAdapter: FormTableAdapter = FormTableAdapter.getInstance(mContext)

        formTableAdapter.clear()

        val fillFormList = mApi.getDigitalGroupFormList(userId)
        formTableAdapter.add(fillFormList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val formQuestionTableAdapter: FormQuestionTableAdapter =
            FormQuestionTableAdapter.getInstance(mContext)
        val formQuestionList: ArrayList<FormQuestion> =  mApi.getDynamicformGetQuestion(userId, "CF")
        // Clears only the "CF" rows of the shared question tables. The Ouvrage, "TS" and "RA"
        // downloads later add to these same adapters, so this clear must come before them.
        formQuestionTableAdapter.clear("CF")
        formQuestionTableAdapter.add(formQuestionList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val formQuestionItemTableAdapter: FormQuestionItemTableAdapter =
            FormQuestionItemTableAdapter.getInstance(mContext)

        val formQuestionItemList = mApi.dynamicformGetQuestionItem(userId, "CF")
        // As with the questions, only the "CF" item rows are cleared. Items added later by the
        // Ouvrage, "TS" and "RA" steps go in after this.
        formQuestionItemTableAdapter.clear("CF")
        formQuestionItemTableAdapter.add(formQuestionItemList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val formQuestionLinkedItemTableAdapter: FormQuestionLinkedItemTableAdapter =
            FormQuestionLinkedItemTableAdapter.getInstance(mContext)
        val formQuestionLinkedItemList: ArrayList<Pair<String, String>>? = mApi.dynamicformGetQuestionLinkedItem(userId, "CF")
        // Only the "CF" linked items are removed before the new ones are added.
        formQuestionLinkedItemTableAdapter.clear("CF")
        formQuestionLinkedItemTableAdapter.add(formQuestionLinkedItemList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // This clear removes every row of the table. The "TS" step later appends to it, and the
        // "RA" step first clears only its own code.
        val formFormQuestionLinkedProfileTableAdapter: QuestionLinkedProfileTableAdapter =
            QuestionLinkedProfileTableAdapter.getInstance(mContext)
        val formFormQuestionLinkedProfileItemsList = mApi.crmFormGetQuestionLinkedProfileItem(userId)
        formFormQuestionLinkedProfileTableAdapter.clear()
        formFormQuestionLinkedProfileTableAdapter.add(formFormQuestionLinkedProfileItemsList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // The responses are added without a clear. loadForm later updates the status of each
        // response it processes through this same adapter.
        val profileResponseList = mApi.getProfileFormResponse(userId)

        val profileFormResponseTableAdapter: ProfileFormResponseTableAdapter =
            ProfileFormResponseTableAdapter.getInstance(mContext)
        profileFormResponseTableAdapter.add(profileResponseList)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // For each of the three section lists, clear runs before the !!. A null from the server
        // therefore fails the run with that table already empty.
        val specificModulePLList = mApi.digitalGroupGetSectionPS(userId)

        val plTableAdapter: SpecificModulePLTableAdapter =
            SpecificModulePLTableAdapter.getInstance(mContext)
        plTableAdapter.clear()
        plTableAdapter.add(specificModulePLList!!)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val specificModuleSMList = mApi.digitalGroupGetSectionSM(userId)

        val smTableAdapter: SpecificModuleSMTableAdapter =
            SpecificModuleSMTableAdapter.getInstance(mContext)
        smTableAdapter.clear()
        smTableAdapter.add(specificModuleSMList!!)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        val specificModuleHSList = mApi.digitalGroupGetSectionHS(userId)

        val hsTableAdapter: SpecificModuleHSTableAdapter =
            SpecificModuleHSTableAdapter.getInstance(mContext)
        hsTableAdapter.clear()
        hsTableAdapter.add(specificModuleHSList!!)

        progress++
        publishProgress(Math.round(progress * 100f / maxProgress))

        // Profile form section, in order: data repositories, profile forms with their responses,
        // alerts, the three lists of saved forms, and the Ouvrage questions.
        if (crmConfigsHelper.isCRMProfileForm) {

            //****************** Data Repository ******************

            val drList = mApi.getDataRepositoryList(userId, "CF")

            val drTableAdapter: DRTableAdapter = DRTableAdapter.getInstance(mContext)

            val drConfigTableAdapter: DRConfigTableAdapter = DRConfigTableAdapter.getInstance(mContext)

            val drDataTableAdapter: DRDataTableAdapter =
                DRDataTableAdapter.getInstance(mContext)
            // All three data repository tables are emptied before the DRs are queued. loadDR's
            // per-id removes matter for the time-sheet pass, which clears none of them.
            drTableAdapter.clear()
            drConfigTableAdapter.clear()
            drDataTableAdapter.clear()

            // With a null list the tables stay empty and no batch runs. An empty list is stored
            // and only skips the batch.
            if (drList != null) {

                drTableAdapter.add(drList)
                if (!drList.isNullOrEmpty()) {
                    maxProgress += drList.size
                    // Each DR becomes a code-2 message for loadDR. loadDR catches nothing, so a
                    // failed call becomes the batch error and ends the run after await.
                    countDownLatch = CountDownLatch(drList.size)
                    for (dr in drList) {
                        val message = Message()
                        message.arg1 = 2
                        message.obj = dr

                        handler.sendMessage(message)
                    }
                    countDownLatch?.await()
                    error?.let { throw it }
                }
            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** Profile ******************

            val profileFormList = mApi.profileGetFormList(userId)

            val profileFormTableAdapter: com.brirelor.controls.db.crm.profile.FormTableAdapter =
                com.brirelor.controls.db.crm.profile.FormTableAdapter.getInstance(mContext)
            // Cleared before the null check. The time-sheet section later appends its "TS" forms
            // to this same table.
            profileFormTableAdapter.clear()
            if (profileFormList != null) {
                profileFormTableAdapter.add(profileFormList)
                if (!profileFormList.isNullOrEmpty()) {
                    maxProgress += profileFormList.size
                    // Each profile form becomes a code-3 message. The handler calls loadForm only
                    // when both id and responseId are non-null, and otherwise just counts the
                    // message down.
                    countDownLatch = CountDownLatch(profileFormList.size)
                    for (profileForm in profileFormList) {
                        val message = Message()
                        message.arg1 = 3
                        message.obj = profileForm

                        handler.sendMessage(message)
                    }
                    countDownLatch?.await()
                    error?.let { throw it }
                }
            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val profileAlert = mApi.profileGetAlertList(userId)

            val profileAlertTableAdapter: ProfileAlertTableAdapter =
                ProfileAlertTableAdapter.getInstance(mContext)
            profileAlertTableAdapter.clear()
            profileAlertTableAdapter.add(profileAlert)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val profileAlertLine = mApi.profileGetAlertLineList(userId)

            val profileAlertLineTableAdapter: ProfileAlertLineTableAdapter =
                ProfileAlertLineTableAdapter.getInstance(mContext)
            profileAlertLineTableAdapter.clear()
            profileAlertLineTableAdapter.add(profileAlertLine)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            // The three saved-form lists follow one pattern. Each list is added to
            // FormSaveTableAdapter under a status code (3, 4 and 7 here). The
            // responseId-to-local-id map is then read again so that it includes those rows.
            // Finally the answers of each form are fetched under its local id. The !! after add
            // fails the run on a null list.
            val formToValidate: ArrayList<Form>? = mApi.getProfileFormAwaiting(userId)

            val formSaveTableAdapter: FormSaveTableAdapter =
                FormSaveTableAdapter.getInstance(mContext)

            formSaveTableAdapter.add(formToValidate, 3)
            val idToValidate: Map<String, Long> = formSaveTableAdapter.idAndReponseId
            loadFormToValidate(formToValidate!!, idToValidate)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formToTreat: ArrayList<Form>? = mApi.getProfileFormToTreat(userId)

            formSaveTableAdapter.add(formToTreat, 4)
            val idToTreat: Map<String, Long> = formSaveTableAdapter.idAndReponseId
            loadFormToTrail(formToTreat!!, idToTreat)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formTraitToValidate: ArrayList<com.brirelor.objects.Form>? =
                mApi.getProfileFormTreated(userId)

            formSaveTableAdapter.add(formTraitToValidate, 7)
            val idToTreatValidate: Map<String, Long> = formSaveTableAdapter.getIdAndReponseId()
            // Only this status-7 list also loads the answers of each form's fill form, using
            // fillFormId and fillFormResponseId.
            loadFormToTrailValidate(formTraitToValidate!!, idToTreatValidate)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** Ouvrage oneForm ******************

            val ouvrageFormQuestions = mApi.getOuvrageFormQuestion(userId)

            // Ouvrage questions, items and linked items are appended to the tables already
            // holding the "CF" rows, without clearing.
            formQuestionTableAdapter.add(ouvrageFormQuestions)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val ouvrageFormQuestionItems = mApi.getOuvrageFormQuestionItem(userId)

            formQuestionItemTableAdapter.add(ouvrageFormQuestionItems)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val ouvrageFormQuestionLinkedItems = mApi.getOuvrageFormQuestionLinkedItem(userId)

            formQuestionLinkedItemTableAdapter.add(ouvrageFormQuestionLinkedItems)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** End Ouvrage oneForm ******************

        }

        // Event section: each table is fetched, cleared and refilled, in this order.
        if (crmConfigsHelper.isCRMEvent) {

            //****************** Event ******************

            val eventFormTableAdapter: FormEventTableAdapter =
                FormEventTableAdapter.getInstance(mContext)

            val eventFormList = mApi.getFormEvent(userId)
            eventFormTableAdapter.clear()
            eventFormTableAdapter.add(eventFormList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val eventCategoryTableAdapter: EventCategoryTableAdapter = EventCategoryTableAdapter.getInstance(
                mContext
            )

            val eventCategoryList = mApi.getProfileEventCategoryList(userId)
            eventCategoryTableAdapter.clear()
            eventCategoryTableAdapter.add(eventCategoryList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val eventTableAdapter: EventTableAdapter = EventTableAdapter.getInstance(mContext)

            val eventList = mApi.profileGetEventList(userId)
            eventTableAdapter.clear()
            eventTableAdapter.add(eventList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val eventQuestionTableAdapter: EventQuestionTableAdapter =
                EventQuestionTableAdapter.getInstance(mContext)
            val eventQuestionList = mApi.getDigitalEventQuestions(userId)
            eventQuestionTableAdapter.clear()
            eventQuestionTableAdapter.add(eventQuestionList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val eventQuestionItemTableAdapter: EventQuestionItemTableAdapter =
                EventQuestionItemTableAdapter.getInstance(mContext)

            val eventQuestionItemList = mApi.getDigitalEventItem(userId)
            eventQuestionItemTableAdapter.clear()
            eventQuestionItemTableAdapter.add(eventQuestionItemList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val eventQuestionLinkItemTableAdapter: EventQuestionLinkedItemTableAdapter =
                EventQuestionLinkedItemTableAdapter.getInstance(mContext)

            val eventQuestionLinkItemList = mApi.getEventQuestionLinkedItem(userId)
            eventQuestionLinkItemTableAdapter.clear()
            eventQuestionLinkItemTableAdapter.add(eventQuestionLinkItemList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val eventQuestionAnswers2TableAdapter: EventQuestionAnswers2TableAdapter =
                EventQuestionAnswers2TableAdapter.getInstance(mContext)

            // The two answer lists are merged before the clear; += adds to the first ArrayList in
            // place. If the second call returns null, the !! fails the run before the table is
            // cleared.
            val eventQuestionAnswersList =
                mApi.getProfileEventFormResponseListQuestion(userId)
            eventQuestionAnswersList += mApi.getProfileEventResponseQuestionItems(userId)!!
            eventQuestionAnswers2TableAdapter.clear()
            eventQuestionAnswers2TableAdapter.add(eventQuestionAnswersList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formEventTemplateListTableAdapter: EventTemlateTableAdapter =
                EventTemlateTableAdapter.getInstance(mContext)

            val formEventTemplateList = mApi.digitalGroupGetEventTemplateList(userId)
            formEventTemplateListTableAdapter.clear()
            formEventTemplateListTableAdapter.add(formEventTemplateList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            // The theme list is fetched with the "CF" code and no user id.
            var themeTableAdapter: ThemeTableAdapter = ThemeTableAdapter.getInstance(mContext)

            var themeList: ArrayList<Fournisseur>? = mApi.dynamicformGetThemeList("CF")
            themeTableAdapter.clear()
            themeTableAdapter.add(themeList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formEventTemplateListResponsesTableAdapter: EventTemplateQuestionAnswersTableAdapter =
                EventTemplateQuestionAnswersTableAdapter.getInstance(mContext)

            // Template answers and template question items are merged the same way, and a null
            // second list fails the run before the clear.
            val formEventTemplateListResponses = mApi.digitalGroupGetEventTemplateListResponses(userId)
            formEventTemplateListResponses += mApi.digitalGroupGetEventTemplateListQuestionItem(userId)!!
            formEventTemplateListResponsesTableAdapter.clear()
            formEventTemplateListResponsesTableAdapter.add(formEventTemplateListResponses)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** End Event ******************

        }

        // Profile info section: the user's own data, group questions, plain questions and checked
        // items. They are added beside the rows loadTeam wrote for the teams.
        if (crmConfigsHelper.isCRMProfileInfo) {

            //****************** Profile Info ******************

            val profileDataTableAdapter: ProfileDataTableAdapter =
                ProfileDataTableAdapter.getInstance(mContext)

            // The user's data is removed before the fetch, so if the call throws the run ends with
            // no stored data for the user. loadTeam fetches before it removes.
            profileDataTableAdapter.remove(userId)
            val profileData =
                mApi.crmMyProfileGetDatas(userId)
            profileDataTableAdapter.add(profileData, userId)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val profileFormQuestionAnswersTableAdapter: ProfileFormQuestionAnswersTableAdapter =
                ProfileFormQuestionAnswersTableAdapter.getInstance(mContext)

            val profileFormQuestionsGroup = mApi.getProfileFormQuestionsGroup(userId)

            // Emptied before refilling, so the map holds only this fetch's groups.
            seChildQuestionIds.clear()

            if (profileFormQuestionsGroup.isNotEmpty()) {

                for (group in profileFormQuestionsGroup) {
                    // Example: for a group "G1" with itemIdPere P and sectionId S, a checked item
                    // whose questionId is "G1" is later stored with P and S.
                    seChildQuestionIds[group.id] = group
                }

                // The group questions stay beside the questions added below: the profile tables
                // were emptied before the teams were loaded.
                ProfileFormQuestionTableAdapter.getInstance(mContext)
                    .add(profileFormQuestionsGroup)

                // Group answers, the plain answers below and the checked items are added to the
                // same table, beside the teams' answers.
                for (group in profileFormQuestionsGroup) {
                    // Each group answer is stored under the group's id and the group's itemIdPere,
                    // but with its own sectionId.
                    if (group.answers.size > 0) {
                        for (answer in group.answers) {
                            answer.userId = userId
                            answer.questionId = group.id
                            answer.itemIdPere = answer.itemIdPere
                            profileFormQuestionAnswersTableAdapter.add(
                                answer,
                                group.id,
                                group.itemIdPere,
                                answer.sectionId
                            )

                        }
                    }
                }

            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            // Plain questions store their answers under the question id only, with no itemIdPere
            // or sectionId.
            val profileFormQuestionList = mApi.getProfileFormQuestions(userId)

            ProfileFormQuestionTableAdapter.getInstance(mContext).add(profileFormQuestionList)

            for (profileFormQuestion in profileFormQuestionList) {

                if (profileFormQuestion.answers.size > 0) {

                    for (answer in profileFormQuestion.answers) {
                        answer.userId = userId
                        profileFormQuestionAnswersTableAdapter.add(answer, profileFormQuestion.id)
                    }
                }
            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val profileFormQuestionItemTableAdapter: ProfileFormQuestionItemTableAdapter =
                ProfileFormQuestionItemTableAdapter.getInstance(mContext)

            val profileFormQuestionItems = mApi.getProfileFormQuestionItem(userId)

            profileFormQuestionItemTableAdapter.add(profileFormQuestionItems)

            // The !! fails the run if the item list is null; add has already received it by then.
            // Only checked items become answers. An item whose questionId is a group id gets that
            // group's itemIdPere and sectionId; any other item is stored by questionId alone.
            for (questionItem in profileFormQuestionItems!!) {

                if (questionItem.isChecked) {
                    if (seChildQuestionIds.containsKey(questionItem.questionId)) {
                        val question = seChildQuestionIds[questionItem.questionId]
                        profileFormQuestionAnswersTableAdapter.add(
                            questionItem,
                            questionItem.questionId,
                            question!!.itemIdPere,
                            question.sectionId
                        )
                    } else
                        profileFormQuestionAnswersTableAdapter.add(
                            questionItem,
                            questionItem.questionId
                        )
                }
            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** End Profile Info ******************

        }

        // Time sheet section: "TS" rows are appended to the tables the "CF" steps filled, mostly
        // without a clear.
        if (crmConfigsHelper.isCRMTimeSheet) {

            //****************** Time Sheet ******************

            val timeSheetCatTableAdapter: TimeSheetCatTableAdapter =
                TimeSheetCatTableAdapter.getInstance(mContext)

            val timeSheetCatList = mApi.getTimeSheetCat(userId)

            timeSheetCatTableAdapter.clear()
            timeSheetCatTableAdapter.add(timeSheetCatList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val timeSheetTableAdapter: TimeSheetTableAdapter =
                TimeSheetTableAdapter.getInstance(mContext)

            val timeSheetList = mApi.getTimeSheet(userId)

            timeSheetTableAdapter.clearForUpdate()
            timeSheetTableAdapter.add(timeSheetList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            // Appended to the profile form table, which the profile form section cleared when that
            // section was enabled.
            val formList = mApi.dynamicformFormList(userId, "TS")

            val formTableAdapter: com.brirelor.controls.db.crm.profile.FormTableAdapter =
                com.brirelor.controls.db.crm.profile.FormTableAdapter.getInstance(mContext)
            formTableAdapter.add(formList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formStepList = mApi.dynamicformGetStepList(userId, "TS")

            val formStepTableAdapter: FormStepTableAdapter =
                FormStepTableAdapter.getInstance(mContext)
            formStepTableAdapter.add(formStepList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formQuestionList = mApi.getDynamicformGetQuestion(userId, "TS")
            formQuestionTableAdapter.add(formQuestionList, "TS")

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formQuestionItemList = mApi.dynamicformGetQuestionItem(userId, "TS")
            formQuestionItemTableAdapter.add(formQuestionItemList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formQuestionLinkedItemList =
                mApi.dynamicformGetQuestionLinkedItem(userId, "TS")
            formQuestionLinkedItemTableAdapter.add(formQuestionLinkedItemList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formFormQuestionLinkedProfileItemsList =
                mApi.dynamicformGetQuestionLinkedProfileItem(userId, "TS")
            formFormQuestionLinkedProfileTableAdapter.add(formFormQuestionLinkedProfileItemsList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** Data Repository ******************

            val drList = mApi.getDataRepositoryList(userId, "TS")
            // The "TS" DRs are added to DRTableAdapter without a clear. loadDR removes each DR's
            // config and data by id before adding, so for a DR also in the "CF" list those rows
            // are replaced.
            if (drList != null) {
                DRTableAdapter.getInstance(mContext).add(drList)
                if (!drList.isNullOrEmpty()) {
                    maxProgress += drList.size
                    countDownLatch = CountDownLatch(drList.size)
                    for (dr in drList) {
                        val message = Message()
                        message.arg1 = 2
                        message.obj = dr

                        handler.sendMessage(message)
                    }
                    countDownLatch?.await()
                    error?.let { throw it }
                }
            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** End Time Sheet ******************

        }

        if (crmConfigsHelper.isCRMProfileIntel) {

            //****************** Intel ******************

            val intelList = mApi.digitalGroupIntelList(userId)

            val intelTableAdapter: IntelTableAdapter = IntelTableAdapter.getInstance(mContext)

            intelTableAdapter.clear()
            // If the list is null, the !! fails the run after the clear. loadIntelResponse runs
            // here on the worker thread, not through the handler, so it has no batch or latch.
            intelTableAdapter.add(intelList!!)
            loadIntelResponse(intelList)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val intelQuestionList = mApi.digitalGroupIntelQuestionList(userId)

            val intelQuestionTableAdapter: IntelQuestionTableAdapter =
                IntelQuestionTableAdapter.getInstance(mContext)

            intelQuestionTableAdapter.clear()
            intelQuestionTableAdapter.add(intelQuestionList!!)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val intelResultList = mApi.digitalGroupIntelQuestionResultList(userId)

            val intelResultTableAdapter: IntelResultTableAdapter =
                IntelResultTableAdapter.getInstance(mContext)

            intelResultTableAdapter.clear()
            intelResultTableAdapter.add(intelResultList!!)

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** End Intel ******************

        }

        // REATH section: the response list is rebuilt and each response is queued as code 4. The
        // "RA" question tables then have only their "RA" rows replaced.
        if (moduleCodes.contains("RA")) {

            //****************** REATH ******************

            val reathResponseList = mApi.reathlGetResponseListManager(userId)

            val reathResponseTableAdapter: ReathResponseTableAdapter =
                  ReathResponseTableAdapter.getInstance(mContext)
            reathResponseTableAdapter.clear()

            if (reathResponseList != null) {

                reathResponseTableAdapter.add(reathResponseList)
                if (!reathResponseList.isNullOrEmpty()) {
                    // Example: with only "RA" set and 5 responses, maxProgress rises to 18 + 6 + 5
                    // = 29 if no rows were uploaded at the start.
                    maxProgress += reathResponseList.size
                    countDownLatch = CountDownLatch(reathResponseList.size)
                    for (reathResponse in reathResponseList) {

                        val message = Message()
                        message.arg1 = 4
                        message.obj = reathResponse

                        handler.sendMessage(message)
                    }
                    countDownLatch?.await()
                    error?.let { throw it }
                }
            }

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            // Unlike the "TS" rows, the "RA" rows are cleared by code before being added with that
            // code, so each run replaces them.
            val formQuestionList = mApi.getDynamicformGetQuestion(userId, "RA")

            formQuestionTableAdapter.clear("RA")
            formQuestionTableAdapter.add(formQuestionList,"RA")

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formQuestionItemList = mApi.dynamicformGetQuestionItem(userId, "RA")

            formQuestionItemTableAdapter.clear("RA")
            formQuestionItemTableAdapter.add(formQuestionItemList,"RA")

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formQuestionLinkedItemList =
                mApi.dynamicformGetQuestionLinkedItem(userId, "RA")

            formQuestionLinkedItemTableAdapter.clear("RA")
            formQuestionLinkedItemTableAdapter.add(formQuestionLinkedItemList,"RA")

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            val formFormQuestionLinkedProfileItemsList =
                mApi.dynamicformGetQuestionLinkedProfileItem(userId, "RA")

            formFormQuestionLinkedProfileTableAdapter.clear("RA")
            formFormQuestionLinkedProfileTableAdapter.add(formFormQuestionLinkedProfileItemsList,"RA")

            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))

            //****************** End REATH ******************
        }

        // Null is the Void result that onPostExecute receives.
        return null
    }

    /**
     * Loads one team's profile into the same profile tables as the user, using the team id as the
     * user id. Each fetch sits in its own try, so a failed part is logged and the rest still runs.
     * The team is marked loaded only when the end is reached.
     */
    private fun loadTeam(team : OuvrageTeam){
        if (!loadedTeams.contains(team.id)) {

            try {
                // Fetched before the remove, so a failed call keeps the team's stored data.
                val profileData = mApi.crmMyProfileGetDatas(team.id.toString())

                val profileDataTableAdapter = ProfileDataTableAdapter.getInstance(mContext)
                profileDataTableAdapter.remove(team.id)
                profileDataTableAdapter.add(profileData, team.id.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Starts empty, so a failed fetch stores no questions and no answers for the team.
            var profileFormQuestionList: ArrayList<FormQuestion> = ArrayList()
            try {
                profileFormQuestionList = mApi.getProfileFormQuestions(team.id.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Local map, separate from the field of the same name, so this team's groups affect
            // only this team's checked items.
            val seChildQuestionIds: HashMap<String, FormQuestion> = HashMap()
            var profileFormQuestionsGroup: ArrayList<FormQuestion> = ArrayList()

            try {
                profileFormQuestionsGroup = mApi.getProfileFormQuestionsGroup(team.id.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            for (group in profileFormQuestionsGroup) {
                seChildQuestionIds[group.id] = group
            }

            ProfileFormQuestionTableAdapter.getInstance(mContext).add(profileFormQuestionList)
            ProfileFormQuestionTableAdapter.getInstance(mContext).add(profileFormQuestionsGroup)

            for (profileFormQuestion in profileFormQuestionList) {

                if (profileFormQuestion.answers.size > 0) {

                    for (answer in profileFormQuestion.answers) {
                        // Answers are stored under the team id as text.
                        answer.userId = team.id.toString()
                        ProfileFormQuestionAnswersTableAdapter.getInstance(mContext)
                            .add(answer, profileFormQuestion.id)
                    }
                }
            }

            for (group in profileFormQuestionsGroup) {
                if (group.answers.size > 0) {
                    for (answer in group.answers) {
                        answer.userId = team.id.toString()
                        answer.questionId = group.id
                        answer.itemIdPere = answer.itemIdPere
                        ProfileFormQuestionAnswersTableAdapter.getInstance(mContext)
                            .add(answer, group.id, group.itemIdPere, answer.sectionId)
                    }
                }
            }

            var profileFormQuestionItems: List<FormQuestionItem>? = ArrayList()

            try {
                profileFormQuestionItems = mApi.getProfileFormQuestionItem(team.id.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ProfileFormQuestionItemTableAdapter.getInstance(mContext).add(profileFormQuestionItems)

            // Only this team's items are read, so a checked item of an earlier team is not
            // written again as an answer of this one.
            val checkedQuestionItems: List<FormQuestionItem> =
                profileFormQuestionItems
                    ?: emptyList()

            for (questionItem in checkedQuestionItems) {

                if (questionItem.isChecked) {
                    if (seChildQuestionIds.containsKey(questionItem.questionId)) {
                        val question = seChildQuestionIds[questionItem.questionId]
                        ProfileFormQuestionAnswersTableAdapter.getInstance(mContext).add(
                            questionItem,
                            questionItem.questionId,
                            question!!.itemIdPere,
                            question.sectionId
                        )
                    } else
                        ProfileFormQuestionAnswersTableAdapter.getInstance(mContext).add(
                            questionItem,
                            questionItem.questionId
                        )
                }
            }

            // The team's linked items are appended without any clear.
            try {
                val profileQuestionLinkedItems =
                    mApi.profileGetFormLinkedItems(team.id.toString())

                ProfileFormQuestionLinkedItemTableAdapter.getInstance(mContext)
                    .add(profileQuestionLinkedItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached only if no add call above threw. An exception there skips this line and
            // becomes the batch error in handleMessage.
            loadedTeams.add(team.id)

        }
    }

    /**
     * Replaces the config and data of one DR. Nothing is caught here, so a failed call reaches
     * handleMessage and ends the run after the batch.
     */
    private fun loadDR(dr: DR){
        val config = mApi.getDataRepositoryConfig(userId, dr.id)

        val drConfigTableAdapter: DRConfigTableAdapter = DRConfigTableAdapter.getInstance(mContext)
        drConfigTableAdapter.remove(dr.id)
        drConfigTableAdapter.add(config)

        // Fetched after the config has already been replaced. A failed call here therefore leaves
        // the new config beside the old data.
        val drData = mApi.getDataRepositoryGetData(userId, dr.id)

        val drDataTableAdapter: DRDataTableAdapter =
            DRDataTableAdapter.getInstance(mContext)
        drDataTableAdapter.remove(dr.id)
        drDataTableAdapter.add(drData)
    }

    /**
     * Refreshes the stored responses of intels whose status is 0 to 3 inclusive; every other intel
     * keeps what is stored.
     */
    private fun loadIntelResponse(intEls: ArrayList<Intel>) {
        for (intel in intEls) {
            if (intel.status in 0..3) {
                // A failed call keeps this intel's stored responses. A null return throws instead.
                var customIntelResponses: ArrayList<IntelResponse>? = ArrayList()

                try {
                    customIntelResponses =
                        mApi.digitalGroupIntelQuestionStep2ListIntel(
                            userId,
                            intel.id
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                    continue
                }
                // The clear comes only after a successful fetch, so an intel's old responses are
                // dropped only when new ones have arrived.
                IntelResponseTableAdapter.getInstance(mContext).clear(intel.id)
                IntelResponseTableAdapter.getInstance(mContext)
                    .add(customIntelResponses ?: throw NullPointerException())
            }
        }
    }
    /**
     * For the status-7 list. Answers come from five calls: the response's question answers,
     * question items and annuaire items, then the fill-form response's question answers and items.
     * They are stored under the local id, followed by the DR answers of both responses. Each call
     * has its own try, so one failure drops only its part.
     */
    private fun loadFormToTrailValidate(
        formTraitToValidate: ArrayList<Form>,
        idToTreatValidate: Map<String, Long>
    ) {
        for (f in formTraitToValidate) {
            // A form whose responseId is not in the map has no saved row and is skipped.
            val id = idToTreatValidate[f.responseId]
            if (id != null) {

                var questionItems: ArrayList<FormQuestionItem>? = ArrayList()
                try {
                    questionItems =
                        mApi.getOuvrageFormResponseListQuestion(
                            f.projectId,
                            f.id,
                            f.responseId
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If the first fetch failed, questionItems is still empty and the later appends
                // still add to it.
                try {
                    // A null return becomes an exception here, so the catch logs it and skips this
                    // part. If questionItems itself is null, the !! throws and the same catch logs
                    // it.
                    questionItems!!.addAll(
                        mApi.getOuvrageResponseQuestionItems(
                            f.responseId
                        )
                            ?: throw NullPointerException()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    questionItems!!.addAll(mApi.ouvrageFormResponseListQuestionAnnuaire(f.responseId))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    questionItems!!.addAll(
                        mApi.getOuvrageFormResponseListQuestion(
                            f.projectId,
                            f.fillFormId,
                            f.fillFormResponseId
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    questionItems!!.addAll(
                        mApi.getOuvrageResponseQuestionItems(
                            f.fillFormResponseId
                        )
                            ?: throw NullPointerException()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // questionItems is null here only if the first fetch returned null. What add does
                // with null depends on the adapter.
                FormQuestionAnswers2TableAdapter.getInstance(mContext)
                    .add(questionItems, id)
                // If the first call fails, answers stays empty and the fill-form answers are still
                // added.
                var answers: ArrayList<DRAnswer>? = ArrayList()
                try {
                    answers =
                        mApi.dynamicformListResponseQuestionDataRepository(
                            userId,
                            f.responseId
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    answers!!.addAll(
                        mApi.dynamicformListResponseQuestionDataRepository(
                            userId,
                            f.fillFormResponseId
                        )
                            ?: throw NullPointerException()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                DRAnswer2TableAdapter.getInstance(mContext).add(answers)
            }
        }
    }

    /**
     * Same steps as loadFormToValidate, for the status-4 list: three answer fetches and the DR
     * answers of the response, with no fill-form parts.
     */
    private fun loadFormToTrail(
        formToTrait: ArrayList<Form>,
        idToTreat: Map<String, Long>
    ) {
        for (f in formToTrait) {
            val id = idToTreat[f.responseId]
            if (id != null) {
                var questionItems: ArrayList<FormQuestionItem>? = ArrayList()
                try {
                    questionItems =
                        mApi.getOuvrageFormResponseListQuestion(
                            f.projectId,
                            f.id,
                            f.responseId
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    questionItems!!.addAll(
                        mApi.getOuvrageResponseQuestionItems(
                            f.responseId
                        )
                            ?: throw NullPointerException()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    questionItems!!.addAll(mApi.ouvrageFormResponseListQuestionAnnuaire(f.responseId))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                FormQuestionAnswers2TableAdapter.getInstance(mContext)
                    .add(questionItems, id)
                // answers stays null if the call fails, and that null is passed to add.
                var answers: ArrayList<DRAnswer>? = null
                try {
                    answers =mApi.dynamicformListResponseQuestionDataRepository(
                            userId,
                            f.responseId
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                DRAnswer2TableAdapter.getInstance(mContext).add(answers)
            }
        }
    }

    /**
     * For the status-3 list. It follows the same steps as loadFormToTrail.
     */
    private fun loadFormToValidate(
        formToValidate: ArrayList<Form>,
        idToValidate: Map<String, Long>
    ) {
        for (f in formToValidate) {
            val id = idToValidate[f.responseId]
            if (id != null) {
                var questionItems: ArrayList<FormQuestionItem>? = ArrayList()
                try {
                    questionItems =
                        mApi.getOuvrageFormResponseListQuestion(
                            f.projectId,
                            f.id,
                            f.responseId
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    questionItems!!.addAll(
                        mApi.getOuvrageResponseQuestionItems(
                            f.responseId
                        )
                            ?: throw NullPointerException()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    questionItems!!.addAll(mApi.ouvrageFormResponseListQuestionAnnuaire(f.responseId))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                FormQuestionAnswers2TableAdapter.getInstance(mContext)
                    .add(questionItems, id)

                var answers: java.util.ArrayList<DRAnswer>? = null
                try {
                    answers =mApi.dynamicformListResponseQuestionDataRepository(
                            userId,
                            f.responseId
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                DRAnswer2TableAdapter.getInstance(mContext).add(answers)
            }
        }
    }

    /**
     * Rebuilds the stored answers of one profile form response. It walks the form's questions from
     * the local table and collects answer items by question type, along with a map of group
     * question ids that goes into one final call. It then replaces the response's DR answers and
     * question answers and updates its status. Most calls are wrapped, but the !! on an "SE"
     * result can still throw.
     */
    private fun loadForm(formId: Long, responseId: Long){
        val questions = FormQuestionTableAdapter.getInstance(mContext).getQuestions(
            formId,
            0,
            false
        )

        // questionItems gathers every answer item of the response. questionIds gathers what
        // dynamicformListResponseQuestionGroup2 returns for the group-type questions.
        val questionItems: ArrayList<FormQuestionItem> = ArrayList()

        val questionIds: HashMap<String, FormQuestion> = HashMap()

        for (question in questions) {
            // The "MU"/"OU" and "UM"/"UN" branches make the same calls except for the last
            // argument to digitalGroupGetFormListResponseQuestionAnnuaire: false for the first
            // pair, true for the second. A type not listed gets nothing.
            when (question.type) {
                "MU", "OU" -> {
                    try {
                        questionIds.putAll(
                            mApi.dynamicformListResponseQuestionGroup2(
                                responseId.toString(),
                                question.id
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        questionItems.addAll(
                            mApi.digitalGroupGetFormListResponseQuestionAnnuaire(
                                responseId.toString(),
                                question.id,
                                false
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "UM", "UN" -> {
                    try {
                        questionIds.putAll(
                            mApi.dynamicformListResponseQuestionGroup2(
                                responseId.toString(),
                                question.id
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        questionItems.addAll(
                            mApi.digitalGroupGetFormListResponseQuestionAnnuaire(
                                responseId.toString(),
                                question.id,
                                true
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "CB", "TN", "CA", "CY", "IL", "CI" -> try {
                    // These six types take their items from getProfileResponseQuestionItems.
                    questionItems.addAll(
                        mApi.getProfileResponseQuestionItems(
                            responseId.toString(),
                            question.id
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                "RU", "CU", "UU" -> try {
                    questionItems.addAll(
                        mApi.digitalGroupGetFormListResponseQuestionAnnuaire(
                            responseId.toString(),
                            question.id,
                            false
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                "SE" -> {
                    // For "SE" questions: first the items of each sub-group returned for the
                    // response, then the items of each linked question. Each linked item is tagged
                    // with the "SE" question's id as linkedQuestionId.
                    var subQuestionIds: ArrayList<Long>? = null
                    try {
                        subQuestionIds = mApi.getProfileResponseQuestionGroups(
                            responseId.toString(),
                            question.id
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // If getProfileResponseQuestionGroups failed, subQuestionIds is null and the
                    // !! throws. That exception stops this message, and the sync fails with it
                    // once the batch is done.
                    for (subQuestionId in subQuestionIds!!) {
                        try {
                            questionItems.addAll(
                                mApi.getProfileFormResponseListQuestionGroup(
                                    formId,
                                    responseId.toString(),
                                    question.id,
                                    subQuestionId
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Linked questions of any type outside the three groups below get no items.
                    for (q in question.linkedQuestions) {
                        when (q.type) {
                            "MU", "OU" -> {
                                try {
                                    questionIds.putAll(
                                        mApi.dynamicformListResponseQuestionGroup2(
                                            responseId.toString(),
                                            q.id
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                var items: ArrayList<FormQuestionItem>? = null
                                try {
                                    items =
                                        mApi.digitalGroupGetFormListResponseQuestionAnnuaire(
                                            responseId.toString(),
                                            q.id,
                                            false
                                        )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // A failed fetch leaves items null, and the !! throws, as for
                                // subQuestionIds.
                                for (item in items!!) {
                                    item.linkedQuestionId = question.id
                                }
                                questionItems.addAll(items)
                            }
                            "UM", "UN" -> {
                                try {
                                    questionIds.putAll(
                                        mApi.dynamicformListResponseQuestionGroup2(
                                            responseId.toString(),
                                            q.id
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                var items: ArrayList<FormQuestionItem>? = null
                                try {
                                    items =
                                        mApi.digitalGroupGetFormListResponseQuestionAnnuaire(
                                            responseId.toString(),
                                            q.id,
                                            true
                                        )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                for (item in items!!) {
                                    item.linkedQuestionId = question.id
                                }
                                questionItems.addAll(items)
                            }
                            "RU", "CU", "UU" -> {
                                var items: ArrayList<FormQuestionItem>? = null
                                try {
                                    items =
                                        mApi.digitalGroupGetFormListResponseQuestionAnnuaire(
                                            responseId.toString(),
                                            q.id,
                                            false
                                        )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                for (item in items!!) {
                                    item.linkedQuestionId = question.id
                                }
                                questionItems.addAll(items)
                            }
                        }
                    }
                }
            }
        }

        // The group results gathered above, from every "MU", "OU", "UM" and "UN" question
        // including linked ones, go into this single call.
        try {
                    questionItems.addAll(
                        mApi.getProfileFormResponseListQuestion(
                            formId,
                            responseId.toString(),
                            questionIds
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }


        val drAnswer3TableAdapter: DRAnswer3TableAdapter = DRAnswer3TableAdapter.getInstance(
            mContext
        )
        // Removed before the fetch, and drAnswers starts empty, so a failed call leaves the
        // response with no DR answers.
        drAnswer3TableAdapter.remove(responseId.toString())
        var drAnswers: ArrayList<DRAnswer>? = ArrayList()
        try {
            drAnswers =
                mApi.dynamicformListResponseQuestionDataRepository(
                    userId,
                    responseId.toString()
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        drAnswer3TableAdapter.add(drAnswers)
        val formQuestionAnswers3TableAdapter: FormQuestionAnswers3TableAdapter =
            FormQuestionAnswers3TableAdapter.getInstance(
                mContext
            )
        // This response's answers are removed before the new set is added, so loading it again
        // replaces them.
        formQuestionAnswers3TableAdapter.remove(responseId)
        formQuestionAnswers3TableAdapter.add(
            questionItems,
            responseId
        )
        val profileFormResponseTableAdapter: ProfileFormResponseTableAdapter =
            ProfileFormResponseTableAdapter.getInstance(
                mContext
            )
        // Called last, so it runs only if nothing above threw out of loadForm.
        profileFormResponseTableAdapter.updateStatus(responseId.toString(), true)
    }

    /**
     * Ends the handler's thread. quitSafely lets messages already due finish before the looper
     * stops, and the looper is quit before the base class handles the result.
     */
    override fun onPostExecute(pResult: Void?) {
        handler.looper.quitSafely()
        super.onPostExecute(pResult)
    }

    /**
     * Forwards integer percentages to the listener when it is an ExtendedApiListener; other
     * listeners get only what the base class does.
     */
    override fun onProgressUpdate(vararg values: Any) {
        super.onProgressUpdate(*values)
        if (mListener is ExtendedApiListener<*> && values[0] is Int) {
            (mListener as ExtendedApiListener<Void>).onUpdate(
                this,
                values[0] as Int
            )
        }
    }

    // Processes each queued item and counts down the latch the background work is waiting on.
    val handler: Handler = @SuppressLint("HandlerLeak")
    /**
     * The handler runs on a thread of its own, started with this task and quit when it ends. Every
     * loadTeam, loadDR, loadForm and REATH call therefore runs there, one message at a time and
     * off the main thread, while callApiMethod sits blocked in countDownLatch.await() on its
     * worker thread.
     */
    object : Handler(HandlerThread("LoadDigitalDataNewTask").apply { start() }.looper){
        // Dispatches on arg1: 1 is a team, 2 a data repository, 3 a profile form response, 4 a
        // REATH response download and 5 a REATH response upload. Every branch throws into the
        // catch below.
        override fun handleMessage(msg: Message) {
            try {
                when(msg.arg1){
                    1 -> {
                        (msg.obj as OuvrageTeam).let {
                            loadTeam(it)
                        }
                    }
                    2 -> {
                        (msg.obj as DR).let {
                            loadDR(it)
                        }
                    }
                    3 -> {
                        (msg.obj as com.brirelor.objects.Form).let {
                            // A form with a null id or responseId is skipped, and its message is
                            // still counted down.
                            it.id?.let { id -> it.responseId?.let { responseId ->
                                loadForm(id, responseId.toLong())
                            } }
                        }
                    }
                    4 -> {
                        (msg.obj as Form).let {
                            // The return value is not used here.
                            mApi.reathGetResponseDetailsManager(userId,it)
                        }
                    }
                    5 -> {
                        (msg.obj as Form).let {
                            // Passes mUserId, not userId.
                            mApi.saveReathResponse(mUserId, it)
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Keeps only the latest exception of the batch; an earlier one is overwritten.
                error = e
            }
            // Every message counts down exactly once, including unknown arg1 codes (the else
            // branch), team messages that loadTeam skips as already loaded and messages whose
            // handling threw. That is what lets await() return after N messages for a latch of
            // size N; callApiMethod then fails the sync with the error of the batch.
            countDownLatch!!.countDown()
            // Each handled message is one step, matching the batch size that callApiMethod added
            // to maxProgress before sending.
            progress++
            publishProgress(Math.round(progress * 100f / maxProgress))
        }
    }
}

/*
 * Wraps each operation of the CRM service as a typed Kotlin function over one request path. A
 * public method names its arguments, and of, sec, call or int hand them to post. Gson then decodes
 * the reply into the declared return type. The service URL is read from SharedPreferenceHelper on
 * every request, so a changed URL applies from the next call on. Each call blocks its thread until
 * the whole reply has been read.
 */
package com.brirelor.api

import android.content.Context
import android.util.Pair
import com.brirelor.api.response.CRMResponse
import com.brirelor.objects.*
import com.brirelor.objects.crm.*
import com.brirelor.objects.crm.atelier.*
import com.brirelor.objects.crm.intel.*
import com.brirelor.objects.crm.ouvrage.treeview.InstanceEquip
import com.brirelor.utils.SharedPreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The items of a list whose element type the app names nowhere, as the service sent them. */
typealias Items = List<JsonObject>
/**
 * One named parameter of a request; the value can be of any type, and Gson turns it into the JSON
 * member.
 */
private typealias Arg = kotlin.Pair<String, Any?>

/**
 * Client of the CRM web service. Each method posts its arguments as one JSON object (named
 * parameters) to <service URL><Operation>, Operation being the method name with a capital first
 * letter, and reads the reply {"<Operation>Result": value}; int results are read through CRMResponse.
 * A non-2xx reply or an unreachable server throws.
 */
class CRMApi(private val context: Context) {
    // A single Gson instance both serializes request arguments and decodes replies, so field names
    // follow the model classes.
    private val gson = Gson()

    // Example: op "WorkShopList" with ("userId", "42") builds {"userId":"42"} and posts it to the
    // service URL followed by WorkShopList. A null value becomes a JSON null tree.
    private fun post(op: String, args: Array<out Arg>): JsonObject {
        val body = JsonObject()
        for ((name, value) in args) body.add(name, gson.toJsonTree(value))
        // The operation name is appended directly, so the stored service URL must already end
        // where the operation name begins, for example with a slash.
        val c = URL(SharedPreferenceHelper.getInstance(context).serviceUrl + op).openConnection() as HttpURLConnection
        try {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // Kotlin's toByteArray encodes in UTF-8, matching the charset in the header; closing
            // the stream completes the request body.
            c.outputStream.use { it.write(body.toString().toByteArray()) }
            // Integer division keeps only the class of the status: 200 and 204 give 2 and pass,
            // while 302 gives 3 and 500 gives 5, and both throw with the operation name in the
            // message.
            if (c.responseCode / 100 != 2) throw IOException("$op: HTTP ${c.responseCode} ${c.responseMessage}")
            // The reply must be a JSON object; an array or a bare value makes asJsonObject throw.
            return c.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
        } finally {
            // Runs on success and on every throw, after the reply has been fully parsed inside the
            // try.
            c.disconnect()
        }
    }

    // The reified T lets the anonymous TypeToken keep the full generic type, so List<AtelierStore>
    // decodes its elements as AtelierStore instead of maps. A reply without the "<op>Result" key
    // passes a null element to Gson, which decodes it to null.
    private inline fun <reified T> call(op: String, vararg args: Arg): T =
        gson.fromJson(post(op, args).get(op + "Result"), object : TypeToken<T>() {}.type)

    // For operations whose only argument is the user: of("WorkShopList", u) sends {"userId": u}.
    private inline fun <reified T> of(op: String, u: String): T = call(op, "userId" to u)

    /** section: the form family, "VI", "DM" or "ND" (workshop), "CF", "TS" or "RA". */
    private inline fun <reified T> sec(op: String, u: String, section: String): T = call(op, "userId" to u, "section" to section)

    // Unlike call, this decodes the whole reply object, not its Result member, into CRMResponse
    // and returns its intValue.
    private fun int(op: String, vararg args: Arg): Int =
        gson.fromJson(post(op, args), CRMResponse::class.java).intValue

    // Takes an application id and a language instead of a user, and returns the raw objects.
    fun getLanguageDevice(appId: String, lang: String): Items = call("GetLanguageDevice", "appId" to appId, "lang" to lang)

    // The workshop lists each need only the user id; the element class in the return type decides
    // how Gson decodes the items.
    fun workShopList(u: String): List<AtelierStore>? = of("WorkShopList", u)
    fun workShopListReport(u: String): List<AtelierReport>? = of("WorkShopListReport", u)
    fun workShopListOuvrage(u: String): List<Ouvrage>? = of("WorkShopListOuvrage", u)
    fun workShopListOuvrageItem(u: String): List<OuvrageStructure>? = of("WorkShopListOuvrageItem", u)
    fun workShopListOuvrageItemLevel(u: String): List<OuvrageStructureLevel>? = of("WorkShopListOuvrageItemLevel", u)
    fun workShopListFournisseur(u: String): List<Fournisseur>? = of("WorkShopListFournisseur", u)
    fun workShopListGamme(u: String): List<Gamme>? = of("WorkShopListGamme", u)
    fun workShopListGammeDocControl(u: String): List<GammeDocControl>? = of("WorkShopListGammeDocControl", u)
    fun workShopListReportDocControl(u: String): List<GammeDocControl>? = of("WorkShopListReportDocControl", u)
    // Control types have no model class here, so they come back as raw JsonObjects.
    fun workShopListGammeDocControlType(u: String): Items? = of("WorkShopListGammeDocControlType", u)
    fun workShopListReportPiece(u: String): List<ReportPiece>? = of("WorkShopListReportPiece", u)
    fun workShopListGammeForm(u: String): List<Form>? = of("WorkShopListGammeForm", u)
    fun workShopListReportForm(u: String): List<Form>? = of("WorkShopListReportForm", u)
    fun workShopListReportInstanceForm(u: String): List<Form>? = of("WorkShopListReportInstanceForm", u)
    fun workShopListIntance(u: String): List<InstanceEquip>? = of("WorkShopListIntance", u)
    // Declared as ArrayList, so Gson builds that concrete list type.
    fun workShopListValidator(u: String): ArrayList<Validator>? = of("WorkShopListValidator", u)

    // The dynamic form operations send the user and the section code, so one operation serves
    // every form family.
    fun getDynamicformGetQuestion(u: String, section: String): ArrayList<FormQuestion> = sec("GetDynamicformGetQuestion", u, section)
    fun dynamicformGetQuestionItem(u: String, section: String): ArrayList<FormQuestionItem> = sec("DynamicformGetQuestionItem", u, section)
    // Each element is decoded by reflection into the first and second fields of android.util.Pair,
    // so every item must carry members with those names.
    fun dynamicformGetQuestionLinkedItem(u: String, section: String): ArrayList<Pair<String, String>> = sec("DynamicformGetQuestionLinkedItem", u, section)
    fun dynamicformGetQuestionLinkedProfileItem(u: String, section: String): Items = sec("DynamicformGetQuestionLinkedProfileItem", u, section)
    fun dynamicformGetStepList(u: String, section: String): List<FormStep> = sec("DynamicformGetStepList", u, section)
    fun dynamicformFormList(u: String, section: String): List<Form> = sec("DynamicformFormList", u, section)
    // The theme list is filtered by section alone; no user is sent.
    fun dynamicformGetThemeList(section: String): ArrayList<Fournisseur>? = call("DynamicformGetThemeList", "section" to section)

    // formId and responseId are Longs here, so they go out as JSON numbers, while the String
    // overloads below send ids as JSON strings.
    fun dynamicformListResponseQuestion(formId: Long, responseId: Long): MutableList<FormQuestionItem> = call("DynamicformListResponseQuestion", "formId" to formId, "responseId" to responseId)
    fun ouvrageFormResponseListQuestionAnnuaire(responseId: String): List<FormQuestionItem> = call("OuvrageFormResponseListQuestionAnnuaire", "responseId" to responseId)
    fun dynamicformListResponseQuestionItem(responseId: String, questionId: String): List<FormQuestionItem>? = call("DynamicformListResponseQuestionItem", "responseId" to responseId, "questionId" to questionId)
    // Question groups have no model class and come back as raw objects.
    fun dynamicformListResponseQuestionGroup(responseId: String, questionId: String): Items = call("DynamicformListResponseQuestionGroup", "responseId" to responseId, "questionId" to questionId)
    // All four ids are sent, and projectId goes out as a JSON number.
    fun dynamicformListResponseQuestionGroupQuestion(formId: Long, responseId: String, questionId: String, projectId: Long): List<FormQuestionItem> = call("DynamicformListResponseQuestionGroupQuestion", "formId" to formId, "responseId" to responseId, "questionId" to questionId, "projectId" to projectId)
    // Unlike the other response queries, this one also sends the user.
    fun dynamicformListResponseQuestionDataRepository(u: String, responseId: String): ArrayList<DRAnswer>? = call("DynamicformListResponseQuestionDataRepository", "userId" to u, "responseId" to responseId)

    /** Stores a question's answers under the response (parentId: the section question of a section child). */
    fun dynamicformSaveResponseQuestion(u: String, responseId: Long, questionId: String, parentId: String?, sectionId: Long, answers: List<FormQuestionItem>): Int = int("DynamicformSaveResponseQuestion", "userId" to u, "responseId" to responseId, "questionId" to questionId, "parentId" to parentId, "sectionId" to sectionId, "answers" to answers)

    // Saving a report returns the decoded list of reports from Result, whereas the update
    // operations below return an int through CRMResponse.
    fun workShopReportSave(u: String, report: AtelierReport): List<AtelierReport>? = call("WorkShopReportSave", "userId" to u, "report" to report)
    // Each update sends the whole model object, serialized by Gson, under a single named parameter
    // next to the user.
    fun workShopReportPieceNoTDestructiveControlUpdate(u: String, form: Form) = int("WorkShopReportPieceNoTDestructiveControlUpdate", "userId" to u, "form" to form)
    // rapportId and responseId go out as strings next to the whole form.
    fun workShopReportFormUpdate(u: String, rapportId: String, responseId: String, form: Form) = int("WorkShopReportFormUpdate", "userId" to u, "rapportId" to rapportId, "responseId" to responseId, "form" to form)
    fun workShopReportDocControlUpdate(u: String, doc: GammeDocControl) = int("WorkShopReportDocControlUpdate", "userId" to u, "doc" to doc)
    fun workShopReportPieceUpdate(u: String, piece: ReportPiece) = int("WorkShopReportPieceUpdate", "userId" to u, "piece" to piece)
    fun workShopReportPieceVisualControlUpdate(u: String, form: Form) = int("WorkShopReportPieceVisualControlUpdate", "userId" to u, "form" to form)
    fun workShopReportPieceDimensionalControlUpdate(u: String, form: Form) = int("WorkShopReportPieceDimensionalControlUpdate", "userId" to u, "form" to form)
    fun workShopReportSaveEnd(u: String, report: AtelierReport) = int("WorkShopReportSaveEnd", "userId" to u, "report" to report)
    // validation is sent as a JSON number next to the report.
    fun workShopReportValidate(u: String, report: AtelierReport, validation: Int) = int("WorkShopReportValidate", "userId" to u, "report" to report, "validation" to validation)
    fun workShopReportValidateSRE(u: String, report: AtelierReport) = int("WorkShopReportValidateSRE", "userId" to u, "report" to report)
    fun workShopReportValidateAQ(u: String, report: AtelierReport) = int("WorkShopReportValidateAQ", "userId" to u, "report" to report)
    fun workShopReportClose(u: String, report: AtelierReport) = int("WorkShopReportClose", "userId" to u, "report" to report)

    // The digital group operations take the user only; most return raw objects because the app has
    // no model class for them.
    fun digitalGroupAlertList(u: String): Items = of("DigitalGroupAlertList", u)
    // Takes no arguments, so the body posted is the empty object {}.
    fun crmMyProfileGetConfig(): Items = call("CrmMyProfileGetConfig")
    // Teams are the one digital list decoded into a model class.
    fun getDigitalTeamList(u: String): List<OuvrageTeam>? = of("GetDigitalTeamList", u)
    fun getDigitalGroup(u: String): Items = of("GetDigitalGroup", u)
    fun digitalGroupGetTeamListQuestion(u: String): Items = of("DigitalGroupGetTeamListQuestion", u)
    fun getDigitalMessageList(u: String): Items = of("GetDigitalMessageList", u)
    fun getDigitalGroupGraphicList(u: String): Items = of("GetDigitalGroupGraphicList", u)
    fun getDigitalGraphicColumnYList(u: String): Items = of("GetDigitalGraphicColumnYList", u)
    fun getDigitalGroupFormList(u: String): Items = of("GetDigitalGroupFormList", u)
    fun crmFormGetQuestionLinkedProfileItem(u: String): Items = of("CrmFormGetQuestionLinkedProfileItem", u)
    fun getProfileFormResponse(u: String): Items = of("GetProfileFormResponse", u)
    // The section lists can be null when the reply has no Result member.
    fun digitalGroupGetSectionPS(u: String): Items? = of("DigitalGroupGetSectionPS", u)
    fun digitalGroupGetSectionSM(u: String): Items? = of("DigitalGroupGetSectionSM", u)
    fun digitalGroupGetSectionHS(u: String): Items? = of("DigitalGroupGetSectionHS", u)

    // Data repositories are filtered by section, like the dynamic form operations.
    fun getDataRepositoryList(u: String, section: String): List<DR>? = sec("GetDataRepositoryList", u, section)
    fun profileGetFormList(u: String): List<Form>? = of("ProfileGetFormList", u)
    fun profileGetAlertList(u: String): Items = of("ProfileGetAlertList", u)
    fun profileGetAlertLineList(u: String): Items = of("ProfileGetAlertLineList", u)
    // The awaiting, to-treat and treated lists each come from their own operation with the same
    // user argument.
    fun getProfileFormAwaiting(u: String): ArrayList<Form>? = of("GetProfileFormAwaiting", u)
    fun getProfileFormToTreat(u: String): ArrayList<Form>? = of("GetProfileFormToTreat", u)
    fun getProfileFormTreated(u: String): ArrayList<Form>? = of("GetProfileFormTreated", u)
    fun getOuvrageFormQuestion(u: String): ArrayList<FormQuestion> = of("GetOuvrageFormQuestion", u)
    fun getOuvrageFormQuestionItem(u: String): ArrayList<FormQuestionItem> = of("GetOuvrageFormQuestionItem", u)
    fun getOuvrageFormQuestionLinkedItem(u: String): ArrayList<Pair<String, String>> = of("GetOuvrageFormQuestionLinkedItem", u)
    // drId is sent as a JSON number.
    fun getDataRepositoryConfig(u: String, drId: Long): Items = call("GetDataRepositoryConfig", "userId" to u, "drId" to drId)
    fun getDataRepositoryGetData(u: String, drId: Long): Items = call("GetDataRepositoryGetData", "userId" to u, "drId" to drId)
    // projectId and responseId are sent as strings and formId as a number.
    fun getOuvrageFormResponseListQuestion(projectId: String, formId: Long, responseId: String): ArrayList<FormQuestionItem> = call("GetOuvrageFormResponseListQuestion", "projectId" to projectId, "formId" to formId, "responseId" to responseId)
    fun getOuvrageResponseQuestionItems(responseId: String): List<FormQuestionItem>? = call("GetOuvrageResponseQuestionItems", "responseId" to responseId)
    /** The service lists the group's questions; they are keyed by question id. */
    fun dynamicformListResponseQuestionGroup2(responseId: String, questionId: String): Map<String, FormQuestion> =
        call<List<FormQuestion>>("DynamicformListResponseQuestionGroup2", "responseId" to responseId, "questionId" to questionId).associateBy { it.id }
    // byUser is sent as JSON true or false.
    fun digitalGroupGetFormListResponseQuestionAnnuaire(responseId: String, questionId: String, byUser: Boolean): ArrayList<FormQuestionItem> = call("DigitalGroupGetFormListResponseQuestionAnnuaire", "responseId" to responseId, "questionId" to questionId, "byUser" to byUser)
    fun getProfileResponseQuestionItems(responseId: String, questionId: String): List<FormQuestionItem> = call("GetProfileResponseQuestionItems", "responseId" to responseId, "questionId" to questionId)
    // The result is decoded as a list of Longs.
    fun getProfileResponseQuestionGroups(responseId: String, questionId: String): ArrayList<Long>? = call("GetProfileResponseQuestionGroups", "responseId" to responseId, "questionId" to questionId)
    // subQuestionId is a Long, so it goes out as a JSON number.
    fun getProfileFormResponseListQuestionGroup(formId: Long, responseId: String, questionId: String, subQuestionId: Long): List<FormQuestionItem> = call("GetProfileFormResponseListQuestionGroup", "formId" to formId, "responseId" to responseId, "questionId" to questionId, "subQuestionId" to subQuestionId)
    // Gson writes the map as a JSON object keyed by its string keys, each value being a serialized
    // FormQuestion.
    fun getProfileFormResponseListQuestion(formId: Long, responseId: String, questionIds: HashMap<String, FormQuestion>): List<FormQuestionItem> = call("GetProfileFormResponseListQuestion", "formId" to formId, "responseId" to responseId, "questionIds" to questionIds)

    // The event operations take the user only and return raw objects.
    fun getFormEvent(u: String): Items = of("GetFormEvent", u)
    fun getProfileEventCategoryList(u: String): Items = of("GetProfileEventCategoryList", u)
    fun profileGetEventList(u: String): Items = of("ProfileGetEventList", u)
    fun getDigitalEventQuestions(u: String): Items = of("GetDigitalEventQuestions", u)
    fun getDigitalEventItem(u: String): Items = of("GetDigitalEventItem", u)
    fun getEventQuestionLinkedItem(u: String): Items = of("GetEventQuestionLinkedItem", u)
    // Same elements as Items, but typed as an ArrayList so the caller gets a mutable list.
    fun getProfileEventFormResponseListQuestion(u: String): ArrayList<JsonObject> = of("GetProfileEventFormResponseListQuestion", u)
    fun getProfileEventResponseQuestionItems(u: String): Items? = of("GetProfileEventResponseQuestionItems", u)
    fun digitalGroupGetEventTemplateList(u: String): Items = of("DigitalGroupGetEventTemplateList", u)
    fun digitalGroupGetEventTemplateListResponses(u: String): ArrayList<JsonObject> = of("DigitalGroupGetEventTemplateListResponses", u)
    fun digitalGroupGetEventTemplateListQuestionItem(u: String): Items? = of("DigitalGroupGetEventTemplateListQuestionItem", u)

    // The profile operations likewise take the user only.
    fun crmMyProfileGetDatas(u: String): Items = of("CrmMyProfileGetDatas", u)
    fun getProfileFormQuestionsGroup(u: String): ArrayList<FormQuestion> = of("GetProfileFormQuestionsGroup", u)
    fun getProfileFormQuestions(u: String): ArrayList<FormQuestion> = of("GetProfileFormQuestions", u)
    fun getProfileFormQuestionItem(u: String): List<FormQuestionItem>? = of("GetProfileFormQuestionItem", u)
    fun profileGetFormLinkedItems(u: String): Items = of("ProfileGetFormLinkedItems", u)

    // Timesheet categories and entries come back as raw objects.
    fun getTimeSheetCat(u: String): Items = of("GetTimeSheetCat", u)
    fun getTimeSheet(u: String): Items = of("GetTimeSheet", u)

    // Only the intel list itself is decoded into a model class.
    fun digitalGroupIntelList(u: String): ArrayList<Intel>? = of("DigitalGroupIntelList", u)
    fun digitalGroupIntelQuestionList(u: String): Items? = of("DigitalGroupIntelQuestionList", u)
    fun digitalGroupIntelQuestionResultList(u: String): Items? = of("DigitalGroupIntelQuestionResultList", u)
    // intelId is sent as a JSON number next to the user.
    fun digitalGroupIntelQuestionStep2ListIntel(u: String, intelId: Long): ArrayList<IntelResponse>? = call("DigitalGroupIntelQuestionStep2ListIntel", "userId" to u, "intelId" to intelId)

    // Saves a whole form and returns the int read through CRMResponse.
    fun saveReathResponse(u: String, form: Form) = int("SaveReathResponse", "userId" to u, "form" to form)
    fun reathlGetResponseListManager(u: String): List<Form>? = of("ReathlGetResponseListManager", u)
    // Sends the whole form, not just its id, and returns the details as raw objects.
    fun reathGetResponseDetailsManager(u: String, form: Form): Items = call("ReathGetResponseDetailsManager", "userId" to u, "form" to form)
}

/*
 * Rebuilds the question tree of a form from four tables. getQuestions loads every stored question
 * into a map by id and reads all items and link pairs once. It then keeps the top-level questions
 * of the form, and fill copies each one, attaches its items, recurses into its children and adds
 * its linked questions. When saved answers are wanted, a section question gets one copy of its
 * children per stored section, each with its answers, and any other top-level question gets its
 * own answers.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;
import android.text.TextUtils;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.FormQuestion;
import com.brirelor.objects.FormQuestionItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Questions of every module, keyed by section code ("VI", "DM", "ND", "CF", "TS", "RA"). */
public class FormQuestionTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "form_question";
    /**
     * A given pair of id and key can occur only once in this table.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COL_ID + " text, " + COL_KEY + " text, " + COL_JSON + " text, UNIQUE(" + COL_ID + ", " + COL_KEY + "))";
    private static FormQuestionTableAdapter mInstance;

    private FormQuestionTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static FormQuestionTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormQuestionTableAdapter(pContext);
        }
        return mInstance;
    }

    /** The shared (digital) question tables keep their rows under "CF". */
    @Override
    public void add(List<?> pQuestions) {
        add(pQuestions, "CF");
    }

    /**
     * The top-level questions of a form with their items, child and linked questions; when pSaved,
     * with the answers stored under pSavedId, a section ("SE") getting one copy of its children
     * per stored section.
     */
    public ArrayList<FormQuestion> getQuestions(long pFormId, long pSavedId, boolean pSaved) {
        // Insertion order keeps questions and children in the order the rows were read; a repeated
        // id keeps its first position but takes the later question.
        Map<String, FormQuestion> lAll = new LinkedHashMap<>();
        for (FormQuestion lQuestion : this.<FormQuestion>get(FormQuestion.class, null, null)) {
            lAll.put(lQuestion.getId(), lQuestion);
        }
        // Items and links are read once here and passed down, so the recursion in fill makes no
        // further queries.
        ArrayList<FormQuestionItem> lItems = FormQuestionItemTableAdapter.getInstance(mContext).getAll();
        ArrayList<JsonObject> lLinks = FormQuestionLinkedItemTableAdapter.getInstance(mContext).getAll();
        FormQuestionAnswersTableAdapter lAnswers = FormQuestionAnswersTableAdapter.getInstance(mContext);
        ArrayList<FormQuestion> lQuestions = new ArrayList<>();
        for (FormQuestion lTemplate : lAll.values()) {
            String lParentId = lTemplate.getParentId();
            // Only questions of this form whose parent id is null, empty or "0" are roots;
            // TextUtils.isEmpty treats null as empty.
            if (lTemplate.getFormId() != pFormId || !(TextUtils.isEmpty(lParentId) || "0".equals(lParentId))) {
                continue;
            }
            FormQuestion lQuestion = fill(lTemplate, lAll, lItems, lLinks, true);
            if (pSaved && "SE".equals(lQuestion.getType())) {
                List<Long> lSections = lAnswers.getSection(lQuestion.getId(), pSavedId);
                // With no stored section, the children are still shown once, under section 0.
                if (lSections.isEmpty()) {
                    lSections.add(0L);
                }
                List<FormQuestion> lChildren = lQuestion.getChildQuestions();
                // The filled children serve as templates; the question gets a fresh list so the
                // copies below replace them.
                lQuestion.setChildQuestions(new ArrayList<>());
                for (long lSection : lSections) {
                    for (FormQuestion lChild : lChildren) {
                        // Each section needs its own objects for its section id and answers:
                        // stored sections [3, 5] with children A and B give A and B under 3, then
                        // A and B under 5.
                        FormQuestion lCopy = copy(lChild);
                        lCopy.setSectionId(lSection);
                        lCopy.setAnswers(lAnswers.getAnswers(lCopy.getId(), pSavedId, lQuestion.getId(), lSection));
                        lQuestion.getChildQuestions().add(lCopy);
                    }
                }
            } else if (pSaved) {
                lQuestion.setAnswers(lAnswers.getAnswers(lQuestion.getId(), pSavedId, 0));
            }
            lQuestions.add(lQuestion);
        }
        return lQuestions;
    }

    private static FormQuestion copy(FormQuestion pQuestion) {
        return GSON.fromJson(GSON.toJsonTree(pQuestion), FormQuestion.class);
    }

    private static FormQuestion fill(FormQuestion pTemplate, Map<String, FormQuestion> pAll, List<FormQuestionItem> pItems, List<JsonObject> pLinks, boolean pWithLinks) {
        FormQuestion lQuestion = copy(pTemplate);
        lQuestion.setItems(new ArrayList<>());
        lQuestion.setChildQuestions(new ArrayList<>());
        lQuestion.setLinkedQuestions(new ArrayList<>());
        for (FormQuestionItem lItem : pItems) {
            if (lQuestion.getId().equals(lItem.getQuestionId())) {
                lQuestion.getItems().add(lItem);
            }
        }
        for (FormQuestion lChild : pAll.values()) {
            if (lQuestion.getId().equals(lChild.getParentId())) {
                lQuestion.getChildQuestions().add(fill(lChild, pAll, pItems, pLinks, pWithLinks));
            }
        }
        for (JsonObject lLink : pLinks) {
            FormQuestion lLinked = pAll.get(lLink.get("second").getAsString());
            // Linked questions are filled with pWithLinks false, so their own links are not
            // followed, and two questions linked both ways stop after one step.
            if (pWithLinks && lQuestion.getId().equals(lLink.get("first").getAsString()) && lLinked != null) {
                lQuestion.getLinkedQuestions().add(fill(lLinked, pAll, pItems, pLinks, false));
            }
        }
        return lQuestion;
    }
}

/*
 * Stores single FormQuestionItem answers in profile_form_question_answers under the question id as
 * key, optionally tagging each one first with a parent item id and a section id.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.FormQuestionItem;

import java.util.Collections;

public class ProfileFormQuestionAnswersTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_form_question_answers";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ProfileFormQuestionAnswersTableAdapter mInstance;

    private ProfileFormQuestionAnswersTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static ProfileFormQuestionAnswersTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileFormQuestionAnswersTableAdapter(pContext);
        }
        return mInstance;
    }

    public void add(FormQuestionItem pAnswer, String pQuestionId) {
        // The answer is wrapped in a one-element list for the inherited list add.
        add(Collections.singletonList(pAnswer), pQuestionId);
    }

    public void add(FormQuestionItem pAnswer, String pQuestionId, String pItemIdPere, long pSectionId) {
        // The caller's answer object is changed in place before it is stored, so it keeps these
        // values after the call.
        pAnswer.setItemIdPere(pItemIdPere);
        pAnswer.setSectionId(pSectionId);
        add(pAnswer, pQuestionId);
    }
}

/*
 * Stores form question items in the profile provider's form_question_answers2 table, grouping each
 * batch under the id of a saved form passed with the call.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.FormQuestionItem;

import java.util.List;

public class FormQuestionAnswers2TableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "form_question_answers2";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static FormQuestionAnswers2TableAdapter mInstance;

    private FormQuestionAnswers2TableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static FormQuestionAnswers2TableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormQuestionAnswers2TableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Takes its key from the argument rather than from stored state, so calls do not depend on
     * each other's order. For example, pFormSaveId 15 stores the whole list under key "15".
     */
    public void add(List<FormQuestionItem> pAnswers, long pFormSaveId) {
        add(pAnswers, String.valueOf(pFormSaveId));
    }
}

/*
 * Stores lists of FormQuestionItem answers in form_question_answers3, keyed by a response id
 * turned into text with String.valueOf. add writes a list under that key and remove passes the
 * same text to the inherited clear, so a response id of 42 reaches both as "42".
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.FormQuestionItem;

import java.util.List;

public class FormQuestionAnswers3TableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "form_question_answers3";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static FormQuestionAnswers3TableAdapter mInstance;

    private FormQuestionAnswers3TableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * One shared adapter is built on the first call; later calls return it and ignore their
     * pContext.
     */
    public static FormQuestionAnswers3TableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormQuestionAnswers3TableAdapter(pContext);
        }
        return mInstance;
    }

    public void remove(long pResponseId) {
        clear(String.valueOf(pResponseId));
    }

    public void add(List<FormQuestionItem> pAnswers, long pResponseId) {
        add(pAnswers, String.valueOf(pResponseId));
    }
}

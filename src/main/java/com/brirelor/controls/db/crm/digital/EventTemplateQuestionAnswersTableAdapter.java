/*
 * Gives one shared JsonTableAdapter over the event_template_question_answers table in the digital
 * provider; its CREATE_TABLE is among the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class EventTemplateQuestionAnswersTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "event_template_question_answers";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static EventTemplateQuestionAnswersTableAdapter mInstance;

    private EventTemplateQuestionAnswersTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor, and later calls reuse it.
     */
    public static EventTemplateQuestionAnswersTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new EventTemplateQuestionAnswersTableAdapter(pContext);
        }
        return mInstance;
    }
}

/*
 * Gives one shared JsonTableAdapter over the event_question_answers2 table in the digital
 * provider; its CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class EventQuestionAnswers2TableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "event_question_answers2";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static EventQuestionAnswers2TableAdapter mInstance;

    private EventQuestionAnswers2TableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static EventQuestionAnswers2TableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new EventQuestionAnswers2TableAdapter(pContext);
        }
        return mInstance;
    }
}

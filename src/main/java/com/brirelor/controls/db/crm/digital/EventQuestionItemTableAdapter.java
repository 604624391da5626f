/*
 * Gives one shared JsonTableAdapter over the event_question_item table in the digital provider;
 * its CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class EventQuestionItemTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "event_question_item";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static EventQuestionItemTableAdapter mInstance;

    private EventQuestionItemTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static EventQuestionItemTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new EventQuestionItemTableAdapter(pContext);
        }
        return mInstance;
    }
}

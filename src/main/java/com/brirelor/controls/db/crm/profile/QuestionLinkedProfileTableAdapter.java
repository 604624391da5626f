/*
 * Singleton adapter for the question_linked_profile table that relies wholly on inherited
 * behaviour; its table statement comes from createTable, and all of its queries go through
 * ContentProviderDB.CONTENT_URI.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class QuestionLinkedProfileTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "question_linked_profile";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static QuestionLinkedProfileTableAdapter mInstance;

    private QuestionLinkedProfileTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * The first call builds the adapter; later calls ignore pContext.
     */
    public static QuestionLinkedProfileTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new QuestionLinkedProfileTableAdapter(pContext);
        }
        return mInstance;
    }
}

/*
 * Gives one shared JsonTableAdapter over the intel_question table in the digital provider; its
 * CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class IntelQuestionTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "intel_question";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static IntelQuestionTableAdapter mInstance;

    private IntelQuestionTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static IntelQuestionTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new IntelQuestionTableAdapter(pContext);
        }
        return mInstance;
    }
}

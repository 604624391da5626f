/*
 * Singleton adapter for the profile_form_question table that defines no methods of its own; its
 * table statement comes from createTable, and it works through ContentProviderDB.CONTENT_URI.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class ProfileFormQuestionTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_form_question";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ProfileFormQuestionTableAdapter mInstance;

    private ProfileFormQuestionTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Only the first call constructs the adapter.
     */
    public static ProfileFormQuestionTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileFormQuestionTableAdapter(pContext);
        }
        return mInstance;
    }
}

/*
 * Singleton adapter for the profile_form_question_item table that adds nothing to what it
 * inherits; its table statement comes from createTable, and all of its access goes through
 * ContentProviderDB.CONTENT_URI.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class ProfileFormQuestionItemTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_form_question_item";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ProfileFormQuestionItemTableAdapter mInstance;

    private ProfileFormQuestionItemTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Later calls return the first adapter and ignore pContext.
     */
    public static ProfileFormQuestionItemTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileFormQuestionItemTableAdapter(pContext);
        }
        return mInstance;
    }
}

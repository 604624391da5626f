/*
 * Singleton adapter for the profile_form_question_linked_item table with only inherited behaviour;
 * its table statement comes from createTable, and its rows are reached through
 * ContentProviderDB.CONTENT_URI.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class ProfileFormQuestionLinkedItemTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_form_question_linked_item";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ProfileFormQuestionLinkedItemTableAdapter mInstance;

    private ProfileFormQuestionLinkedItemTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * The adapter built on the first call is reused; any later pContext is ignored.
     */
    public static ProfileFormQuestionLinkedItemTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileFormQuestionLinkedItemTableAdapter(pContext);
        }
        return mInstance;
    }
}

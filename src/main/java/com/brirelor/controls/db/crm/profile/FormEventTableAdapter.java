/*
 * Gives one shared JsonTableAdapter over the form_event table in the profile provider; its
 * CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class FormEventTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "form_event";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static FormEventTableAdapter mInstance;

    private FormEventTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static FormEventTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormEventTableAdapter(pContext);
        }
        return mInstance;
    }
}

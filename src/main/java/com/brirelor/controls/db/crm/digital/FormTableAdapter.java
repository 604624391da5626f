/*
 * Gives one shared JsonTableAdapter over the digital_form table, reached through the digital
 * provider's CONTENT_URI and created by ContentProviderDB.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class FormTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "digital_form";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static FormTableAdapter mInstance;

    private FormTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; later calls return it and ignore the context they pass.
     */
    public static FormTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormTableAdapter(pContext);
        }
        return mInstance;
    }
}

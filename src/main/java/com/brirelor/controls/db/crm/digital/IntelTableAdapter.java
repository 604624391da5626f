/*
 * Gives one shared JsonTableAdapter over the intel table in the digital provider; its CREATE_TABLE
 * is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class IntelTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "intel";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static IntelTableAdapter mInstance;

    private IntelTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; later calls ignore the context they pass.
     */
    public static IntelTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new IntelTableAdapter(pContext);
        }
        return mInstance;
    }
}

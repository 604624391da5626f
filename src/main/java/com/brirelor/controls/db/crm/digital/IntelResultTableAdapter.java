/*
 * Gives one shared JsonTableAdapter over the intel_result table in the digital provider; its
 * CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class IntelResultTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "intel_result";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static IntelResultTableAdapter mInstance;

    private IntelResultTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static IntelResultTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new IntelResultTableAdapter(pContext);
        }
        return mInstance;
    }
}

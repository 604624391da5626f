/*
 * Singleton adapter for the specific_module_pl table with no methods of its own; its table
 * statement comes from the inherited createTable, and its rows go through
 * ContentProviderDB.CONTENT_URI.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class SpecificModulePLTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "specific_module_pl";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static SpecificModulePLTableAdapter mInstance;

    private SpecificModulePLTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Later calls return the first adapter.
     */
    public static SpecificModulePLTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new SpecificModulePLTableAdapter(pContext);
        }
        return mInstance;
    }
}

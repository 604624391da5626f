/*
 * Singleton adapter for the specific_module_sm table with no methods of its own; its table
 * statement comes from the inherited createTable, and its rows go through
 * ContentProviderDB.CONTENT_URI.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class SpecificModuleSMTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "specific_module_sm";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static SpecificModuleSMTableAdapter mInstance;

    private SpecificModuleSMTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Later calls return the first adapter.
     */
    public static SpecificModuleSMTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new SpecificModuleSMTableAdapter(pContext);
        }
        return mInstance;
    }
}

/*
 * Gives one shared JsonTableAdapter over the digital_alert table, reached through the digital
 * provider's CONTENT_URI; ContentProviderDB.getCreateTables lists its CREATE_TABLE.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class AlertTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "digital_alert";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static AlertTableAdapter mInstance;

    private AlertTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Builds the adapter on the first call only; later calls return that object and ignore the
     * context they pass.
     */
    public static AlertTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new AlertTableAdapter(pContext);
        }
        return mInstance;
    }
}

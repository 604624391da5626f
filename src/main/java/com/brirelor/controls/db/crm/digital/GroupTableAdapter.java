/*
 * Gives one shared JsonTableAdapter over the digital_group table, reached through the digital
 * provider's CONTENT_URI and created by ContentProviderDB.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class GroupTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "digital_group";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static GroupTableAdapter mInstance;

    private GroupTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; later calls return it and ignore their context.
     */
    public static GroupTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new GroupTableAdapter(pContext);
        }
        return mInstance;
    }
}

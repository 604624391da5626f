/*
 * Gives one shared JsonTableAdapter over the dr table, reached through the profile provider's
 * CONTENT_URI and created by its ContentProviderDB.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class DRTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "dr";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static DRTableAdapter mInstance;

    private DRTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; later calls ignore the context they pass.
     */
    public static DRTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new DRTableAdapter(pContext);
        }
        return mInstance;
    }
}

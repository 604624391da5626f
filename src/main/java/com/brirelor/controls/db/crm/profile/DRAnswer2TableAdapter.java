/*
 * Gives one shared JsonTableAdapter over the dr_answer2 table, reached through the profile
 * provider's CONTENT_URI and created by its ContentProviderDB.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

/** Data-repository answers of the workshop and digital form responses. */
public class DRAnswer2TableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "dr_answer2";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static DRAnswer2TableAdapter mInstance;

    private DRAnswer2TableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor, and later calls reuse it.
     */
    public static DRAnswer2TableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new DRAnswer2TableAdapter(pContext);
        }
        return mInstance;
    }
}

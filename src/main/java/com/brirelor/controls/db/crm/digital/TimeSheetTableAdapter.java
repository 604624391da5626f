/*
 * Gives one shared JsonTableAdapter over the timesheet table in the digital provider, plus a named
 * entry point for clearing it before an update.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class TimeSheetTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "timesheet";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static TimeSheetTableAdapter mInstance;

    private TimeSheetTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static TimeSheetTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new TimeSheetTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Calls the inherited clear() without a key, unlike the keyed clears other adapters use before
     * adding a batch.
     */
    public void clearForUpdate() {
        clear();
    }
}

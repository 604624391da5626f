/*
 * Gives one shared JsonTableAdapter over the team2 table in the digital provider; its CREATE_TABLE
 * is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class Team2TableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "team2";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static Team2TableAdapter mInstance;

    private Team2TableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; later calls ignore the context they pass.
     */
    public static Team2TableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new Team2TableAdapter(pContext);
        }
        return mInstance;
    }
}

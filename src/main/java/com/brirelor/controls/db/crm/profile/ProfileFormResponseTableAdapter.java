/*
 * Stores profile form responses in profile_form_response, one row per response id, and lets
 * callers set a row's status by that id.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.ContentValues;
import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class ProfileFormResponseTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_form_response";
    /**
     * id is the primary key, so each response id has at most one row; status defaults to 0, so a
     * row written without it starts at 0.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (id text primary key, key text, json text, status integer default 0)";
    private static ProfileFormResponseTableAdapter mInstance;

    private ProfileFormResponseTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static ProfileFormResponseTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileFormResponseTableAdapter(pContext);
        }
        return mInstance;
    }

    public void updateStatus(String pResponseId, boolean pStatus) {
        ContentValues lValues = new ContentValues();
        // The flag goes into the integer status column.
        lValues.put("status", pStatus);
        // Only the row whose id equals pResponseId changes; an unknown id updates nothing.
        mContext.getContentResolver().update(mUri, lValues, COL_ID + "=?", new String[]{pResponseId});
    }
}

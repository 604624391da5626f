/*
 * Adapter for profile_data rows, which are removed by key: either a user id as given or a team id
 * turned into text.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class ProfileDataTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_data";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ProfileDataTableAdapter mInstance;

    private ProfileDataTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static ProfileDataTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileDataTableAdapter(pContext);
        }
        return mInstance;
    }

    public void remove(String pUserId) {
        clear(pUserId);
    }

    /**
     * Both overloads clear by the same key, so user id "12" and team id 12 reach the same rows.
     */
    public void remove(long pTeamId) {
        clear(String.valueOf(pTeamId));
    }
}

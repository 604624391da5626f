/*
 * Gives one shared JsonTableAdapter over the team table in the digital provider, with an add that
 * files each batch of teams under a boolean key.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

import java.util.List;

public class TeamTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "team";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static TeamTableAdapter mInstance;

    private TeamTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static TeamTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new TeamTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Uses the flag's text, "true" or "false", as the key, so both kinds of team share one table
     * under two keys.
     */
    public void add(List<?> pTeams, boolean pFlag) {
        add(pTeams, String.valueOf(pFlag));
    }
}

/*
 * Gives one shared JsonTableAdapter over the profile_alert_line table in the digital provider; its
 * CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class ProfileAlertLineTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_alert_line";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ProfileAlertLineTableAdapter mInstance;

    private ProfileAlertLineTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static ProfileAlertLineTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileAlertLineTableAdapter(pContext);
        }
        return mInstance;
    }
}

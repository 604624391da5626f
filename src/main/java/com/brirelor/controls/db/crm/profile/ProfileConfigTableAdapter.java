/*
 * Holds the profile config rows in profile_config, where every add replaces whatever was stored.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

import java.util.List;

public class ProfileConfigTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "profile_config";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ProfileConfigTableAdapter mInstance;

    private ProfileConfigTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static ProfileConfigTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ProfileConfigTableAdapter(pContext);
        }
        return mInstance;
    }

    /** Replaces the whole config. */
    @Override
    public void add(List<?> pItems) {
        // clear runs first so old rows never mix with the new list; super.add is called because
        // this.add would loop back into this override.
        clear();
        super.add(pItems);
    }
}

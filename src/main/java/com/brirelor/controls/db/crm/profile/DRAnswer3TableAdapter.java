/*
 * Stores dr_answer3 rows in the profile provider, grouped by a response id. The remove(String) and
 * add(List) methods share the mKey field, so each response's old answers must be removed before
 * its new ones are added.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

import java.util.List;

public class DRAnswer3TableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "dr_answer3";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static DRAnswer3TableAdapter mInstance;

    private DRAnswer3TableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static DRAnswer3TableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new DRAnswer3TableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Response id from the most recent remove; it is null until remove is first called.
     */
    private String mKey;

    /**
     * Clears the rows keyed by the given response id and keeps that id, so the following add files
     * its answers under the same key.
     */
    public void remove(String pResponseId) {
        clear(mKey = pResponseId);
    }

    /** Keys the rows with the response last removed: the sync removes then adds each response's answers. */
    @Override
    public void add(List<?> pAnswers) {
        add(pAnswers, mKey);
    }
}

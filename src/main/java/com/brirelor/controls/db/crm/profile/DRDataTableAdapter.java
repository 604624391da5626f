/*
 * Stores dr_data rows in the profile provider, grouped by a data-repository id. The remove(long)
 * and add(List) methods communicate through mKey, so a repository's rows must be removed before
 * new ones are added.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

import java.util.List;

public class DRDataTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "dr_data";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static DRDataTableAdapter mInstance;

    private DRDataTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static DRDataTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new DRDataTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Text form of the repository id from the last remove; it stays null until remove is first
     * called.
     */
    private String mKey;

    /**
     * Clears the rows keyed by this repository and remembers the key. For example, remove(12)
     * clears key "12", and the next add writes under "12".
     */
    public void remove(long pDrId) {
        clear(mKey = String.valueOf(pDrId));
    }

    /** Keys the rows with the repository last removed: loadDR removes then adds each repository's rows. */
    @Override
    public void add(List<?> pItems) {
        add(pItems, mKey);
    }
}

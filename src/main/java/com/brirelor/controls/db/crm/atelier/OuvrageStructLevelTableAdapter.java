/*
 * Persists ouvrage structure levels as JSON in the ouvrage_struct_level table. One adapter, built
 * on the first getInstance call, serves every caller, and getAll turns all rows back into
 * OuvrageStructureLevel objects.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.OuvrageStructureLevel;

import java.util.ArrayList;

public class OuvrageStructLevelTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "ouvrage_struct_level";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static OuvrageStructLevelTableAdapter mInstance;

    private OuvrageStructLevelTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static OuvrageStructLevelTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new OuvrageStructLevelTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * No selection is passed, so the whole table is read and deserialized.
     */
    public ArrayList<OuvrageStructureLevel> getAll() {
        return get(OuvrageStructureLevel.class, null, null);
    }
}

/*
 * Keeps ouvrage structures as JSON rows in ouvrage_struct and reads them all back as
 * OuvrageStructure through a single lazily built adapter.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.OuvrageStructure;

import java.util.ArrayList;

public class OuvrageStructTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "ouvrage_struct";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static OuvrageStructTableAdapter mInstance;

    private OuvrageStructTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * The private constructor makes this the only way to get an adapter; the context of the first
     * call is the one used.
     */
    public static OuvrageStructTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new OuvrageStructTableAdapter(pContext);
        }
        return mInstance;
    }

    public ArrayList<OuvrageStructure> getAll() {
        return get(OuvrageStructure.class, null, null);
    }
}

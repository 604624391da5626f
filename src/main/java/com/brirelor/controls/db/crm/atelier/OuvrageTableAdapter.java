/*
 * Backs the ouvrage JSON table with one shared adapter whose getAll rebuilds every stored row as
 * an Ouvrage.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.Ouvrage;

import java.util.ArrayList;

public class OuvrageTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "ouvrage";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static OuvrageTableAdapter mInstance;

    private OuvrageTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Builds the adapter on first use; each later call returns it unchanged and ignores its
     * context argument.
     */
    public static OuvrageTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new OuvrageTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Reads every row, unfiltered.
     */
    public ArrayList<Ouvrage> getAll() {
        return get(Ouvrage.class, null, null);
    }
}

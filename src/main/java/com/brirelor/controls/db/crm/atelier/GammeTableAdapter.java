/*
 * Holds gammes as JSON rows in the gamme table, with one shared adapter instance and a getAll that
 * rebuilds every row as a Gamme.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.atelier.Gamme;

import java.util.ArrayList;

public class GammeTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "gamme";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static GammeTableAdapter mInstance;

    private GammeTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazy singleton: a null field triggers construction, after which the same object is returned.
     */
    public static GammeTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new GammeTableAdapter(pContext);
        }
        return mInstance;
    }

    public ArrayList<Gamme> getAll() {
        return get(Gamme.class, null, null);
    }
}

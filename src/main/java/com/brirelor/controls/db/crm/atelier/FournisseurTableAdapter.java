/*
 * Gives a single shared adapter for the fournisseur JSON table and reads all its rows back as
 * Fournisseur objects.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.Fournisseur;

import java.util.ArrayList;

public class FournisseurTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "fournisseur";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static FournisseurTableAdapter mInstance;

    private FournisseurTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * The first call's context is kept; later calls return that instance whatever context they
     * pass.
     */
    public static FournisseurTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FournisseurTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Passes no selection, so no row is filtered out before deserializing.
     */
    public ArrayList<Fournisseur> getAll() {
        return get(Fournisseur.class, null, null);
    }
}

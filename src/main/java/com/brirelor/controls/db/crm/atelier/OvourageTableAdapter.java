package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.Ovourage;

import java.util.ArrayList;

public class OvourageTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "ouvrage";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static OvourageTableAdapter mInstance;

    private OvourageTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static OvourageTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new OvourageTableAdapter(pContext);
        }
        return mInstance;
    }

    public ArrayList<Ovourage> getAll() {
        return get(Ovourage.class, null, null);
    }
}

package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.OvourageStructure;

import java.util.ArrayList;

public class OvourageStructTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "ouvrage_struct";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static OvourageStructTableAdapter mInstance;

    private OvourageStructTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static OvourageStructTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new OvourageStructTableAdapter(pContext);
        }
        return mInstance;
    }

    public ArrayList<OvourageStructure> getAll() {
        return get(OvourageStructure.class, null, null);
    }
}

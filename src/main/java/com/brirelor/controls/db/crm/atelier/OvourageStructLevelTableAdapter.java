package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.OvourageStructureLevel;

import java.util.ArrayList;

public class OvourageStructLevelTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "ouvrage_struct_level";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static OvourageStructLevelTableAdapter mInstance;

    private OvourageStructLevelTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static OvourageStructLevelTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new OvourageStructLevelTableAdapter(pContext);
        }
        return mInstance;
    }

    public ArrayList<OvourageStructureLevel> getAll() {
        return get(OvourageStructureLevel.class, null, null);
    }
}

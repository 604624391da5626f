/*
 * Keeps the workshop store list in the atelier_store table as JSON rows without a key, and reads
 * every row back as AtelierStore through one shared instance.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.atelier.AtelierStore;

import java.util.ArrayList;
import java.util.List;

public class AtelierManageStoreAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "atelier_store";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static AtelierManageStoreAdapter mInstance;

    private AtelierManageStoreAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static AtelierManageStoreAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            // Created on the first call; later calls return the same instance whatever context
            // they pass.
            mInstance = new AtelierManageStoreAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Rows are added next to any existing ones, so call clear beforehand to replace the list.
     */
    public void saveAtelierGetListManageAtelier(List<?> pStores) {
        add(pStores);
    }

    public ArrayList<AtelierStore> getAll() {
        return get(AtelierStore.class, null, null);
    }
}

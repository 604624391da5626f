/*
 * Sets up the gamme_doc_control_type JSON table and one lazily created adapter on it. It defines
 * no reader of its own, so callers rely on the methods it inherits from JsonTableAdapter.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class GammeDocControlTypeTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "gamme_doc_control_type";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static GammeDocControlTypeTableAdapter mInstance;

    private GammeDocControlTypeTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Created on the first call only; contexts passed on later calls are ignored.
     */
    public static GammeDocControlTypeTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new GammeDocControlTypeTableAdapter(pContext);
        }
        return mInstance;
    }
}

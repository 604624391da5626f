/*
 * Gives one shared JsonTableAdapter over the graphic table in the digital provider; its
 * CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class GraphicTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "graphic";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static GraphicTableAdapter mInstance;

    private GraphicTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; later calls ignore the context they pass in.
     */
    public static GraphicTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new GraphicTableAdapter(pContext);
        }
        return mInstance;
    }
}

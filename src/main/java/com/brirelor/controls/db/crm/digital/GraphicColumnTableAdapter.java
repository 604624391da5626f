/*
 * Gives one shared JsonTableAdapter over the graphic_column table in the digital provider; its
 * CREATE_TABLE is one of the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class GraphicColumnTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "graphic_column";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static GraphicColumnTableAdapter mInstance;

    private GraphicColumnTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static GraphicColumnTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new GraphicColumnTableAdapter(pContext);
        }
        return mInstance;
    }
}

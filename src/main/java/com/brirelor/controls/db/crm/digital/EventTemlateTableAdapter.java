/*
 * Gives one shared JsonTableAdapter over the event_template table in the digital provider, whose
 * CREATE_TABLE is among the statements ContentProviderDB collects.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class EventTemlateTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "event_template";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static EventTemlateTableAdapter mInstance;

    private EventTemlateTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static EventTemlateTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new EventTemlateTableAdapter(pContext);
        }
        return mInstance;
    }
}

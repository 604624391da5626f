/*
 * Gives one shared JsonTableAdapter over the digital_message table, reached through the digital
 * provider's CONTENT_URI and created by ContentProviderDB.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

public class MessageTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "digital_message";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static MessageTableAdapter mInstance;

    private MessageTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Lazily creates the single adapter; only the first caller's context reaches the superclass
     * constructor.
     */
    public static MessageTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new MessageTableAdapter(pContext);
        }
        return mInstance;
    }
}

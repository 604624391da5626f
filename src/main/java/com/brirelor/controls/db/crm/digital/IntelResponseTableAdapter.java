/*
 * Stores intel responses in the digital provider's intel_response table, grouping each batch under
 * the id of one intel. The clear(long) and add(List) methods share the mKey field, so callers must
 * clear an intel's rows before adding its responses.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;

import java.util.List;

public class IntelResponseTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "intel_response";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static IntelResponseTableAdapter mInstance;

    private IntelResponseTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static IntelResponseTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new IntelResponseTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Key set by the most recent clear(long); it stays null until then, so an add before any clear
     * passes a null key.
     */
    private String mKey;

    /**
     * Removes the rows keyed by this intel and keeps the key for the next add. For example,
     * clear(42) clears key "42", and the following add stores its rows under "42".
     */
    public void clear(long pIntelId) {
        clear(mKey = String.valueOf(pIntelId));
    }

    /** Keys the rows with the intel last cleared: the sync clears then adds each intel's responses. */
    @Override
    public void add(List<?> pResponses) {
        add(pResponses, mKey);
    }
}

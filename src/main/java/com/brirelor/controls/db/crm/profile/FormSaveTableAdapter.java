/*
 * Keeps saved Form objects as JSON in form_save, one batch per type. add wipes the rows under the
 * type's text and writes the new list, and getIdAndReponseId reads every row back to map each
 * form's response id to its row's local id.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;
import android.database.Cursor;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.Form;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormSaveTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "form_save";
    /**
     * local_id is an autoincrement key, so rows are never merged by id or key, and each insert
     * gets a fresh number.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (local_id integer primary key autoincrement, id text, key text, json text)";
    private static FormSaveTableAdapter mInstance;

    private FormSaveTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static FormSaveTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormSaveTableAdapter(pContext);
        }
        return mInstance;
    }

    /** Replaces the forms saved with that type; each row gets a new local id. */
    public void add(List<Form> pForms, int pType) {
        clear(String.valueOf(pType));
        add(pForms, String.valueOf(pType));
    }

    /** Local id of each saved form, by its response id. */
    public Map<String, Long> getIdAndReponseId() {
        Map<String, Long> lIds = new HashMap<>();
        Cursor lCursor = mContext.getContentResolver().query(mUri, new String[]{"local_id", COL_JSON}, null, null, null);
        while (lCursor.moveToNext()) {
            // Columns are read by index in projection order: 0 for local_id and 1 for json. When
            // two rows share a response id, the later row's local id is the one kept.
            lIds.put(GSON.fromJson(lCursor.getString(1), Form.class).getResponseId(), lCursor.getLong(0));
        }
        lCursor.close();
        return lIds;
    }
}

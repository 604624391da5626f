/*
 * Keeps reath_response rows in the digital provider and adds a status filter that reads every row
 * as a Form and filters in memory, not in the query.
 */
package com.brirelor.controls.db.crm.digital;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.Form;

import java.util.List;

public class ReathResponseTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "reath_response";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ReathResponseTableAdapter mInstance;

    private ReathResponseTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static ReathResponseTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ReathResponseTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Reads all rows, so the cost grows with the table. The list that get returns must allow
     * removal, and an empty table gives an empty list. For example, statuses 0, 1, 1 with pStatus
     * 1 keep the last two.
     */
    public List<Form> getByStatus(int pStatus) {
        List<Form> lForms = get(Form.class, null, null);
        lForms.removeIf(f -> f.getStatus() != pStatus);
        return lForms;
    }
}

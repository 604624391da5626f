/*
 * Stores InstanceEquip objects as JSON in the instance_equip table and returns them all on
 * request, through a single adapter created on first use.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.ouvrage.treeview.InstanceEquip;

import java.util.ArrayList;

public class InstanceTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "instance_equip";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static InstanceTableAdapter mInstance;

    private InstanceTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Only the first caller's context reaches the constructor; later calls get the existing
     * adapter.
     */
    public static InstanceTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new InstanceTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Unfiltered read of the whole table.
     */
    public ArrayList<InstanceEquip> getAll() {
        return get(InstanceEquip.class, null, null);
    }
}

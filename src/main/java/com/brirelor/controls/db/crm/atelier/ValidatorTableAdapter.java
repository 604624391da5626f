/*
 * Holds validators as JSON in the validator table and exposes them through one lazily created
 * adapter whose getAll returns every row as a Validator.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.atelier.Validator;

import java.util.ArrayList;

public class ValidatorTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "validator";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ValidatorTableAdapter mInstance;

    private ValidatorTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * The first call constructs the adapter with its context; every later call returns that same
     * adapter.
     */
    public static ValidatorTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ValidatorTableAdapter(pContext);
        }
        return mInstance;
    }

    public ArrayList<Validator> getAll() {
        return get(Validator.class, null, null);
    }
}

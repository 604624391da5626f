/*
 * Holds pairs of a question id and a linked question id as JSON rows in form_question_linked_item.
 * Plain add files every pair under the key "CF", and getAll hands the rows back as JsonObject so
 * FormQuestionTableAdapter can join questions with their linked ones.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Pairs (question id, linked question id), keyed by section code like the questions. */
public class FormQuestionLinkedItemTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "form_question_linked_item";
    /**
     * Unlike the question tables, uniqueness here is on the stored JSON and the key, so one pair
     * text can appear at most once per key.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COL_ID + " text, " + COL_KEY + " text, " + COL_JSON + " text, UNIQUE(" + COL_JSON + ", " + COL_KEY + "))";
    private static FormQuestionLinkedItemTableAdapter mInstance;

    private FormQuestionLinkedItemTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static FormQuestionLinkedItemTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormQuestionLinkedItemTableAdapter(pContext);
        }
        return mInstance;
    }

    @Override
    public void add(List<?> pPairs) {
        add(pPairs, "CF");
    }

    /** Each pair as {"first": question id, "second": linked question id}. */
    ArrayList<JsonObject> getAll() {
        return get(JsonObject.class, null, null);
    }
}

package com.brirelor.controls.db.crm.profile;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.FormQuestionItem;

import java.util.ArrayList;
import java.util.List;

/** Items of the questions of every module, keyed by section code ("VI", "DM", "ND", "CF", "TS", "RA"). */
public class FormQuestionItemTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "form_question_item";
    /**
     * UNIQUE(id, key) allows one row per item id within each section code. The same item id can
     * appear under different codes.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COL_ID + " text, " + COL_KEY + " text, " + COL_JSON + " text, UNIQUE(" + COL_ID + ", " + COL_KEY + "))";
    private static FormQuestionItemTableAdapter mInstance;

    private FormQuestionItemTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    /**
     * Only the first call creates the adapter, so its pContext is the one kept; later contexts are
     * ignored.
     */
    public static FormQuestionItemTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormQuestionItemTableAdapter(pContext);
        }
        return mInstance;
    }

    /** The shared (digital) question tables keep their rows under "CF". */
    @Override
    public void add(List<?> pItems) {
        add(pItems, "CF");
    }

    /**
     * Returns the items of every section. getQuestions matches them to questions by question id
     * itself.
     */
    ArrayList<FormQuestionItem> getAll() {
        return get(FormQuestionItem.class, null, null);
    }
}

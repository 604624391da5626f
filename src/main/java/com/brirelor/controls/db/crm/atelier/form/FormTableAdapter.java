/*
 * Stores forms as JSON in gamme_form and picks those of one project and section whose isUnique
 * equals a flag. The protected constructor takes a table name, letting
 * ReportInstanceFormTableAdapter reuse this logic on its own table.
 */
package com.brirelor.controls.db.crm.atelier.form;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.controls.db.crm.atelier.ContentProviderDB;
import com.brirelor.objects.Form;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The VI/DM/ND forms of the gammes; projectId holds the gamme id. */
public class FormTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "gamme_form";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static FormTableAdapter mInstance;

    protected FormTableAdapter(Context pContext, String pTableName) {
        super(pContext, ContentProviderDB.CONTENT_URI, pTableName);
    }

    public static FormTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new FormTableAdapter(pContext, TABLE_NAME);
        }
        return mInstance;
    }

    /** As ReportFormTableAdapter.getBySection: one form per form id, the last stored one. */
    public ArrayList<Form> getBySection(String pProjectId, String pSectionName, boolean pIsPere) {
        // The map keeps first-seen order while a later form with the same id replaces the value:
        // matching forms A(5), B(6) and C(5) yield [C, B].
        Map<Long, Form> lForms = new LinkedHashMap<>();
        for (Form lForm : this.<Form>get(Form.class, null, null)) {
            // Both string arguments must be non-null; a form with a null projectId or type simply
            // doesn't match.
            if (pProjectId.equals(lForm.getProjectId()) && pSectionName.equals(lForm.getType()) && lForm.isUnique() == pIsPere) {
                lForms.put(lForm.getId(), lForm);
            }
        }
        return new ArrayList<>(lForms.values());
    }
}

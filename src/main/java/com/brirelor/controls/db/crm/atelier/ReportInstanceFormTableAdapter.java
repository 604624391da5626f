package com.brirelor.controls.db.crm.atelier;

import android.content.Context;
import android.text.TextUtils;

import com.brirelor.controls.db.crm.atelier.form.FormTableAdapter;
import com.brirelor.objects.Form;

import java.util.Collections;
import java.util.List;

/** The control forms of the report pieces; projectId holds the piece id, a row is keyed by its savedId. */
public class ReportInstanceFormTableAdapter extends FormTableAdapter {
    public static final String TABLE_NAME = "report_instance_form";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ReportInstanceFormTableAdapter mInstance;

    /**
     * Goes through FormTableAdapter's protected constructor so rows land in report_instance_form,
     * not gamme_form.
     */
    private ReportInstanceFormTableAdapter(Context pContext) {
        super(pContext, TABLE_NAME);
    }

    /**
     * Hides the parent's getInstance; FormTableAdapter.getInstance still returns the gamme_form
     * adapter.
     */
    public static ReportInstanceFormTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ReportInstanceFormTableAdapter(pContext);
        }
        return mInstance;
    }

    /** As in ReportFormTableAdapter, a downloaded form's response id becomes its saved id. */
    @Override
    public void add(List<?> pForms) {
        for (Object lItem : pForms) {
            Form lForm = (Form) lItem;
            // A null or empty responseId keeps the current savedId; a non-numeric one throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(lForm.getResponseId())) {
                lForm.setSavedId(Long.parseLong(lForm.getResponseId()));
            }
            add(lForm, lForm.getProjectId());
        }
    }

    /**
     * pControllerId replaces any projectId the form already had.
     */
    public void add(Form pForm, String pControllerId) {
        pForm.setProjectId(pControllerId);
        add(Collections.singletonList(pForm), String.valueOf(pForm.getSavedId()));
    }

    public void remove(long pSavedId) {
        clear(String.valueOf(pSavedId));
    }
}

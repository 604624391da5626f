/*
 * Stores document-control entries as JSON in report_doc_control and returns those of one report,
 * through a single lazily built adapter.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.atelier.GammeDocControl;

import java.util.ArrayList;

public class ReportDocControlTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "report_doc_control";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ReportDocControlTableAdapter mInstance;

    private ReportDocControlTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static ReportDocControlTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ReportDocControlTableAdapter(pContext);
        }
        return mInstance;
    }

    /**
     * Loads every row as GammeDocControl, then drops those whose reportId differs. For rows with
     * reportIds 3, 7 and 3 and a pReportId of 3, two entries remain; an unknown id leaves an empty
     * list.
     */
    public ArrayList<GammeDocControl> getByReportId(int pReportId) {
        ArrayList<GammeDocControl> lDocs = get(GammeDocControl.class, null, null);
        lDocs.removeIf(pDoc -> pDoc.getReportId() != pReportId);
        return lDocs;
    }
}

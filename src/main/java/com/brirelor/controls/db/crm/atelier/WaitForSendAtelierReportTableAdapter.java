/*
 * Reuses AtelierReportTableAdapter's rapportId-keyed storage on the separate
 * wait_send_atelier_report table. It keeps its own static mInstance, so the two getInstance
 * methods hand out distinct adapters on distinct tables.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.objects.crm.atelier.AtelierReport;

import java.util.ArrayList;
import java.util.Collections;

/** Reports validated offline, waiting to be sent. */
public class WaitForSendAtelierReportTableAdapter extends AtelierReportTableAdapter {
    public static final String TABLE_NAME = "wait_send_atelier_report";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static WaitForSendAtelierReportTableAdapter mInstance;

    private WaitForSendAtelierReportTableAdapter(Context pContext) {
        super(pContext, TABLE_NAME);
    }

    public static WaitForSendAtelierReportTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new WaitForSendAtelierReportTableAdapter(pContext);
        }
        return mInstance;
    }

    public AtelierReport getReport(int pRapportId) {
        // Matches COL_KEY against the decimal rapportId; returns null when no row matches and the
        // first row when several do.
        ArrayList<AtelierReport> lReports = get(AtelierReport.class, COL_KEY + "=?", new String[]{String.valueOf(pRapportId)});
        return lReports.isEmpty() ? null : lReports.get(0);
    }

    /**
     * Wraps one report in a list so the inherited add keys it by rapportId.
     */
    public void add(AtelierReport pReport) {
        add(Collections.singletonList(pReport));
    }
}

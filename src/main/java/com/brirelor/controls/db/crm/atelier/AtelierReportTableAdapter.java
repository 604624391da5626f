/*
 * Keeps atelier reports as JSON rows in the atelier_report table behind ContentProviderDB, reached
 * through one lazily created instance. add keys each row by the report's rapportId, update clears
 * that key before re-adding, and getAll reads every row back as AtelierReport.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.atelier.AtelierReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A report's row is keyed by its rapportId. */
public class AtelierReportTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "atelier_report";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static AtelierReportTableAdapter mInstance;

    /**
     * Package-private with a table-name parameter so WaitForSendAtelierReportTableAdapter reuses
     * this logic on another table.
     */
    AtelierReportTableAdapter(Context pContext, String pTableName) {
        super(pContext, ContentProviderDB.CONTENT_URI, pTableName);
    }

    public static AtelierReportTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new AtelierReportTableAdapter(pContext, TABLE_NAME);
        }
        return mInstance;
    }

    @Override
    public void add(List<?> pReports) {
        for (Object lReport : pReports) {
            // A report whose JSON lacks rapportId makes get return null, and this line then
            // throws.
            add(Collections.singletonList(lReport), GSON.toJsonTree(lReport).getAsJsonObject().get("rapportId").getAsString());
        }
    }

    public void update(AtelierReport pReport) {
        clear(String.valueOf(pReport.getRapportId()));
        add(Collections.singletonList(pReport));
    }

    public ArrayList<AtelierReport> getAll() {
        return get(AtelierReport.class, null, null);
    }
}

/*
 * Describes the CRMAtelierDatabase behind the content URI that the atelier table adapters pass to
 * JsonTableAdapter: its name, version 1 and the create statements. getCreateTables returns each
 * adapter's static CREATE_TABLE field. WaitForSendAtelierReportTableAdapter and
 * ReportInstanceFormTableAdapter are listed apart from their parents because they store into their
 * own tables even though they share their parent's code.
 */
package com.brirelor.controls.db.crm.atelier;

import android.net.Uri;

import com.brirelor.controls.db.TableContentProvider;
import com.brirelor.controls.db.crm.atelier.form.FormTableAdapter;

public class ContentProviderDB extends TableContentProvider {
    public static final String AUTHORITY = "com.sikiwis.INSEPFFBS.database.crm.atelier";
    /**
     * Built from AUTHORITY with the content scheme; the adapters address their tables under this
     * URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    protected String getDatabaseName() {
        return "CRMAtelierDatabase";
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected String[] getCreateTables() {
        return new String[]{
                ReportFormTableAdapter.CREATE_TABLE,
                AtelierManageStoreAdapter.CREATE_TABLE,
                AtelierReportTableAdapter.CREATE_TABLE,
                FournisseurTableAdapter.CREATE_TABLE,
                GammeDocControlTypeTableAdapter.CREATE_TABLE,
                GammeTableAdapter.CREATE_TABLE,
                InstanceTableAdapter.CREATE_TABLE,
                OuvrageStructLevelTableAdapter.CREATE_TABLE,
                OuvrageStructTableAdapter.CREATE_TABLE,
                OuvrageTableAdapter.CREATE_TABLE,
                ReportDocControlTableAdapter.CREATE_TABLE,
                ReportInstanceFormTableAdapter.CREATE_TABLE,
                ReportPieceTableAdapter.CREATE_TABLE,
                ValidatorTableAdapter.CREATE_TABLE,
                WaitForSendAtelierReportTableAdapter.CREATE_TABLE,
                FormTableAdapter.CREATE_TABLE,
        };
    }
}

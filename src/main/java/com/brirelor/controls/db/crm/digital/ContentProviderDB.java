/*
 * Defines the digital CRM database behind a content provider by supplying a name, a schema version
 * and the creation statements that the TableContentProvider base class consumes. Every adapter in
 * this package passes CONTENT_URI to its superclass, so all their reads and writes go through this
 * provider. Each table is declared once, in its adapter's CREATE_TABLE, and collected here.
 */
package com.brirelor.controls.db.crm.digital;

import android.net.Uri;

import com.brirelor.controls.db.TableContentProvider;

public class ContentProviderDB extends TableContentProvider {
    public static final String AUTHORITY = "com.sikiwis.INSEPFFBS.database.crm.digital";
    /**
     * Built from AUTHORITY, so changing the authority moves every digital adapter's URI with it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    protected String getDatabaseName() {
        // Differs from the profile provider's name, so the digital tables are kept in their own
        // database rather than shared with profile data.
        return "CRMDigitalDatabase";
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected String[] getCreateTables() {
        // Gathers the CREATE_TABLE of all 26 adapters in this package, each produced by
        // createTable from its table name. A new adapter's statement must be added to this array
        // to be part of the schema handed to the base class.
        return new String[]{
                AlertTableAdapter.CREATE_TABLE,
                EventCategoryTableAdapter.CREATE_TABLE,
                EventQuestionAnswers2TableAdapter.CREATE_TABLE,
                EventQuestionItemTableAdapter.CREATE_TABLE,
                EventQuestionLinkedItemTableAdapter.CREATE_TABLE,
                EventQuestionTableAdapter.CREATE_TABLE,
                EventTableAdapter.CREATE_TABLE,
                EventTemlateTableAdapter.CREATE_TABLE,
                EventTemplateQuestionAnswersTableAdapter.CREATE_TABLE,
                FormTableAdapter.CREATE_TABLE,
                GraphicColumnTableAdapter.CREATE_TABLE,
                GraphicTableAdapter.CREATE_TABLE,
                GroupTableAdapter.CREATE_TABLE,
                IntelQuestionTableAdapter.CREATE_TABLE,
                IntelResponseTableAdapter.CREATE_TABLE,
                IntelResultTableAdapter.CREATE_TABLE,
                IntelTableAdapter.CREATE_TABLE,
                MessageTableAdapter.CREATE_TABLE,
                ProfileAlertLineTableAdapter.CREATE_TABLE,
                ProfileAlertTableAdapter.CREATE_TABLE,
                ReathResponseTableAdapter.CREATE_TABLE,
                Team2TableAdapter.CREATE_TABLE,
                TeamTableAdapter.CREATE_TABLE,
                ThemeTableAdapter.CREATE_TABLE,
                TimeSheetCatTableAdapter.CREATE_TABLE,
                TimeSheetTableAdapter.CREATE_TABLE
        };
    }
}

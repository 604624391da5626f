/*
 * Defines the profile CRM database behind a content provider by supplying a name, schema version 1
 * and the creation statements the TableContentProvider base class consumes. Each adapter in this
 * package passes CONTENT_URI to its superclass, so all their rows go through this provider.
 */
package com.brirelor.controls.db.crm.profile;

import android.net.Uri;

import com.brirelor.controls.db.TableContentProvider;

public class ContentProviderDB extends TableContentProvider {
    public static final String AUTHORITY = "com.sikiwis.INSEPFFBS.database.crm.profile";
    /**
     * Built from AUTHORITY, so changing the authority moves every profile adapter's URI with it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    protected String getDatabaseName() {
        // Differs from the digital provider's name, so the profile tables are kept in their own
        // database.
        return "CRMProfileDatabase";
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected String[] getCreateTables() {
        // Gathers 27 CREATE_TABLE statements; the trailing comma is legal in a Java array
        // initializer. The unqualified FormTableAdapter resolves to this package's class, not the
        // digital one, since no import names another.
        return new String[]{
                FormStepTableAdapter.CREATE_TABLE,
                FormStepResponseTableAdapter.CREATE_TABLE,
                FormQuestionAnswersTableAdapter.CREATE_TABLE,
                FormQuestionTableAdapter.CREATE_TABLE,
                FormQuestionItemTableAdapter.CREATE_TABLE,
                FormQuestionLinkedItemTableAdapter.CREATE_TABLE,
                DRAnswer2TableAdapter.CREATE_TABLE,
                DRAnswer3TableAdapter.CREATE_TABLE,
                DRConfigTableAdapter.CREATE_TABLE,
                DRDataTableAdapter.CREATE_TABLE,
                DRTableAdapter.CREATE_TABLE,
                FormEventTableAdapter.CREATE_TABLE,
                FormQuestionAnswers2TableAdapter.CREATE_TABLE,
                FormQuestionAnswers3TableAdapter.CREATE_TABLE,
                FormSaveTableAdapter.CREATE_TABLE,
                ProfileConfigTableAdapter.CREATE_TABLE,
                ProfileDataTableAdapter.CREATE_TABLE,
                ProfileFormQuestionAnswersTableAdapter.CREATE_TABLE,
                ProfileFormQuestionItemTableAdapter.CREATE_TABLE,
                ProfileFormQuestionLinkedItemTableAdapter.CREATE_TABLE,
                ProfileFormQuestionTableAdapter.CREATE_TABLE,
                ProfileFormResponseTableAdapter.CREATE_TABLE,
                QuestionLinkedProfileTableAdapter.CREATE_TABLE,
                SpecificModuleHSTableAdapter.CREATE_TABLE,
                SpecificModulePLTableAdapter.CREATE_TABLE,
                SpecificModuleSMTableAdapter.CREATE_TABLE,
                FormTableAdapter.CREATE_TABLE,
        };
    }
}

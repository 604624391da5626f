package com.brirelor.controls.db.crm.profile;

import android.net.Uri;

import com.brirelor.controls.db.TableContentProvider;

public class ContentProviderDB extends TableContentProvider {
    public static final String AUTHORITY = "com.sikiwis.INSEPFFBS.database.crm.profile";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    protected String getDatabaseName() {
        return "CRMProfileDatabase";
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected String[] getCreateTables() {
        return new String[]{
                FormStepTableAdapter.CREATE_TABLE,
                FormStepResponseTableAdapter.CREATE_TABLE,
                FormQuestionAnswersTableAdapter.CREATE_TABLE,
                FormQuestionTableAdapter.CREATE_TABLE,
                FormQuestionItemTableAdapter.CREATE_TABLE,
                FormQuestionLinkedItemTableAdapter.CREATE_TABLE,
                DRAnswer2TableAdapter.CREATE_TABLE,
        };
    }
}

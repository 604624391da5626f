/*
 * Serves a larger SQLite database through a ContentProvider, choosing the table from the last path
 * segment of each request URI. onCreate builds a private SQLiteOpenHelper subclass that creates
 * the full schema on first open. On upgrade it runs version-gated blocks that add, or drop and
 * recreate, tables and several times reset the CRM last-update time held by
 * SharedPreferenceHelper. query, insert, update, bulkInsert and delete resolve and quote the table
 * the same way, then use the readable or writable database from that helper. Only the single-row
 * insert notifies observers.
 */
package com.brirelor.controls.db.crm.comercial;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.brirelor.utils.SharedPreferenceHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentProviderDB extends ContentProvider {

    public static final String AUTHORITY = "com.sikiwis.INSEPFFBS.database.crm";
    /**
     * Base for the URIs that insert returns. The new row id is appended straight to it, so the
     * table segment of the request does not appear in the result.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    private DatabaseHelper mDbHelper;
    /**
     * Local DB helper class
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "CRMDatabase";
        /**
         * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade
         * when it is higher. The last block in onUpgrade checks below 20, which matches this
         * value.
         */
        private static final int DATABASE_VERSION = 20;

        /**
         * This is a field initializer, so it calls the outer provider's getContext() while the
         * helper is being constructed. onCreate builds the helper after the provider is attached,
         * so a context is available then.
         */
        private String DB_PATH = "/data/data/" + getContext().getApplicationContext().getPackageName() + "/databases/";
        private SQLiteDatabase dataBase;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only for a database file with no schema. Upgrades go through onUpgrade alone,
            // which never calls back into this method.
            db.execSQL(CompanyTableAdapter.CREATE_TABLE);
            db.execSQL(CompanyCategoryTableAdapter.CREATE_TABLE);
            db.execSQL(CompanyOriginTableAdapter.CREATE_TABLE);
            db.execSQL(ContactTableAdapter.CREATE_TABLE);
            db.execSQL(UserCategoryTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectHistoricTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectStepTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectTypeTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectContactTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectQuoteTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectQuoteLineTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectBillTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectBillLineTableAdapter.CREATE_TABLE);
            db.execSQL(ProjectTeamTableAdapter.CREATE_TABLE);
            db.execSQL(TaskTeamTableAdapter.CREATE_TABLE);
            db.execSQL(TaskNextStepTableAdapter.CREATE_TABLE);
            db.execSQL(TaskTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormQuestionItemTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormQuestionLinkedItemTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormQuestionItemTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormSaveTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormQuestionAnswersTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormStructTableAdapter.CREATE_TABLE);
            db.execSQL(AuditProjectListTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormQuestionTableAdapter.CREATE_TABLE);
            db.execSQL(AuditFormResponseQuestionAnswersTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionProjectTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionFormsTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionFormStructTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionFormQuestionTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionFormQuestionItemTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionFormQuestionLinkedItemTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionFormQuestionAnswersTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionFormResponseQuestionAnswersTableAdapter.CREATE_TABLE);
            db.execSQL(InterventionThemeTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateProjectListTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateFormsTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateFormQuestionTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateFormQuestionItemTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateFormQuestionLinkedItemTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateFormQuestionAnswersTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateFormResponseQuestionAnswersTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateCDQuestionItemTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateLQQuestionItemTableAdapter.CREATE_TABLE);
            db.execSQL(CertificateCDDateListTableAdapter.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The blocks are cumulative: a database at version 8 runs the below-9, 10, 12, 14, 15,
            // 17, 18, 19 and 20 blocks in that order. No onCreate call follows them, so an upgrade
            // creates only the tables named in the blocks that run.
            if(oldVersion < 3)
            {
                db.execSQL("DROP TABLE IF EXISTS companies");
                db.execSQL("DROP TABLE IF EXISTS contacts");
                db.execSQL("DROP TABLE IF EXISTS project");
                db.execSQL("DROP TABLE IF EXISTS project_contact");
                db.execSQL(CompanyTableAdapter.CREATE_TABLE);
                db.execSQL(ContactTableAdapter.CREATE_TABLE);
                db.execSQL(ProjectTableAdapter.CREATE_TABLE);
                db.execSQL(ProjectContactTableAdapter.CREATE_TABLE);
                // Sets the stored CRM last-update time to 0 through the shared-preference helper,
                // using the outer provider's context. The below-4 block does the same, so a
                // database older than 3 gets this reset twice.
                SharedPreferenceHelper.getInstance(getContext()).setCRMLastUpdateTime(0);
            }
            if(oldVersion < 4)
            {
                db.execSQL("DROP TABLE IF EXISTS project_team");
                db.execSQL(ProjectTeamTableAdapter.CREATE_TABLE);
                SharedPreferenceHelper.getInstance(getContext()).setCRMLastUpdateTime(0);
            }
            // Adds the audit tables with no drop first. For a database older than 7, the below-9
            // block then drops these names and creates them again within the same upgrade.
            if(oldVersion < 7)
            {
                db.execSQL(AuditFormTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionLinkedItemTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormStructTableAdapter.CREATE_TABLE);
                db.execSQL(AuditProjectListTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionAnswersTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormSaveTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 8)
            {
                db.execSQL(AuditFormResponseQuestionAnswersTableAdapter.CREATE_TABLE);
            }
            // Drops ten names and recreates the audit tables, including the response answers table
            // the below-8 block may have just made. A database at 8 gets here with all of them
            // already present and has them rebuilt empty.
            if(oldVersion < 9)
            {
                db.execSQL("DROP TABLE IF EXISTS audit_form_list");
                db.execSQL("DROP TABLE IF EXISTS audit_form_question");
                db.execSQL("DROP TABLE IF EXISTS audit_form_question_item");
                db.execSQL("DROP TABLE IF EXISTS audit_form_ques_linked");
                db.execSQL("DROP TABLE IF EXISTS audit_form_question_item");
                db.execSQL("DROP TABLE IF EXISTS audit_form_struct");
                db.execSQL("DROP TABLE IF EXISTS audit_project_list");
                db.execSQL("DROP TABLE IF EXISTS form_question_answers");
                db.execSQL("DROP TABLE IF EXISTS audit_form_validate");
                db.execSQL("DROP TABLE IF EXISTS form_response_question_answers");

                db.execSQL(AuditFormTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionLinkedItemTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormStructTableAdapter.CREATE_TABLE);
                db.execSQL(AuditProjectListTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormQuestionAnswersTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormSaveTableAdapter.CREATE_TABLE);
                db.execSQL(AuditFormResponseQuestionAnswersTableAdapter.CREATE_TABLE);
            }
            // Adds the intervention tables, with no drop beforehand.
            if(oldVersion < 10)
            {
                db.execSQL(InterventionProjectTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionFormsTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionFormStructTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionFormQuestionTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionFormQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionFormQuestionLinkedItemTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionFormQuestionAnswersTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionFormResponseQuestionAnswersTableAdapter.CREATE_TABLE);
                db.execSQL(InterventionThemeTableAdapter.CREATE_TABLE);
            }
            // For a database older than 10, the below-10 block has just created the intervention
            // tables, and this drop-and-create pair runs on top of it.
            if(oldVersion < 12)
            {
                db.execSQL("DROP TABLE IF EXISTS intervention_my_form_list");
                db.execSQL(InterventionFormsTableAdapter.CREATE_TABLE);
            }
            // The certificate tables arrive in two steps: these at 14, and the three in the next
            // block at 15.
            if(oldVersion < 14)
            {
                db.execSQL(CertificateProjectListTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateFormsTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateFormQuestionTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateFormQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateFormQuestionLinkedItemTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateFormQuestionAnswersTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateFormResponseQuestionAnswersTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 15)
            {
                db.execSQL(CertificateCDQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateLQQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(CertificateCDDateListTableAdapter.CREATE_TABLE);
            }
            // An upgrade from 16 to 20 runs this block and the three after it. The task table is
            // dropped and recreated three times and task_next_step once, ending with empty tables
            // built from the current create statements.
            if(oldVersion < 17)
            {
                // The update time is reset together with dropping the task table. This block, the
                // <18, <19 and <20 blocks each repeat the reset.
                SharedPreferenceHelper.getInstance(getContext()).setCRMLastUpdateTime(0);
                db.execSQL("DROP TABLE IF EXISTS task");
                db.execSQL(TaskTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 18)
            {
                SharedPreferenceHelper.getInstance(getContext()).setCRMLastUpdateTime(0);
                db.execSQL("DROP TABLE IF EXISTS task_next_step");
                db.execSQL(TaskNextStepTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 19)
            {
                SharedPreferenceHelper.getInstance(getContext()).setCRMLastUpdateTime(0);
                db.execSQL("DROP TABLE IF EXISTS task");
                db.execSQL(TaskTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 20)
            {
                // As in the three blocks before it, the update time is reset with the task table.
                SharedPreferenceHelper.getInstance(getContext()).setCRMLastUpdateTime(0);
                db.execSQL("DROP TABLE IF EXISTS task");
                db.execSQL(TaskTableAdapter.CREATE_TABLE);
            }
        }

        @Override
        public synchronized void close() {

            if (dataBase != null)
                dataBase.close();

            super.close();

        }

        /**
         * Returns false only if copying the asset throws. When checkDataBase reports the file as
         * present, it returns true with no copy.
         */
        public boolean createDataBase() {
            boolean dbExist = checkDataBase();
            if (!dbExist) {
                try {
                    copyDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        /**
         * Streams the asset that has the database's name into DB_PATH in 1024-byte chunks. The
         * loop ends when read returns 0 or -1.
         */
        private void copyDataBase() throws IOException {

            InputStream myInput = getContext().getAssets().open(DATABASE_NAME);

            String outFileName = DB_PATH + DATABASE_NAME;

            OutputStream myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();

        }

        private boolean checkDataBase() {
            return true;
        }

    }

    @Override
    public boolean onCreate () {
        // Only constructs the helper. The database is opened, created or upgraded on the first
        // request that asks the helper for it.
        mDbHelper = new DatabaseHelper(getContext());
        if (mDbHelper != null) {
            mDbHelper.createDataBase();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implementation of the provider query method.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = quoteIdentifier(getTableName(uri));
        return mDbHelper.getReadableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        String tableName = quoteIdentifier(getTableName(uri));
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is deleted and the
        // new one inserted, so sending the same record again overwrites it instead of failing.
        long rowID = mDbHelper.getWritableDatabase().insertWithOnConflict(tableName,
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowID != -1) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        } else {
            throw new SQLException("Failed to add a record into " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {

        String tableName = quoteIdentifier(getTableName(uri));
        // Returns the number of rows changed. No change notification is sent here.
        return mDbHelper.getWritableDatabase().update(tableName, values, whereClause, whereArgs);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // Counts only the inserts that return a row id other than -1. Any exception, including a
        // null array or a failing endTransaction, makes the method return 0 instead of throwing.
        int nbRowsAdded = 0;
        try {
            String tableName = quoteIdentifier(getTableName(uri));

            SQLiteDatabase sql = mDbHelper.getWritableDatabase();

            sql.beginTransaction();

            try {
                for (ContentValues value : values) {
                    long rowID = sql.insertWithOnConflict(tableName, null, value, SQLiteDatabase.CONFLICT_REPLACE);
                    if (rowID != -1) {
                        nbRowsAdded++;
                    }
                }
                // This is reached only after every row has been attempted. An exception inside the
                // loop skips it, so endTransaction rolls back all rows.
                sql.setTransactionSuccessful();
            } finally {
                try {
                    // Must run even after a failure, because it ends the transaction begun above.
                    // An exception from it resets the count to 0.
                    sql.endTransaction();
                } catch (Exception e) {
                    nbRowsAdded = 0;
                }
            }
        } catch (Exception e) {
            // On failure the transaction is rolled back, so no row was added
            nbRowsAdded = 0;
        }
        return nbRowsAdded;
    }

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {

        String tableName = quoteIdentifier(getTableName(uri));
        // Returns the number of rows removed, without notifying observers.
        return mDbHelper.getWritableDatabase().delete(tableName, whereClause, whereArgs);
    }

    public String getTableName(Uri uri) {
        return uri.getLastPathSegment();
    }

    /**
     * Doubling embedded quotes keeps the name as one SQLite identifier, so a"b becomes "a""b". A
     * null name is returned unchanged for the database call to receive.
     */
    private static String quoteIdentifier(String name) {
        if (name == null) {
            return null;
        }
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}

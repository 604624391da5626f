/*
 * Serves one SQLite database through a ContentProvider that picks the target table from the last
 * path segment of each request URI. onCreate builds a private SQLiteOpenHelper subclass, which
 * creates the schema on first open and runs version-gated drop-and-recreate steps on upgrade.
 * query, insert, update, bulkInsert and delete all resolve the table with getTableName and quote
 * it with quoteIdentifier. They then pass it to the readable or writable database that helper
 * opens. Inserts replace conflicting rows, and only the single-row insert sends a change
 * notification.
 */
package com.brirelor.controls.db.crm.cab;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentProviderDB extends ContentProvider {

    public static final String AUTHORITY = "com.sikiwis.INSEPFFBS.database.crm.cab";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    private DatabaseHelper mDbHelper;
    /**
     * Local DB helper class
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "CRMCABDatabase";
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version on the next
         * open, so each schema change needs a matching block there.
         */
        private static final int DATABASE_VERSION = 11;

        private String DB_PATH = "/data/data/" + getContext().getApplicationContext().getPackageName() + "/databases/";
        private SQLiteDatabase dataBase;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the database file has no schema yet, and again at the end of every
            // onUpgrade call.
            db.execSQL(FormTableAdapter.CREATE_TABLE);
            db.execSQL(FormResponseTableAdapter.CREATE_TABLE);
            db.execSQL(FormQuestionTableAdapter.CREATE_TABLE);
            db.execSQL(FormQuestionItemTableAdapter.CREATE_TABLE);
            db.execSQL(FormQuestionLinkedItemTableAdapter.CREATE_TABLE);
            db.execSQL(FormQuestionAnswersTableAdapter.CREATE_TABLE);
            db.execSQL(FormQuestionAnswers2TableAdapter.CREATE_TABLE);
            db.execSQL(FormStepTableAdapter.CREATE_TABLE);
            db.execSQL(MemberTableAdapter.CREATE_TABLE);
            db.execSQL(CABTableAdapter.CREATE_TABLE);
            db.execSQL(ThemeTableAdapter.CREATE_TABLE);
            db.execSQL(FormSaveTableAdapter.CREATE_TABLE);
            db.execSQL(QuestionLinkedProfileTableAdapter.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each block fires when the stored version is below its threshold, so an old database
            // passes through every later block in order. For example, going from 5 to 11 skips the
            // first two blocks, runs the below-6, below-8 and below-10 blocks, then drops
            // theme_list_cab and reruns onCreate.
            if(oldVersion < 2)
            {
                db.execSQL("DROP TABLE IF EXISTS crm_form_response");
                db.execSQL(FormResponseTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 3)
            {
                db.execSQL("DROP TABLE IF EXISTS form_save");
                db.execSQL(FormSaveTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 6)
            {
                db.execSQL("DROP TABLE IF EXISTS crm_form_response");
                db.execSQL(FormResponseTableAdapter.CREATE_TABLE);
                db.execSQL("DROP TABLE IF EXISTS form_question_answers2");
                db.execSQL(FormQuestionAnswers2TableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 8)
            {
                db.execSQL("DROP TABLE IF EXISTS form_question_item");
                db.execSQL(FormQuestionItemTableAdapter.CREATE_TABLE);
                db.execSQL(QuestionLinkedProfileTableAdapter.CREATE_TABLE);
            }
            if(oldVersion < 10)
            {
                db.execSQL("DROP TABLE IF EXISTS form_questions");
                db.execSQL(FormQuestionTableAdapter.CREATE_TABLE);
            }
            // This holds on every upgrade call, so theme_list_cab is dropped on any version
            // increase whatever the old version was.
            if(newVersion > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS theme_list_cab");
            }
            // Executes every create statement from onCreate after the version steps, including for
            // tables the blocks above have already recreated.
            onCreate(db);
        }

        @Override
        public synchronized void close() {

            if (dataBase != null)
                dataBase.close();

            super.close();

        }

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
        // The helper does not open the database here. The file is created or upgraded on the first
        // getReadableDatabase or getWritableDatabase call made by a provider method.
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
        return mDbHelper.getWritableDatabase().update(tableName, values, whereClause, whereArgs);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // All rows go into one transaction with replace-on-conflict. A row whose insert returns -1
        // is not counted, so three values with one failed insert return 2.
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
                // This is reached only after the loop completes, so an exception on any row leaves
                // the transaction unmarked and endTransaction rolls every row back.
                sql.setTransactionSuccessful();
            } finally {
                try {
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
        return mDbHelper.getWritableDatabase().delete(tableName, whereClause, whereArgs);
    }

    public String getTableName(Uri uri) {
        return uri.getLastPathSegment();
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, so my"t becomes "my""t" and
     * the whole segment is read as one SQLite identifier. A null name is returned as null.
     */
    private static String quoteIdentifier(String name) {
        if (name == null) {
            return null;
        }
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}

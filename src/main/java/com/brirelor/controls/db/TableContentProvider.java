/*
 * Serves query, insert, bulkInsert, update and delete against one SQLite database, mapping each
 * content URI to a quoted table name. Selections and their arguments are passed through unchanged.
 * The open helper is built in onCreate, and the database file is opened only on the first read or
 * write. getType gives no MIME type for any URI.
 */
package com.brirelor.controls.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Provider over one SQLite file whose table is the last path segment of the URI, as the CAB and
 * commercial providers do. Subclasses give the file, its version and the CREATE TABLE statements;
 * an upgrade drops nothing and creates what is missing.
 */
public abstract class TableContentProvider extends ContentProvider {
    private SQLiteOpenHelper mDbHelper;

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected abstract String[] getCreateTables();

    @Override
    public boolean onCreate() {
        // The database name and version come from the subclass when the provider is created.
        mDbHelper = new SQLiteOpenHelper(getContext(), getDatabaseName(), null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String createTable : getCreateTables()) {
                    // These run in order on the first open of a new file.
                    db.execSQL(createTable);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Re-running the creation statements relies on them not failing for tables that
                // already exist.
                onCreate(db);
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        // Wraps the last segment in double quotes and doubles any quote inside it: atelier_store
        // becomes "atelier_store", and a"b becomes "a""b".
        return "\"" + uri.getLastPathSegment().replace("\"", "\"\"") + "\"";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE replaces a row only where the table has a unique or key column;
        // otherwise every insert adds a row.
        long rowId = mDbHelper.getWritableDatabase().insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // An insert that returns -1 ends in a SQLException instead of a URI.
        if (rowId == -1) {
            throw new SQLException("Failed to add a record into " + uri);
        }
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int added = 0;
        // A single transaction covers the whole array, so the rows are committed together.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // Rows whose insert returns -1 are skipped and not counted in the result.
                if (db.insertWithOnConflict(table(uri), null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    added++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached; an exception thrown in the
            // loop rolls back every row of the call.
            db.endTransaction();
        }
        return added;
    }

    @Override
    public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        return mDbHelper.getWritableDatabase().update(table(uri), values, whereClause, whereArgs);
    }

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        return mDbHelper.getWritableDatabase().delete(table(uri), whereClause, whereArgs);
    }
}

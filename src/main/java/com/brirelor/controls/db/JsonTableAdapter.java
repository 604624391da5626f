/*
 * Stores lists of any objects as JSON rows through a content provider and reads them back as typed
 * lists. add serializes each item with Gson, copies its id member into its own column and tags
 * every row of the call with the same key. get decodes the json column of the matching rows with
 * the Type that a subclass passes in. clear removes all rows, or only the rows of one key.
 */
package com.brirelor.controls.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Table adapter that keeps each item of a downloaded list as its id, an optional key (a section
 * code, a parent id...) and its JSON text.
 */
public abstract class JsonTableAdapter {
    public static final String COL_ID = "id";
    public static final String COL_KEY = "key";
    public static final String COL_JSON = "json";
    protected static final Gson GSON = new Gson();
    protected final Context mContext;
    protected final Uri mUri;

    protected JsonTableAdapter(Context pContext, Uri pContentUri, String pTableName) {
        // The application context is kept so that the adapter does not hold on to the context it
        // was created from.
        mContext = pContext.getApplicationContext();
        // Example: content URI plus "atelier_store" gives a URI whose last segment names the
        // table.
        mUri = Uri.withAppendedPath(pContentUri, pTableName);
    }

    public static String createTable(String pTableName) {
        // No column is a primary key or unique, so adding the same item again adds a second row;
        // call clear first to keep only one copy.
        return "CREATE TABLE IF NOT EXISTS " + pTableName + " (" + COL_ID + " text, " + COL_KEY + " text, " + COL_JSON + " text)";
    }

    public void clear() {
        mContext.getContentResolver().delete(mUri, null, null);
    }

    public void clear(String pKey) {
        mContext.getContentResolver().delete(mUri, COL_KEY + "=?", new String[]{pKey});
    }

    /** A null list adds nothing. */
    public void add(List<?> pItems) {
        add(pItems, null);
    }

    public void add(List<?> pItems, String pKey) {
        if (pItems == null) {
            return;
        }
        // An empty list gives a zero-length array, so the bulk insert adds nothing.
        ContentValues[] lValues = new ContentValues[pItems.size()];
        for (int i = 0; i < pItems.size(); i++) {
            JsonElement lTree = GSON.toJsonTree(pItems.get(i));
            // Only JSON objects can carry an id: a string or number item, or an object without an
            // id member, is stored with a null id.
            JsonElement lId = lTree.isJsonObject() ? lTree.getAsJsonObject().get(COL_ID) : null;
            lValues[i] = new ContentValues();
            // The id is stored as text: a JSON number 12 becomes "12".
            lValues[i].put(COL_ID, lId == null || lId.isJsonNull() ? null : lId.getAsString());
            lValues[i].put(COL_KEY, pKey);
            lValues[i].put(COL_JSON, lTree.toString());
        }
        // All rows of one call go to the provider in a single bulkInsert.
        mContext.getContentResolver().bulkInsert(mUri, lValues);
    }

    /** Items whose row matches the selection, in insertion order. */
    protected <T> ArrayList<T> get(Type pType, String pSelection, String[] pArgs) {
        ArrayList<T> lItems = new ArrayList<>();
        // Only the json column is read, and sorting by rowid returns the rows in the order they
        // were inserted.
        Cursor lCursor = mContext.getContentResolver().query(mUri, new String[]{COL_JSON}, pSelection, pArgs, "rowid");
        while (lCursor.moveToNext()) {
            lItems.add(GSON.<T>fromJson(lCursor.getString(0), pType));
        }
        lCursor.close();
        return lItems;
    }
}

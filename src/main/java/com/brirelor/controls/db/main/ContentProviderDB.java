/*
 * Content provider for the main database, named MainDatabase at version 1. The only table it
 * creates is how_to_legend, and HowToTableAdapter builds its query Uri from CONTENT_URI.
 */
package com.brirelor.controls.db.main;

import android.net.Uri;

import com.brirelor.controls.db.TableContentProvider;

public class ContentProviderDB extends TableContentProvider {
    public static final String AUTHORITY = "com.sikiwis.INSEPFFBS.database.main";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    protected String getDatabaseName() {
        return "MainDatabase";
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected String[] getCreateTables() {
        return new String[]{HowToTableAdapter.CREATE_TABLE};
    }
}

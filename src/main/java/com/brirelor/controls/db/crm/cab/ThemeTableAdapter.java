/*
 * Names theme_list_cab and creates it, if absent, with an integer id column.
 */
package com.brirelor.controls.db.crm.cab;

public class ThemeTableAdapter {
    public static final String TABLE_NAME = "theme_list_cab";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

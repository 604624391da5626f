/*
 * Constants for form_save: its name and a guarded single-column create statement.
 */
package com.brirelor.controls.db.crm.cab;

public class FormSaveTableAdapter {
    public static final String TABLE_NAME = "form_save";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

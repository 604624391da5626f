/*
 * Names the form table, built with one integer id column if absent.
 */
package com.brirelor.controls.db.crm.cab;

public class FormTableAdapter {
    public static final String TABLE_NAME = "form";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Defines form_step as a table holding one integer id column only.
 */
package com.brirelor.controls.db.crm.cab;

public class FormStepTableAdapter {
    public static final String TABLE_NAME = "form_step";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

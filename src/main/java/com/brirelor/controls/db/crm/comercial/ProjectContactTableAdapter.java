/*
 * Holds project_contact's name and a guarded statement for one integer id column.
 */
package com.brirelor.controls.db.crm.comercial;

public class ProjectContactTableAdapter {
    public static final String TABLE_NAME = "project_contact";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

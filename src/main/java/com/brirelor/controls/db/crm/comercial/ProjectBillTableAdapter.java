/*
 * Declares project_bill as a one-column integer table created only when it does not exist.
 */
package com.brirelor.controls.db.crm.comercial;

public class ProjectBillTableAdapter {
    public static final String TABLE_NAME = "project_bill";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

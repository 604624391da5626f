/*
 * Names project_bill_line and creates it, if absent, with a single integer id.
 */
package com.brirelor.controls.db.crm.comercial;

public class ProjectBillLineTableAdapter {
    public static final String TABLE_NAME = "project_bill_line";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

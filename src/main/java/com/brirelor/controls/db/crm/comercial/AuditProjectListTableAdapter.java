/*
 * Names audit_project_list and a guarded create statement for one integer id column.
 */
package com.brirelor.controls.db.crm.comercial;

public class AuditProjectListTableAdapter {
    public static final String TABLE_NAME = "audit_project_list";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

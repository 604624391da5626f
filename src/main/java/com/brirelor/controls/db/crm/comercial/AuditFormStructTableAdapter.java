/*
 * Gives audit_form_struct's name and create statement; the table holds one integer id.
 */
package com.brirelor.controls.db.crm.comercial;

public class AuditFormStructTableAdapter {
    public static final String TABLE_NAME = "audit_form_struct";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

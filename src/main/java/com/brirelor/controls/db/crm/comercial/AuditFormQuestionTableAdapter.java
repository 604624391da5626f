/*
 * Holds audit_form_question's name and its create statement for a single integer column.
 */
package com.brirelor.controls.db.crm.comercial;

public class AuditFormQuestionTableAdapter {
    public static final String TABLE_NAME = "audit_form_question";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

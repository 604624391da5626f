/*
 * Declares audit_form_question_item and a statement creating it with a single integer id column if
 * needed.
 */
package com.brirelor.controls.db.crm.comercial;

public class AuditFormQuestionItemTableAdapter {
    public static final String TABLE_NAME = "audit_form_question_item";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

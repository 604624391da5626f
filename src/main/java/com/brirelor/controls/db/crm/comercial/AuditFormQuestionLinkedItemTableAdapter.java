/*
 * Names audit_form_ques_linked and creates it, unless already present, with one integer id column.
 */
package com.brirelor.controls.db.crm.comercial;

public class AuditFormQuestionLinkedItemTableAdapter {
    public static final String TABLE_NAME = "audit_form_ques_linked";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Defines certificate_form_question with a create statement for one integer id, run only if
 * missing.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateFormQuestionTableAdapter {
    public static final String TABLE_NAME = "certificate_form_question";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

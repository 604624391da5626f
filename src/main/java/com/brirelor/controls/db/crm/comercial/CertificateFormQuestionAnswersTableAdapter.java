/*
 * Names certificate_form_question_answers and creates it with one integer id column if not already
 * there.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateFormQuestionAnswersTableAdapter {
    public static final String TABLE_NAME = "certificate_form_question_answers";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

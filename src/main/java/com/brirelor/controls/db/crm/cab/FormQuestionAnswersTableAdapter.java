/*
 * Defines form_question_answers, one integer id column; AuditFormQuestionAnswersTableAdapter uses
 * the same table name.
 */
package com.brirelor.controls.db.crm.cab;

public class FormQuestionAnswersTableAdapter {
    public static final String TABLE_NAME = "form_question_answers";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

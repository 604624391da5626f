/*
 * Gives intervention_form_question_answers its name and a statement that creates one integer id
 * column if missing.
 */
package com.brirelor.controls.db.crm.comercial;

public class InterventionFormQuestionAnswersTableAdapter {
    public static final String TABLE_NAME = "intervention_form_question_answers";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

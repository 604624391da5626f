/*
 * Holds the name and create statement of form_question_answers2, a single integer id column.
 */
package com.brirelor.controls.db.crm.cab;

public class FormQuestionAnswers2TableAdapter {
    public static final String TABLE_NAME = "form_question_answers2";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

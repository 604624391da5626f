/*
 * Table name and SQL for form_question_item: one integer id column, skipped if present.
 */
package com.brirelor.controls.db.crm.cab;

public class FormQuestionItemTableAdapter {
    public static final String TABLE_NAME = "form_question_item";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

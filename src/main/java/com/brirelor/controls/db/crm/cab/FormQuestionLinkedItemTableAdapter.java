/*
 * Declares form_question_linked_item as a one-column integer table, created only when it is
 * missing.
 */
package com.brirelor.controls.db.crm.cab;

public class FormQuestionLinkedItemTableAdapter {
    public static final String TABLE_NAME = "form_question_linked_item";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

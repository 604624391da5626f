/*
 * Names intervention_form_question_linked_item and creates it, only when it does not exist, with
 * an integer id.
 */
package com.brirelor.controls.db.crm.comercial;

public class InterventionFormQuestionLinkedItemTableAdapter {
    public static final String TABLE_NAME = "intervention_form_question_linked_item";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Gives the name certificate_form_question_linked_item and an idempotent statement that creates
 * one integer id column.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateFormQuestionLinkedItemTableAdapter {
    public static final String TABLE_NAME = "certificate_form_question_linked_item";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

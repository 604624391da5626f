/*
 * Holds certificate_lq_question_item's name and a statement creating one integer id column when
 * absent.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateLQQuestionItemTableAdapter {
    public static final String TABLE_NAME = "certificate_lq_question_item";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

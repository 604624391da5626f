/*
 * Holds certificate_cd_question_item's name and a create statement, skipped if present, for an
 * integer id.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateCDQuestionItemTableAdapter {
    public static final String TABLE_NAME = "certificate_cd_question_item";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

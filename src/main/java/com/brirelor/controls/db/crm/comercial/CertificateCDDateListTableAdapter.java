/*
 * Defines certificate_cd_date_list, whose create statement makes one integer id column when the
 * table is missing.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateCDDateListTableAdapter {
    public static final String TABLE_NAME = "certificate_cd_date_list";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

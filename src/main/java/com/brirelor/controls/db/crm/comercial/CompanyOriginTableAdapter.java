/*
 * Names company_origin and a create statement for an integer id, skipped if present.
 */
package com.brirelor.controls.db.crm.comercial;

public class CompanyOriginTableAdapter {
    public static final String TABLE_NAME = "company_origin";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Defines company_category as a one-column integer table, created only if absent.
 */
package com.brirelor.controls.db.crm.comercial;

public class CompanyCategoryTableAdapter {
    public static final String TABLE_NAME = "company_category";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

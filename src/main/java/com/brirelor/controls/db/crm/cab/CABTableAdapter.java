/*
 * Names the cab table; its statement creates one integer id column, idempotently.
 */
package com.brirelor.controls.db.crm.cab;

public class CABTableAdapter {
    public static final String TABLE_NAME = "cab";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Names the contacts table, created with one integer id if absent.
 */
package com.brirelor.controls.db.crm.comercial;

public class ContactTableAdapter {
    public static final String TABLE_NAME = "contacts";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Names crm_form_response and creates it with an integer id column unless it already exists.
 */
package com.brirelor.controls.db.crm.cab;

public class FormResponseTableAdapter {
    public static final String TABLE_NAME = "crm_form_response";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

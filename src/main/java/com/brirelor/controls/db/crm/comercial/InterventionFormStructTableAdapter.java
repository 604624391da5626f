/*
 * Names intervention_form_struct and creates it with a single integer id column when it is
 * missing.
 */
package com.brirelor.controls.db.crm.comercial;

public class InterventionFormStructTableAdapter {
    public static final String TABLE_NAME = "intervention_form_struct";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Declares the intervention_my_form_list table and a statement creating its single integer id
 * column if absent.
 */
package com.brirelor.controls.db.crm.comercial;

public class InterventionFormsTableAdapter {
    public static final String TABLE_NAME = "intervention_my_form_list";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Defines intervention_theme with a create statement for an integer id, run if missing.
 */
package com.brirelor.controls.db.crm.comercial;

public class InterventionThemeTableAdapter {
    public static final String TABLE_NAME = "intervention_theme";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

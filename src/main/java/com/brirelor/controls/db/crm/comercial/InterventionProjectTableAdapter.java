/*
 * Names intervention_project, created with one integer id column only when it is absent.
 */
package com.brirelor.controls.db.crm.comercial;

public class InterventionProjectTableAdapter {
    public static final String TABLE_NAME = "intervention_project";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

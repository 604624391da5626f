/*
 * Names project_historic and creates it with an integer id column unless it exists.
 */
package com.brirelor.controls.db.crm.comercial;

public class ProjectHistoricTableAdapter {
    public static final String TABLE_NAME = "project_historic";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

/*
 * Holds the project_type table name and SQL that creates it with a single integer id column, doing
 * nothing if it already exists.
 */
package com.brirelor.controls.db.crm.comercial;

public class ProjectTypeTableAdapter {
    public static final String TABLE_NAME = "project_type";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

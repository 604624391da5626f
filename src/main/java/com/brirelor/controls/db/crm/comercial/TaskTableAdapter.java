/*
 * Holds the task table name and SQL that creates it with a single integer id column, doing nothing
 * if it already exists.
 */
package com.brirelor.controls.db.crm.comercial;

public class TaskTableAdapter {
    public static final String TABLE_NAME = "task";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

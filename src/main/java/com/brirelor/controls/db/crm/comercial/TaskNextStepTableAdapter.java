/*
 * Holds the task_next_step table name and SQL that creates it with a single integer id column,
 * doing nothing if it already exists.
 */
package com.brirelor.controls.db.crm.comercial;

public class TaskNextStepTableAdapter {
    public static final String TABLE_NAME = "task_next_step";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

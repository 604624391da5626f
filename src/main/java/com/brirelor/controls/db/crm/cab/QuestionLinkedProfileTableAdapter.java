/*
 * Declares question_linked_profile with one integer id column; rerunning the statement leaves an
 * existing table alone.
 */
package com.brirelor.controls.db.crm.cab;

public class QuestionLinkedProfileTableAdapter {
    public static final String TABLE_NAME = "question_linked_profile";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

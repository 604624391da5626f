/*
 * Names certificate_project_list and creates it with one integer id column unless it already
 * exists.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateProjectListTableAdapter {
    public static final String TABLE_NAME = "certificate_project_list";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}

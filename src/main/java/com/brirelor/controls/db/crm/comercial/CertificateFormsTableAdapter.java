/*
 * Declares certificate_forms and its guarded create statement for a single integer id.
 */
package com.brirelor.controls.db.crm.comercial;

public class CertificateFormsTableAdapter {
    public static final String TABLE_NAME = "certificate_forms";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer)";
}
